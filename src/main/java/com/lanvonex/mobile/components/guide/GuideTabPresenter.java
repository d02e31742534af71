package com.lanvonex.mobile.components.guide;

import android.view.View;

import com.lanvonex.core.presenter.LifecyclePresenter;

/**
 * Presenter of the guide's tab screen: it keeps track of the selected tab (all channels or
 * favourites) and shows the "now" button over the guide. The view is set on attach, before the
 * button exists, so the button is only updated when a tab is selected.
 */
public class GuideTabPresenter extends LifecyclePresenter<GuideTabPresenter.GuideTabView> {

    public interface GuideTabView {
        void setNowButtonVisibility(int visibility);
    }

    private int selectedIndex;
    private boolean favoritesOnly;

    public void onItemSelected(int index) {
        selectedIndex = index;
        updateNowButton();
    }

    public void setFavoritesOnly(boolean favoritesOnly) {
        this.favoritesOnly = favoritesOnly;
        updateNowButton();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public boolean isFavoritesOnly() {
        return favoritesOnly;
    }

    private void updateNowButton() {
        GuideTabView view = getView();
        if (view != null) {
            view.setNowButtonVisibility(View.VISIBLE);
        }
    }
}
