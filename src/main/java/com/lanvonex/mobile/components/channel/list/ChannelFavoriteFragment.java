package com.lanvonex.mobile.components.channel.list;

import com.quickline.player.R;
import com.lanvonex.core.di.fragments.FragmentInjector;
import com.lanvonex.core.loader.FavoriteChannelLoader;
import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.mobile.fragments.ChannelListFragment;

import java.util.List;

/**
 * The favourite channels, in the user's order. With no favourites the empty view offers the full
 * channel list.
 */
public class ChannelFavoriteFragment extends ChannelListFragment {

    public static ChannelFavoriteFragment newInstance() {
        return new ChannelFavoriteFragment();
    }

    @Override
    protected void inject(FragmentInjector injector) {
        injector.inject(this);
    }

    @Override
    protected List<ChannelData> getChannels(FavoriteChannelLoader loader) {
        return loader.getFavoriteChannels();
    }

    @Override
    public int getTitleRes() {
        return R.string.favorites;
    }
}
