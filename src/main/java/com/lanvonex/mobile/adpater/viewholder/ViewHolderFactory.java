/*
 * Builds the view holders used by the hub, marquee, teaser, provider and channel list adapters,
 * handing each one the FragmentInjector taken from the owning fragment. The injector is read once,
 * in the constructor, and shared by every holder this instance creates. Each factory method only
 * forwards its arguments plus that injector to the holder's constructor, reordering them where
 * that constructor's parameter order differs.
 */
package com.lanvonex.mobile.adpater.viewholder;

import android.view.ViewGroup;

import com.lanvonex.core.di.fragments.FragmentInjector;
import com.lanvonex.core.ui.BaseFragment;
import com.lanvonex.mobile.adpater.HubAdapter;
import com.lanvonex.mobile.adpater.MarqueeAdapter;
import com.lanvonex.mobile.adpater.TeaserAdapter;
import com.lanvonex.mobile.components.channel.list.ChannelListAdapter;
import com.lanvonex.mobile.components.channel.list.ChannelViewHolder;
import com.lanvonex.mobile.components.tvod.TvodTeaserViewHolder;

public class ViewHolderFactory {

    /**
     * Obtained from fragment.getComponent() and never replaced, so all holders made by one
     * ViewHolderFactory inject from the same fragment's component.
     */
    private final FragmentInjector dataStore;

    /**
     * Package-private, so code outside this package cannot call it directly.
     */
    ViewHolderFactory(BaseFragment fragment) {
        dataStore = fragment.getComponent();
    }

    public MarqueeItemViewHolder createMarqueeItemViewHolder(HubAdapter.HubListener hubListener,
                                                             MarqueeAdapter.PageListener pageListener, String pageTitle, ViewGroup parent, String sourceName) {
        return new MarqueeItemViewHolder(parent, hubListener, pageListener, pageTitle, dataStore, sourceName);
    }

    public MarqueeViewHolder createMarqueeViewHolder(ViewGroup parent) {
        return new MarqueeViewHolder(parent, dataStore);
    }

    public TeaserViewHolder createTeaserViewHolder(ViewGroup parent, TeaserAdapter.TeaserListener listener, TeaserViewHolder.TeaserCallbacks teaserCallbackProvider, String sourceName, String pageTitle, int viewType) {
        return new TeaserViewHolder(parent, dataStore, listener, teaserCallbackProvider, sourceName, pageTitle, viewType);
    }

    public TvodTeaserViewHolder createTvodTeaserViewHolder(ViewGroup parent, TvodTeaserViewHolder.TrackingProvider trackingProvider, TeaserAdapter.TeaserListener listener, String pageTitle) {
        return new TvodTeaserViewHolder(parent, dataStore, listener, trackingProvider, pageTitle);
    }

    public SponsoredAdViewHolder createSponsoredAdViewHolder(ViewGroup parent, SponsoredAdViewHolder.AdFailureListener adFailureListener) {
        return new SponsoredAdViewHolder(parent, adFailureListener, dataStore);
    }

    public ProviderViewHolder createProviderViewHolder(final ViewGroup parent, final ProviderViewHolder.ItemSource itemSource, String pageSource, final TeaserAdapter.TeaserListener teaserListener) {
        // The holder takes teaserListener before dataStore and pageSource last, which is a
        // different order from this method's parameters.
        return new ProviderViewHolder(parent, itemSource, teaserListener, dataStore, pageSource);
    }

    public ChannelViewHolder createChannelViewHolder(ViewGroup parent, ChannelListAdapter.ChannelListener teaserListener) {
        return new ChannelViewHolder(parent, dataStore, teaserListener);
    }
}
