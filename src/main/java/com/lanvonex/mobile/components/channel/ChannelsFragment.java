package com.lanvonex.mobile.components.channel;

import com.quickline.player.R;
import com.lanvonex.core.di.fragments.FragmentInjector;
import com.lanvonex.core.loader.FavoriteChannelLoader;
import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.core.util.Tracking;
import com.lanvonex.mobile.fragments.ChannelListFragment;
import com.lanvonex.mobile.models.DrawerItem;

import java.util.List;

/**
 * The drawer's channel list: all channels the user can watch.
 */
public class ChannelsFragment extends ChannelListFragment {

    /** Host of the channel screens. */
    public interface Listener {
        void openAllChannels();

        void openChannel(ChannelData channelData, Tracking.TrackingObject trackingObject);
    }

    public static ChannelsFragment newInstance() {
        return new ChannelsFragment();
    }

    @Override
    protected void inject(FragmentInjector injector) {
        injector.inject(this);
    }

    @Override
    protected List<ChannelData> getChannels(FavoriteChannelLoader loader) {
        return loader.getAllChannels();
    }

    @Override
    public DrawerItem getDrawerItem() {
        return DrawerItem.CHANNELS;
    }

    @Override
    public int getTitleRes() {
        return R.string.channels;
    }
}
