/*
 * Shows only favorite channels in the guide by reusing GuideFragment with isFavoritesOnly
 * returning true; the parent passes that flag to the presenter in onCreate. It adds an empty-state
 * view that the presenter toggles through showNoFavorites, and a button that asks the host to open
 * all channels.
 */
package com.lanvonex.mobile.components.guide;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.quickline.player.R;
import com.lanvonex.core.di.fragments.FragmentInjector;
import com.lanvonex.mobile.components.channel.ChannelsFragment;
import com.lanvonex.mobile.components.common.tabs.FragmentTab;

public class GuideFavoritesFragment
        extends GuideFragment {
    public static final String TAG = "GuideFavoritesFragment";
    private ChannelsFragment.Listener listener;
    @BindView(R.id.favorites_empty)
    View favoritesEmptyView;

    @Override
    protected void inject(FragmentInjector injector) {
        injector.inject(this);
    }

    /**
     * Each createFragment call returns a new fragment under the favorites title.
     */
    public static FragmentTab createFavoritesTab() {
        return new FragmentTab(R.string.favorites) {

            @Override
            public Fragment createFragment() {
                return new GuideFavoritesFragment();
            }
        };
    }

    @Override
    public void showNoFavorites(boolean shown) {
        this.favoritesEmptyView.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.listener = (ChannelsFragment.Listener) context;
    }

    @OnClick(R.id.empty_favorites_button)
    void clickAllChannelsButton() {
        this.listener.openAllChannels();
    }

    @Override
    boolean isFavoritesOnly() {
        return true;
    }

}
