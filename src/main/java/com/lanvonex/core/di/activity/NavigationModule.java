package com.lanvonex.core.di.activity;

import android.content.Context;

import com.lanvonex.mobile.navigation.Navigator;

/**
 * Provides the activity's navigator.
 */
public class NavigationModule {

    /**
     * Each call builds a new Navigator on the given Context.
     */
    Navigator provideNavigationManager(Context context) {
        return new Navigator(context);
    }
}
