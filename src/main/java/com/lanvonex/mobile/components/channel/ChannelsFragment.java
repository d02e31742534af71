/*
 * The channel tab screen on top of RememberedTabFragment. getTabs supplies two tabs, all channels
 * and favourites. Each tab builds its fragment only when createFragment is called. The remaining
 * overrides report this screen's drawer entry, title string and tracking screen.
 */
package com.lanvonex.mobile.components.channel;

import android.support.v4.app.Fragment;

import com.quickline.player.R;
import com.lanvonex.core.di.fragments.FragmentInjector;
import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.core.util.Tracking;
import com.lanvonex.mobile.components.channel.list.ChannelFavoriteFragment;
import com.lanvonex.mobile.components.common.RememberedTabFragment;
import com.lanvonex.mobile.components.common.tabs.FragmentTab;
import com.lanvonex.mobile.fragments.ChannelListFragment;
import com.lanvonex.mobile.models.DrawerItem;

import java.util.Arrays;
import java.util.List;

/**
 * The drawer's channel list: a tab with all channels the user can watch and a tab with the
 * favourites (the remembered "show only favourites" tab).
 */
public class ChannelsFragment extends RememberedTabFragment {

    /** Host of the channel screens. */
    public interface Listener {
        void openAllChannels();

        void openChannel(ChannelData channelData, Tracking.TrackingObject trackingObject);
    }

    /**
     * No arguments bundle is set on the new fragment.
     */
    public static ChannelsFragment newInstance() {
        return new ChannelsFragment();
    }

    @Override
    protected void inject(FragmentInjector injector) {
        injector.inject(this);
    }

    @Override
    protected List<FragmentTab> getTabs() {
        // The explicit <FragmentTab> type argument makes the two anonymous subclasses form a
        // List<FragmentTab>. List order is tab order: all channels first, favourites second.
        return Arrays.<FragmentTab>asList(new FragmentTab(R.string.all_channels) {
            @Override
            public Fragment createFragment() {
                // Each call builds a new fragment. This tab uses the plain ChannelListFragment,
                // and the favourites tab uses its ChannelFavoriteFragment subclass.
                return new ChannelListFragment();
            }
        }, new FragmentTab(R.string.favorites) {
            @Override
            public Fragment createFragment() {
                return ChannelFavoriteFragment.newInstance();
            }
        });
    }

    @Override
    public DrawerItem getDrawerItem() {
        return DrawerItem.CHANNELS;
    }

    @Override
    public int getTitleRes() {
        return R.string.channels;
    }

    @Override
    public Tracking.TrackingObject getTrackingObject() {
        return Tracking.Screen.CHANNEL_LIST;
    }
}
