package com.lanvonex.core.di.fragments;

import com.lanvonex.core.di.activity.MobileComponent;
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

import dagger.MembersInjector;
import dagger.internal.Preconditions;

/**
 * Builds a fragment's component: the parent activity component (MobileComponent), plus the
 * fragment's own FragmentModule and BottomSheetModule. Each inject(...) hands the target to the
 * members injector registered for its class; a class with none registered fails at once, naming
 * the class, rather than leaving its fields empty.
 */
public final class ComponentBuilder {
    private MobileComponent mobileComponent;
    private FragmentModule fragmentModule;
    private BottomSheetModule bottomSheetModule;

    private ComponentBuilder() {
    }

    public static ComponentBuilder builder() {
        return new ComponentBuilder();
    }

    public ComponentBuilder inject(MobileComponent mobileComponent) {
        this.mobileComponent = Preconditions.checkNotNull(mobileComponent);
        return this;
    }

    public ComponentBuilder fragmentModule(FragmentModule fragmentModule) {
        this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
        return this;
    }

    public ComponentBuilder bottomSheetModule(BottomSheetModule bottomSheetModule) {
        this.bottomSheetModule = Preconditions.checkNotNull(bottomSheetModule);
        return this;
    }

    public FragmentInjector build() {
        if (mobileComponent == null) {
            throw new IllegalStateException(MobileComponent.class.getCanonicalName() + " must be set");
        }
        if (fragmentModule == null) {
            throw new IllegalStateException(FragmentModule.class.getCanonicalName() + " must be set");
        }
        if (bottomSheetModule == null) {
            throw new IllegalStateException(BottomSheetModule.class.getCanonicalName() + " must be set");
        }
        return new FragmentComponent(this);
    }

    private static final class FragmentComponent implements FragmentInjector {
        private final MobileComponent mobileComponent;
        private final FragmentModule fragmentModule;
        private final BottomSheetModule bottomSheetModule;

        private FragmentComponent(ComponentBuilder builder) {
            this.mobileComponent = builder.mobileComponent;
            this.fragmentModule = builder.fragmentModule;
            this.bottomSheetModule = builder.bottomSheetModule;
        }

        /**
         * The members injector for type. None is registered yet: the fragments' injectors take
         * presenters and helpers that the activity graph (AppComponentImpl) does not provide yet,
         * so for now each inject fails here, naming the class.
         */
        private <T> MembersInjector<T> injectorFor(Class<T> type) {
            throw new IllegalStateException("no members injector for " + type.getName());
        }

        @Override
        public void inject(TeaserAdapter teaserAdapter) {
            injectorFor(TeaserAdapter.class).injectMembers(teaserAdapter);
        }

        @Override
        public void inject(MarqueeItemViewHolder marqueeViewHolder) {
            injectorFor(MarqueeItemViewHolder.class).injectMembers(marqueeViewHolder);
        }

        @Override
        public void inject(MarqueeViewHolder marqueeViewHolder) {
            injectorFor(MarqueeViewHolder.class).injectMembers(marqueeViewHolder);
        }

        @Override
        public void inject(ProviderViewHolder providerViewHolder) {
            injectorFor(ProviderViewHolder.class).injectMembers(providerViewHolder);
        }

        @Override
        public void inject(SponsoredAdViewHolder sponsoredAdViewHolder) {
            injectorFor(SponsoredAdViewHolder.class).injectMembers(sponsoredAdViewHolder);
        }

        @Override
        public void inject(TeaserViewHolder teaserViewHolder) {
            injectorFor(TeaserViewHolder.class).injectMembers(teaserViewHolder);
        }

        @Override
        public void inject(ShopFragment shopFragment) {
            injectorFor(ShopFragment.class).injectMembers(shopFragment);
        }

        @Override
        public void inject(ChannelsFragment channelsFragment) {
            injectorFor(ChannelsFragment.class).injectMembers(channelsFragment);
        }

        @Override
        public void inject(ChannelFavoriteFragment channelFavoriteFragment) {
            injectorFor(ChannelFavoriteFragment.class).injectMembers(channelFavoriteFragment);
        }

        @Override
        public void inject(ChannelViewHolder channelViewHolder) {
            injectorFor(ChannelViewHolder.class).injectMembers(channelViewHolder);
        }

        @Override
        public void inject(ChannelListAdapter channelListAdapter) {
            injectorFor(ChannelListAdapter.class).injectMembers(channelListAdapter);
        }

        @Override
        public void inject(DetailFragment detailFragment) {
            injectorFor(DetailFragment.class).injectMembers(detailFragment);
        }

        @Override
        public void inject(GuideFavoritesFragment guideFavoritesFragment) {
            injectorFor(GuideFavoritesFragment.class).injectMembers(guideFavoritesFragment);
        }

        @Override
        public void inject(GuideFragment guideFragment) {
            injectorFor(GuideFragment.class).injectMembers(guideFragment);
        }

        @Override
        public void inject(GuideTabFragment guideTabFragment) {
            injectorFor(GuideTabFragment.class).injectMembers(guideTabFragment);
        }

        @Override
        public void inject(HelpFragment helpFragment) {
            injectorFor(HelpFragment.class).injectMembers(helpFragment);
        }

        @Override
        public void inject(LivePreviewFragment livePreviewFragment) {
            injectorFor(LivePreviewFragment.class).injectMembers(livePreviewFragment);
        }

        @Override
        public void inject(LivePreviewAdapter livePreviewAdapter) {
            injectorFor(LivePreviewAdapter.class).injectMembers(livePreviewAdapter);
        }

        @Override
        public void inject(LoginFragment loginFragment) {
            injectorFor(LoginFragment.class).injectMembers(loginFragment);
        }

        @Override
        public void inject(OnboardingFragment onboardingFragment) {
            injectorFor(OnboardingFragment.class).injectMembers(onboardingFragment);
        }

        @Override
        public void inject(OnboardingWebviewFragment onboardingWebviewFragment) {
            injectorFor(OnboardingWebviewFragment.class).injectMembers(onboardingWebviewFragment);
        }

        @Override
        public void inject(RecordingsFragment recordingsFragment) {
            injectorFor(RecordingsFragment.class).injectMembers(recordingsFragment);
        }

        @Override
        public void inject(RecordingsListFragment recordingsListFragment) {
            injectorFor(RecordingsListFragment.class).injectMembers(recordingsListFragment);
        }

        @Override
        public void inject(SettingsFragment settingsFragment) {
            injectorFor(SettingsFragment.class).injectMembers(settingsFragment);
        }

        @Override
        public void inject(TvodDetailsFragment tvodDetailsFragment) {
            injectorFor(TvodDetailsFragment.class).injectMembers(tvodDetailsFragment);
        }

        @Override
        public void inject(TvodTeaserViewHolder tvodTeaserViewHolder) {
            injectorFor(TvodTeaserViewHolder.class).injectMembers(tvodTeaserViewHolder);
        }

        @Override
        public void inject(AccountFragment accountFragment) {
            injectorFor(AccountFragment.class).injectMembers(accountFragment);
        }

        @Override
        public void inject(DrillDownFragment drillDownFragment) {
            injectorFor(DrillDownFragment.class).injectMembers(drillDownFragment);
        }

        @Override
        public void inject(HubFragment hubFragment) {
            injectorFor(HubFragment.class).injectMembers(hubFragment);
        }

        @Override
        public void inject(MobilePlayerFragment mobilePlayerFragment) {
            injectorFor(MobilePlayerFragment.class).injectMembers(mobilePlayerFragment);
        }

        @Override
        public void inject(TvodFragment tvodFragment) {
            injectorFor(TvodFragment.class).injectMembers(tvodFragment);
        }

        @Override
        public void inject(TvodMyRentalsFragment tvodMyRentalsFragment) {
            injectorFor(TvodMyRentalsFragment.class).injectMembers(tvodMyRentalsFragment);
        }

        @Override
        public void inject(SearchFragment searchFragment) {
            injectorFor(SearchFragment.class).injectMembers(searchFragment);
        }
    }
}
