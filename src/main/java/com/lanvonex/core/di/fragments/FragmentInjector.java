/*
 * Declares one inject method for each fragment, adapter or view holder that the fragment-level
 * graph serves. Each method takes one object and returns nothing, so any work is done on that
 * object in place. The overloads differ only in parameter type, and Java picks one at compile time
 * from the argument's static type. A subclass therefore resolves to its most specific listed
 * supertype, and a type with no listed supertype does not compile. A new screen or view holder
 * needs its own method here before it can be passed in.
 */
package com.lanvonex.core.di.fragments;

import com.lanvonex.mobile.adpater.TeaserAdapter;
import com.lanvonex.mobile.adpater.viewholder.MarqueeItemViewHolder;
import com.lanvonex.mobile.adpater.viewholder.MarqueeViewHolder;
import com.lanvonex.mobile.adpater.viewholder.ProviderViewHolder;
import com.lanvonex.mobile.adpater.viewholder.SponsoredAdViewHolder;
import com.lanvonex.mobile.adpater.viewholder.TeaserViewHolder;
import com.lanvonex.mobile.components.channel.ChannelsFragment;
import com.lanvonex.mobile.components.channel.list.ChannelFavoriteFragment;
import com.lanvonex.mobile.components.channel.list.ChannelListAdapter;
import com.lanvonex.mobile.components.channel.list.ChannelViewHolder;
import com.lanvonex.mobile.components.detail.DetailFragment;
import com.lanvonex.mobile.components.guide.GuideFavoritesFragment;
import com.lanvonex.mobile.components.guide.GuideFragment;
import com.lanvonex.mobile.components.guide.GuideTabFragment;
import com.lanvonex.mobile.components.help.HelpFragment;
import com.lanvonex.mobile.components.livepreview.LivePreviewAdapter;
import com.lanvonex.mobile.components.livepreview.LivePreviewFragment;
import com.lanvonex.mobile.components.login.LoginFragment;
import com.lanvonex.mobile.components.login.OnboardingFragment;
import com.lanvonex.mobile.components.login.OnboardingWebviewFragment;
import com.lanvonex.mobile.components.recording.RecordingsFragment;
import com.lanvonex.mobile.components.recording.list.RecordingsListFragment;
import com.lanvonex.mobile.components.settings.SettingsFragment;
import com.lanvonex.mobile.components.factory.ShopFragment;
import com.lanvonex.mobile.components.tvod.TvodDetailsFragment;
import com.lanvonex.mobile.components.tvod.TvodTeaserViewHolder;
import com.lanvonex.mobile.fragments.AccountFragment;
import com.lanvonex.mobile.fragments.DrillDownFragment;
import com.lanvonex.mobile.fragments.HubFragment;
import com.lanvonex.mobile.fragments.MobilePlayerFragment;
import com.lanvonex.mobile.fragments.TvodFragment;
import com.lanvonex.mobile.fragments.TvodMyRentalsFragment;
import com.lanvonex.mobile.search.SearchFragment;

public interface FragmentInjector {
	/**
	 * Adapters and view holders are listed alongside fragments, so objects that are not fragments
	 * also pass through this interface.
	 */
	void inject(TeaserAdapter teaserAdapter);

	void inject(MarqueeItemViewHolder marqueeViewHolder);

	void inject(MarqueeViewHolder marqueeViewHolder);

	void inject(ProviderViewHolder providerViewHolder);

	void inject(SponsoredAdViewHolder sponsoredAdViewHolder);

	void inject(TeaserViewHolder teaserViewHolder);

	void inject(ShopFragment shopFragment);

	void inject(ChannelsFragment channelsFragment);

	void inject(ChannelFavoriteFragment channelFavoriteFragment);

	/**
	 * This is written fully qualified to name the class in com.lanvonex.mobile.fragments.
	 * Overloads are told apart by type alone, so a second class with the same simple name could
	 * also be added only in qualified form.
	 */
	void inject(com.lanvonex.mobile.fragments.ChannelListFragment channelListFragment);

	void inject(ChannelViewHolder channelViewHolder);

	void inject(ChannelListAdapter channelListAdapter);

	void inject(DetailFragment detailFragment);

	void inject(GuideFavoritesFragment guideFavoritesFragment);

	void inject(GuideFragment guideFragment);

	void inject(GuideTabFragment guideTabFragment);

	void inject(HelpFragment helpFragment);

	void inject(LivePreviewFragment livePreviewFragment);

	void inject(LivePreviewAdapter livePreviewAdapter);

	void inject(LoginFragment loginFragment);

	void inject(OnboardingFragment onboardingFragment);

	void inject(OnboardingWebviewFragment onboardingWebviewFragment);

	void inject(RecordingsFragment recordingsFragment);

	void inject(RecordingsListFragment recordingsListFragment);

	void inject(SettingsFragment settingsFragment);

	void inject(TvodDetailsFragment tvodDetailsFragment);

	void inject(TvodTeaserViewHolder tvodTeaserViewHolder);

	void inject(AccountFragment accountFragment);

	void inject(DrillDownFragment drillDownFragment);

	void inject(HubFragment hubFragment);

	void inject(MobilePlayerFragment mobilePlayerFragment);

	void inject(TvodFragment tvodFragment);

	void inject(TvodMyRentalsFragment tvodMyRentalsFragment);

	void inject(SearchFragment searchFragment);
}
