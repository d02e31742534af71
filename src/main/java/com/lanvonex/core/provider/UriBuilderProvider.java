package com.lanvonex.core.provider;

import android.net.Uri;

import javax.inject.Inject;

/**
 * Hands out new, empty Uri builders (NavigationDrawerFragment builds its fallback logo URI with one).
 */
public class UriBuilderProvider {

    @Inject
    public UriBuilderProvider() {
    }

    public Uri.Builder newUriBuilder() {
        return new Uri.Builder();
    }
}
