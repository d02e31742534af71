/*
 * Restores and saves the selected tab through one preference flag: index 1 means show only
 * favorites, and any other index clears it.
 */
package com.lanvonex.mobile.components.common;

import android.os.Bundle;
import android.view.View;

import com.lanvonex.core.AppPreferences;

public abstract class RememberedTabFragment extends TabFragment {

	AppPreferences preferences;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// preferences must be injected before the view is created, or this line throws.
		if (preferences.isShowOnlyFavorites()) {
			selectTab(1);
		}
	}

	@Override
	public void onPageSelected(int position) {
		preferences.setShowOnlyFavorites(position == 1);
	}
}
