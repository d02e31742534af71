/*
 * Assembles a dependency graph for one fragment: the builder collects the activity-level
 * MobileComponent, a FragmentModule and a BottomSheetModule, and build() turns them into a
 * FragmentComponent that serves as the FragmentInjector. The component's constructor first wires
 * every Provider and then every stored MembersInjector, because the injectors capture provider
 * references as they are at that moment. The inject(...) overloads then fill fragments, adapters
 * and view holders in one of three ways: a stored injector, an injector created on the spot, or
 * direct field and setter writes. Parent values are fetched from MobileComponent on each get(),
 * while many helpers are built anew on each get(), so objects are shared only where one provider
 * returns the same instance.
 */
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

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v7.app.AlertDialog;

import com.lanvonex.core.AppConfig;
import com.lanvonex.core.AppConfig_Factory;
import com.lanvonex.core.AppConfig_MembersInjector;
import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.cast.CastWrapper;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.config.SettingsStore;
import com.lanvonex.core.epg.EpgRepository;
import com.lanvonex.core.loader.FavoriteChannelLoader;
import com.lanvonex.core.provider.AndroidOsProvider;
import com.lanvonex.core.provider.ConfigProvider;
import com.lanvonex.core.provider.ConnectivityProvider;
import com.lanvonex.core.provider.DialogBuilderFactory;
import com.lanvonex.core.provider.LocaleProvider;
import com.lanvonex.core.provider.MessageNotifier;
import com.lanvonex.core.provider.ProviderStore;
import com.lanvonex.core.provider.BroadcastManager;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.reactive.ReactivePairSupplier;
import com.lanvonex.core.reactive.ReactiveSupplier;
import com.lanvonex.core.service.WatchRequest;
import com.lanvonex.core.service.ZapiService;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.service.retrofit.WatchManager;
import com.lanvonex.core.service.retrofit.ZapiApi;
import com.lanvonex.core.tracking.TrackingHelper;
import com.lanvonex.core.ui.BaseFragment;
import com.lanvonex.core.ui.BaseFragmentMembersInjector;
import com.lanvonex.core.util.DensityConverter;
import com.lanvonex.core.util.ProgramHelper;
import com.lanvonex.core.util.Tracker;
import com.lanvonex.mobile.components.common.bottomsheet.ProgramBottomSheetDialogFragment;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

/**
 * Builds a fragment's component: the parent activity component (MobileComponent), plus the
 * fragment's own FragmentModule and BottomSheetModule. Each inject(...) hands the target to the
 * members injector built for its class from the parent's accessors and the two modules.
 */
public final class ComponentBuilder {
    /**
     * Set through the fluent methods below and checked in build(); there are no defaults, so all
     * three must be supplied before build().
     */
    private MobileComponent mobileComponent;
    private FragmentModule fragmentModule;
    private BottomSheetModule bottomSheetModule;

    /**
     * Private, so builder() is the only way to get an instance.
     */
    private ComponentBuilder() {
    }

    /**
     * A fresh, empty builder on every call; builders are not shared.
     */
    public static ComponentBuilder builder() {
        return new ComponentBuilder();
    }

    /**
     * Despite its name this only records the parent component. Preconditions.checkNotNull throws
     * NullPointerException right here for a null argument, so the fault shows at this call rather
     * than in build(). A second call replaces the earlier value.
     */
    public ComponentBuilder inject(MobileComponent mobileComponent) {
        this.mobileComponent = Preconditions.checkNotNull(mobileComponent);
        return this;
    }

    /**
     * Same null check as above. The module feeds the FragmentManager, child FragmentManager,
     * LoaderManager and host fragment factories in the component.
     */
    public ComponentBuilder fragmentModule(FragmentModule fragmentModule) {
        this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
        return this;
    }

    /**
     * Same null check; this module feeds only the bottom sheet factory.
     */
    public ComponentBuilder bottomSheetModule(BottomSheetModule bottomSheetModule) {
        this.bottomSheetModule = Preconditions.checkNotNull(bottomSheetModule);
        return this;
    }

    /**
     * Checks the fields in declaration order and fails on the first missing one. For example, a
     * builder with only the parent set throws IllegalStateException with the message
     * "com.lanvonex.core.di.fragments.FragmentModule must be set", because FragmentModule lives in
     * this package. Each call returns a separate component built from the current field values.
     */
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
        // The component copies the three references in its constructor, so changing this builder
        // afterwards leaves an existing component untouched.
        return new FragmentComponent(this);
    }

    /**
     * Fragment-scoped component. Bindings of the parent come through small Factory adapters that
     * ask the MobileComponent on every get(); the fragment's own bindings (its FragmentManager,
     * LoaderManager, host fragment and bottom sheet) come from the modules. Unscoped helpers are
     * built here with the same factories the activity component uses.
     */
    private static final class FragmentComponent implements FragmentInjector {
        /**
         * Final copies of the builder's inputs. The mobileComponent field is also read directly by
         * several anonymous factories later on, next to the parent local used by the first group.
         */
        private final MobileComponent mobileComponent;
        private final FragmentModule fragmentModule;
        private final BottomSheetModule bottomSheetModule;

        /**
         * Adapters over the parent component. Each get() calls the matching MobileComponent
         * accessor again, so whether two gets return the same object is up to the parent, not to
         * this class.
         */
        private Provider<Tracker> trackerProvider;
        private Provider<BroadcastManager> broadcastManagerProvider;
        private Provider<ProviderStore> providerStoreProvider;
        private Provider<SessionStore> sessionStoreProvider;
        private Provider<SessionService> sessionServiceProvider;
        private Provider<AppPreferences> appPreferencesProvider;
        private Provider<Context> contextProvider;
        private Provider<Resources> resourcesProvider;
        private Provider<ConfigProvider> configProviderProvider;
        private Provider<SettingsStore> settingsStoreProvider;
        private Provider<AlertDialog.Builder> alertDialogBuilderProvider;
        private Provider<ProgramHelper> programHelperProvider;
        private Provider<ConnectivityProvider> connectivityProviderProvider;
        private Provider<FavoriteChannelLoader> favoriteChannelLoaderProvider;
        private Provider<CastWrapper> castWrapperProvider;
        private Provider<ReactivePairSupplier> reactivePairSupplierProvider;
        private Provider<ReactiveSupplier> reactiveSupplierProvider;
        private Provider<EpgRepository> epgRepositoryProvider;
        private Provider<WatchManager> watchManagerProvider;
        private Provider<ZapiApi> zapiApiProvider;
        private Provider<LocaleProvider> localeProviderProvider;
        private Provider<com.lanvonex.core.provider.PictureInPictureProvider> pictureInPictureProviderProvider;
        private Provider<com.google.android.gms.ads.doubleclick.PublisherAdView> googleAdsProvider;
        private Provider<com.lanvonex.mobile.cast.CastHelper> castHelperProvider;
        private Provider<com.lanvonex.mobile.cast.CastManager> castManagerProvider;
        private Provider<com.lanvonex.mobile.cast.CastController> castControllerProvider;
        private Provider<com.lanvonex.mobile.components.easycast.SetTopBoxCastController> setTopBoxCastControllerProvider;
        private Provider<com.lanvonex.mobile.components.easycast.RemotePlayerController> remotePlayerControllerProvider;
        private Provider<com.lanvonex.mobile.views.zapping.PlayerDataSourceRouter> playerDataSourceRouterProvider;
        private Provider<com.lanvonex.mobile.views.zapping.PlayerStateMapper> playerStateMapperProvider;
        private Provider<com.lanvonex.mobile.components.previewplayer.PreviewPresenterContract> previewPresenterProvider;
        private Provider<com.lanvonex.core.player.PlayerControls> playerControlsProvider;
        private Provider<com.lanvonex.core.model.watchintent.WatchIntentFactory> watchIntentFactoryProvider;

        /**
         * The only providers tied to one fragment instance. Everything that takes them (recording
         * loader, tab navigators, recording presenter, teaser view holders, Easycast onboarding
         * presenter) is tied to that fragment as well.
         */
        private Provider<FragmentManager> fragmentManagerProvider;
        private Provider<FragmentManager> childFragmentManagerProvider;
        private Provider<LoaderManager> loaderManagerProvider;
        private Provider<BaseFragment> fragmentHostProvider;
        private Provider<ProgramBottomSheetDialogFragment> bottomSheetProvider;

        /**
         * Helpers assembled here from the providers above. Most are passed by reference into other
         * factories, so each one has to be assigned before any factory that takes it is created.
         */
        private Provider<AppConfig> appConfigProvider;
        private Provider<ResourceProvider> resourceProvider;
        private Provider<MessageNotifier> messageNotifierProvider;
        private Provider<DialogBuilderFactory> dialogBuilderFactoryProvider;
        private Provider<AndroidOsProvider> androidOsProvider;
        private Provider<DensityConverter> densityConverterProvider;
        private Provider<com.lanvonex.core.provider.AdLoaderProvider> adLoaderProvider;
        private Provider<TrackingHelper> trackingHelperProvider;
        private Provider<ZapiService.ZapiServiceStarter> zapiServiceStarterProvider;
        private Provider<WatchRequest.WatchRequestFactory> watchRequestFactoryProvider;
        private Provider<com.lanvonex.core.stream.ChannelData.Builder> channelDataBuilderProvider;
        private Provider<com.lanvonex.core.util.TvodFilmHelper> tvodFilmHelperProvider;
        private Provider<com.lanvonex.core.loader.RecordingLoader> recordingLoaderProvider;
        private Provider<android.content.ContentResolver> contentResolverProvider;
        private Provider<com.lanvonex.core.provider.ChannelCursorExtractor> channelCursorExtractorProvider;
        private Provider<com.lanvonex.core.search.SearchPresenter> searchPresenterProvider;
        private Provider<com.lanvonex.core.stream.ChannelRepository> channelRepositoryProvider;
        private Provider<com.lanvonex.core.component.recording.ProgramRecordingActions> programRecordingActionsProvider;
        private Provider<com.lanvonex.mobile.components.recording.ProgramRecordingPresenter> programRecordingPresenterProvider;
        private Provider<com.lanvonex.core.util.TransitionNames> transitionNamesProvider;
        private Provider<com.lanvonex.core.provider.ColorProvider> colorProvider;
        private Provider<com.lanvonex.mobile.components.factory.ShopPresenter> shopPresenterProvider;
        private Provider<com.lanvonex.core.provider.SettingsProvider> settingsProviderProvider;
        private Provider<com.lanvonex.mobile.components.guide.GuidePresenter> guidePresenterProvider;

        /**
         * Stored injectors, built once per component, for targets injected through a field; the
         * remaining targets get an injector made on each inject call instead.
         */
        private MembersInjector<TeaserAdapter> teaserAdapterMembersInjector;
        private MembersInjector<TvodTeaserViewHolder> tvodTeaserViewHolderMembersInjector;
        private MembersInjector<TvodFragment> tvodFragmentMembersInjector;
        private MembersInjector<TvodMyRentalsFragment> tvodMyRentalsFragmentMembersInjector;
        private MembersInjector<TvodDetailsFragment> tvodDetailsFragmentMembersInjector;
        private MembersInjector<RecordingsFragment> recordingsFragmentMembersInjector;
        private MembersInjector<RecordingsListFragment> recordingsListFragmentMembersInjector;
        private MembersInjector<SettingsFragment> settingsFragmentMembersInjector;
        private MembersInjector<OnboardingFragment> onboardingFragmentMembersInjector;
        private MembersInjector<com.lanvonex.mobile.fragments.ChannelListFragment> channelListFragmentMembersInjector;
        private MembersInjector<MobilePlayerFragment> mobilePlayerFragmentMembersInjector;
        private MembersInjector<ChannelViewHolder> channelViewHolderMembersInjector;
        private MembersInjector<DetailFragment> detailFragmentMembersInjector;
        private MembersInjector<ShopFragment> shopFragmentMembersInjector;
        private MembersInjector<OnboardingWebviewFragment> onboardingWebviewFragmentMembersInjector;
        /**
         * Assigned in initializeInjectors, inside the argument list of the onboarding webview
         * injector, not in initialize().
         */
        private Provider<com.lanvonex.core.component.login.LoginPresenter> loginPresenterProvider;
        private MembersInjector<LoginFragment> loginFragmentMembersInjector;

        /**
         * initialize() must run before initializeInjectors(): the injectors take provider fields
         * by value, so in reverse order they would capture nulls and throw NullPointerException on
         * first use.
         */
        private FragmentComponent(ComponentBuilder builder) {
            this.mobileComponent = builder.mobileComponent;
            this.fragmentModule = builder.fragmentModule;
            this.bottomSheetModule = builder.bottomSheetModule;
            initialize();
            initializeInjectors();
        }

        /**
         * Parent bindings first, then the module bindings, then the helpers built from both. A
         * provider must be assigned above every line that passes it on.
         */
        private void initialize() {
            // A final local so the anonymous factories below can capture it; it is the same object
            // as the mobileComponent field that later factories read.
            final MobileComponent parent = this.mobileComponent;
            this.trackerProvider = new Factory<Tracker>() {
                @Override
                public Tracker get() {
                    // Preconditions.checkNotNull throws NullPointerException with this message
                    // when the parent returns null, so a missing parent binding fails at the get()
                    // that needed it, not while the component is built.
                    return Preconditions.checkNotNull(parent.tracker(), "Cannot return null from a non-@Nullable component method");
                }
            };
            this.broadcastManagerProvider = new Factory<BroadcastManager>() {
                @Override
                public BroadcastManager get() {
                    return Preconditions.checkNotNull(parent.broadcastManager(), "Cannot return null from a non-@Nullable component method");
                }
            };
            this.providerStoreProvider = new Factory<ProviderStore>() {
                @Override
                public ProviderStore get() {
                    return Preconditions.checkNotNull(parent.providerStore(), "Cannot return null from a non-@Nullable component method");
                }
            };
            this.sessionStoreProvider = new Factory<SessionStore>() {
                @Override
                public SessionStore get() {
                    return Preconditions.checkNotNull(parent.sessionStore(), "Cannot return null from a non-@Nullable component method");
                }
            };
            this.sessionServiceProvider = new Factory<SessionService>() {
                @Override
                public SessionService get() {
                    return Preconditions.checkNotNull(parent.sessionService(), "Cannot return null from a non-@Nullable component method");
                }
            };
            // Must be assigned before appConfigProvider further down, whose members injector is
            // created with this provider.
            this.appPreferencesProvider = new Factory<AppPreferences>() {
                @Override
                public AppPreferences get() {
                    return Preconditions.checkNotNull(parent.appPreferences(), "Cannot return null from a non-@Nullable component method");
                }
            };
            // Parent Context. Every helper below that needs a Context (message notifier, density
            // converter, color provider, wishlist managers, date formatter, layout inflater) reads
            // it through this provider.
            this.contextProvider = new Factory<Context>() {
                @Override
                public Context get() {
                    return Preconditions.checkNotNull(parent.context(), "Cannot return null from a non-@Nullable component method");
                }
            };
            this.resourcesProvider = new Factory<Resources>() {
                @Override
                public Resources get() {
                    return Preconditions.checkNotNull(parent.resources(), "Cannot return null from a non-@Nullable component method");
                }
            };
            this.configProviderProvider = new Factory<ConfigProvider>() {
                @Override
                public ConfigProvider get() {
                    return Preconditions.checkNotNull(parent.configProvider(), "Cannot return null from a non-@Nullable component method");
                }
            };
            this.settingsStoreProvider = new Factory<SettingsStore>() {
                @Override
                public SettingsStore get() {
                    return Preconditions.checkNotNull(parent.settingsStore(), "Cannot return null from a non-@Nullable component method");
                }
            };
            this.alertDialogBuilderProvider = new Factory<AlertDialog.Builder>() {
                @Override
                public AlertDialog.Builder get() {
                    return Preconditions.checkNotNull(parent.alertDialogBuilder(), "Cannot return null from a non-@Nullable component method");
                }
            };
            this.programHelperProvider = new Factory<ProgramHelper>() {
                @Override
                public ProgramHelper get() {
                    return Preconditions.checkNotNull(parent.programHelper(), "Cannot return null from a non-@Nullable component method");
                }
            };
            // Connectivity comes from the parent; watch requests, channel data, login, recording
            // and player code all read it through this one provider.
            this.connectivityProviderProvider = new Factory<ConnectivityProvider>() {
                @Override
                public ConnectivityProvider get() {
                    return Preconditions.checkNotNull(parent.connectivityProvider(), "Cannot return null from a non-@Nullable component method");
                }
            };
            this.favoriteChannelLoaderProvider = new Factory<FavoriteChannelLoader>() {
                @Override
                public FavoriteChannelLoader get() {
                    return Preconditions.checkNotNull(parent.favoriteChannelLoader(), "Cannot return null from a non-@Nullable component method");
                }
            };
            this.castWrapperProvider = new Factory<CastWrapper>() {
                @Override
                public CastWrapper get() {
                    return Preconditions.checkNotNull(parent.castWrapper(), "Cannot return null from a non-@Nullable component method");
                }
            };
            // The subscribe-on pair (primary and secondary scheduler) and, next, the observe-on
            // supplier are passed together to the repositories and presenters below that run Rx
            // work.
            this.reactivePairSupplierProvider = new Factory<ReactivePairSupplier>() {
                @Override
                public ReactivePairSupplier get() {
                    return Preconditions.checkNotNull(parent.reactivePairSupplier(), "Cannot return null from a non-@Nullable component method");
                }
            };
            this.reactiveSupplierProvider = new Factory<ReactiveSupplier>() {
                @Override
                public ReactiveSupplier get() {
                    return Preconditions.checkNotNull(parent.reactiveSupplier(), "Cannot return null from a non-@Nullable component method");
                }
            };
            // Read by the channel list and live preview fields and by the detail and player
            // injectors.
            this.epgRepositoryProvider = new Factory<EpgRepository>() {
                @Override
                public EpgRepository get() {
                    return Preconditions.checkNotNull(parent.epgRepository(), "Cannot return null from a non-@Nullable component method");
                }
            };
            this.watchManagerProvider = new Factory<WatchManager>() {
                @Override
                public WatchManager get() {
                    return Preconditions.checkNotNull(parent.watchManager(), "Cannot return null from a non-@Nullable component method");
                }
            };
            this.zapiApiProvider = new Factory<ZapiApi>() {
                @Override
                public ZapiApi get() {
                    return Preconditions.checkNotNull(parent.zapiApi(), "Cannot return null from a non-@Nullable component method");
                }
            };
            this.localeProviderProvider = new Factory<LocaleProvider>() {
                @Override
                public LocaleProvider get() {
                    return Preconditions.checkNotNull(parent.localeProvider(), "Cannot return null from a non-@Nullable component method");
                }
            };
            // Backed by the parent's getChannelProvider() accessor; used by the settings
            // presenter, the player presenter and the player fragment injector.
            this.pictureInPictureProviderProvider = new Factory<com.lanvonex.core.provider.PictureInPictureProvider>() {
                @Override
                public com.lanvonex.core.provider.PictureInPictureProvider get() {
                    return Preconditions.checkNotNull(parent.getChannelProvider(), "Cannot return null from a non-@Nullable component method");
                }
            };
            // Only the ad loader builder chain in this component reads it.
            this.googleAdsProvider = new Factory<com.google.android.gms.ads.doubleclick.PublisherAdView>() {
                @Override
                public com.google.android.gms.ads.doubleclick.PublisherAdView get() {
                    return Preconditions.checkNotNull(parent.googleAds(), "Cannot return null from a non-@Nullable component method");
                }
            };
            this.castHelperProvider = new Factory<com.lanvonex.mobile.cast.CastHelper>() {
                @Override
                public com.lanvonex.mobile.cast.CastHelper get() {
                    return Preconditions.checkNotNull(parent.castHelper(), "Cannot return null from a non-@Nullable component method");
                }
            };
            this.castManagerProvider = new Factory<com.lanvonex.mobile.cast.CastManager>() {
                @Override
                public com.lanvonex.mobile.cast.CastManager get() {
                    return Preconditions.checkNotNull(parent.castManager(), "Cannot return null from a non-@Nullable component method");
                }
            };
            this.castControllerProvider = new Factory<com.lanvonex.mobile.cast.CastController>() {
                @Override
                public com.lanvonex.mobile.cast.CastController get() {
                    return Preconditions.checkNotNull(parent.castController(), "Cannot return null from a non-@Nullable component method");
                }
            };
            this.setTopBoxCastControllerProvider = new Factory<com.lanvonex.mobile.components.easycast.SetTopBoxCastController>() {
                @Override
                public com.lanvonex.mobile.components.easycast.SetTopBoxCastController get() {
                    return Preconditions.checkNotNull(parent.setTopBoxCastController(), "Cannot return null from a non-@Nullable component method");
                }
            };
            this.remotePlayerControllerProvider = new Factory<com.lanvonex.mobile.components.easycast.RemotePlayerController>() {
                @Override
                public com.lanvonex.mobile.components.easycast.RemotePlayerController get() {
                    return Preconditions.checkNotNull(parent.remotePlayerController(), "Cannot return null from a non-@Nullable component method");
                }
            };
            this.playerDataSourceRouterProvider = new Factory<com.lanvonex.mobile.views.zapping.PlayerDataSourceRouter>() {
                @Override
                public com.lanvonex.mobile.views.zapping.PlayerDataSourceRouter get() {
                    return Preconditions.checkNotNull(parent.playerDataSourceRouter(), "Cannot return null from a non-@Nullable component method");
                }
            };
            this.playerStateMapperProvider = new Factory<com.lanvonex.mobile.views.zapping.PlayerStateMapper>() {
                @Override
                public com.lanvonex.mobile.views.zapping.PlayerStateMapper get() {
                    // Backed by the parent's getZappingController() accessor; only the player
                    // fragment injector takes it.
                    return Preconditions.checkNotNull(parent.getZappingController(), "Cannot return null from a non-@Nullable component method");
                }
            };
            this.previewPresenterProvider = new Factory<com.lanvonex.mobile.components.previewplayer.PreviewPresenterContract>() {
                @Override
                public com.lanvonex.mobile.components.previewplayer.PreviewPresenterContract get() {
                    return Preconditions.checkNotNull(parent.getPreviewPlayer(), "Cannot return null from a non-@Nullable component method");
                }
            };
            this.playerControlsProvider = new Factory<com.lanvonex.core.player.PlayerControls>() {
                @Override
                public com.lanvonex.core.player.PlayerControls get() {
                    return Preconditions.checkNotNull(parent.playerControls(), "Cannot return null from a non-@Nullable component method");
                }
            };
            // The channel repository, the recording list loader and the recordings search source
            // all read the ContentResolver through this provider.
            this.contentResolverProvider = new Factory<android.content.ContentResolver>() {
                @Override
                public android.content.ContentResolver get() {
                    return Preconditions.checkNotNull(parent.contentResolver(), "Cannot return null from a non-@Nullable component method");
                }
            };
            this.watchIntentFactoryProvider = new Factory<com.lanvonex.core.model.watchintent.WatchIntentFactory>() {
                @Override
                public com.lanvonex.core.model.watchintent.WatchIntentFactory get() {
                    return Preconditions.checkNotNull(parent.watchIntentFactory(), "Cannot return null from a non-@Nullable component method");
                }
            };

            // The fragment's own bindings. Each get() reads the fragment again, so the managers
            // follow its current state; the bottom sheet is a new one on every get().
            this.fragmentManagerProvider = FragmentManagerFactory.create(this.fragmentModule);
            // The child manager, not the fragment's own, goes to the tab navigators, the recording
            // presenter and the Easycast onboarding presenter, while teaser view holders get
            // fragmentManagerProvider.
            this.childFragmentManagerProvider = ChildFragmentManagerFactory.create(this.fragmentModule);
            // Its only consumer here is the recording loader factory below.
            this.loaderManagerProvider = LoaderManagerFactory.create(this.fragmentModule);
            // Feeds ViewHolderFactory_Factory and TeaserAdapterFactoryProvider, which both need
            // the hosting BaseFragment.
            this.fragmentHostProvider = FragmentHostFactory.create(this.fragmentModule);
            // Read by the recording presenter factory and the teaser view holder injector.
            this.bottomSheetProvider = BottomSheetFactory.create(this.bottomSheetModule);

            // Unscoped helpers, built as in the activity component.
            this.appConfigProvider = AppConfig_Factory.create(AppConfig_MembersInjector.create(this.appPreferencesProvider));
            // Combines resources, config and settings. Most helpers below take resourceProvider,
            // so it has to come before them.
            this.resourceProvider = com.lanvonex.core.provider.ResourceProviderFactory.create(this.resourcesProvider, this.configProviderProvider, this.settingsStoreProvider);
            // Takes the Context and resource providers; reused by the TVOD details, settings,
            // onboarding, recording and login code below.
            this.messageNotifierProvider = com.lanvonex.core.provider.MessageNotifierFactory.create(this.contextProvider, this.resourceProvider);
            this.dialogBuilderFactoryProvider = com.lanvonex.core.provider.AlertDialogProviderFactory.create(this.appConfigProvider, this.alertDialogBuilderProvider, this.resourceProvider);
            // Each get() constructs a new AndroidOsProvider, so no two consumers share one through
            // this component.
            this.androidOsProvider = new Factory<AndroidOsProvider>() {
                @Override
                public AndroidOsProvider get() {
                    return new AndroidOsProvider();
                }
            };
            // Built from the Context only; the ad loader chain just below takes it, so it has to
            // be assigned first.
            this.densityConverterProvider = com.lanvonex.core.util.DensityConverterFactory.create(this.contextProvider);
            // Nested: AdLoaderBuilderFactory takes the ads view, resources, density converter and
            // tracker, and AdLoaderProviderFactory wraps the builder provider.
            // densityConverterProvider and trackerProvider must already be set when this runs.
            this.adLoaderProvider = com.lanvonex.core.provider.AdLoaderProviderFactory.create(
                    com.lanvonex.core.provider.AdLoaderBuilderFactory.create(this.googleAdsProvider, this.resourcesProvider, this.densityConverterProvider, this.trackerProvider));
            // A new TrackingHelper per get(), so teaser adapters, view holders and the drill-down
            // and hub screens each hold their own.
            this.trackingHelperProvider = new Factory<TrackingHelper>() {
                @Override
                public TrackingHelper get() {
                    return new TrackingHelper();
                }
            };
            // Built from the Context only; the guide, shop, hub, login and recording code take it.
            this.zapiServiceStarterProvider = com.lanvonex.core.service.ZapiHelperFactory.create(this.contextProvider);
            // The three providers are read inside get(), at call time, so this factory does not
            // depend on assignment order the way factories given this.x arguments do. Each get()
            // yields a new WatchRequestFactory.
            this.watchRequestFactoryProvider = new Factory<WatchRequest.WatchRequestFactory>() {
                @Override
                public WatchRequest.WatchRequestFactory get() {
                    return new WatchRequest.WatchRequestFactory(connectivityProviderProvider.get(), programHelperProvider.get(), castWrapperProvider.get());
                }
            };
            // Used by the cursor extractor below and by the detail and player fragment injectors.
            this.channelDataBuilderProvider = com.lanvonex.core.stream.ChannelDataBuilderFactory.create(this.connectivityProviderProvider, this.sessionStoreProvider);
            // Depends on resourceProvider alone; the TVOD teaser and details injectors take it.
            this.tvodFilmHelperProvider = com.lanvonex.core.util.TvodFilmHelperFactory.create(this.resourceProvider);
            // Bound to this fragment's LoaderManager, so each fragment loads its own recordings.
            this.recordingLoaderProvider = com.lanvonex.core.loader.RecordingLoader_Factory.create(MembersInjectors.<com.lanvonex.core.loader.RecordingLoader>noOp(), this.contextProvider, this.loaderManagerProvider, this.resourceProvider);
            // Each get() wraps a fresh ChannelData.Builder from channelDataBuilderProvider in a
            // new extractor.
            this.channelCursorExtractorProvider = new Factory<com.lanvonex.core.provider.ChannelCursorExtractor>() {
                @Override
                public com.lanvonex.core.provider.ChannelCursorExtractor get() {
                    return new com.lanvonex.core.provider.ChannelCursorExtractor(channelDataBuilderProvider.get());
                }
            };
            // The search repository asks each source in turn: channels, TVOD, AVOD, upcoming, live
            // and past shows, then recordings.
            this.channelRepositoryProvider = com.lanvonex.core.stream.ChannelRepositoryFactory.create(this.contentResolverProvider, this.channelCursorExtractorProvider, this.reactivePairSupplierProvider);
            this.searchPresenterProvider = com.lanvonex.core.search.SearchPresenterFactory.create(new Factory<com.lanvonex.core.search.SearchRepository>() {
                @Override
                public com.lanvonex.core.search.SearchRepository get() {
                    // Each get() builds a new repository with seven freshly made sources.
                    // zapiApiProvider.get() runs four times, once per remote source, and the three
                    // show sources differ only in their Period.
                    return new com.lanvonex.core.search.SearchRepository(
                            new com.lanvonex.core.search.source.channels.ChannelsSearchDataSource(channelRepositoryProvider.get()),
                            new com.lanvonex.core.search.source.tvod.TvodSearchDataSource(zapiApiProvider.get(), sessionStoreProvider.get()),
                            new com.lanvonex.core.search.source.avod.AvodSearchDataSource(zapiApiProvider.get()),
                            new com.lanvonex.core.search.source.shows.ShowsSearchDataSource(zapiApiProvider.get(), com.lanvonex.core.search.source.shows.ShowsSearchDataSource.Period.UPCOMING),
                            new com.lanvonex.core.search.source.shows.ShowsSearchDataSource(zapiApiProvider.get(), com.lanvonex.core.search.source.shows.ShowsSearchDataSource.Period.LIVE),
                            new com.lanvonex.core.search.source.shows.ShowsSearchDataSource(zapiApiProvider.get(), com.lanvonex.core.search.source.shows.ShowsSearchDataSource.Period.PAST),
                            new com.lanvonex.core.search.source.recordings.RecordingsSearchDataSource(contentResolverProvider.get()),
                            reactivePairSupplierProvider.get(),
                            reactiveSupplierProvider.get());
                }
            });
            // Takes the session store and program helper; the recording presenter and the guide
            // presenter both read it through this one provider.
            this.programRecordingActionsProvider = com.lanvonex.core.component.recording.ProgramRecordingActionsFactory.create(this.sessionStoreProvider, this.programHelperProvider);
            // Built by SettingsHelperFactory over resourceProvider; the marquee item holder, the
            // teaser holder and the detail presenter take it.
            this.transitionNamesProvider = com.lanvonex.core.util.SettingsHelperFactory.create(this.resourceProvider);
            // A new ColorProvider per get(), from the Context current at that moment.
            this.colorProvider = new Factory<com.lanvonex.core.provider.ColorProvider>() {
                @Override
                public com.lanvonex.core.provider.ColorProvider get() {
                    return new com.lanvonex.core.provider.ColorProvider(contextProvider.get());
                }
            };
            // Read by the shop presenter factory and the shop fragment injector.
            this.settingsProviderProvider = new Factory<com.lanvonex.core.provider.SettingsProvider>() {
                @Override
                public com.lanvonex.core.provider.SettingsProvider get() {
                    // Reads the mobileComponent field rather than the parent local; both hold the
                    // same object.
                    return Preconditions.checkNotNull(mobileComponent.getSettingsProvider(), "Cannot return null from a non-@Nullable component method");
                }
            };
            // The shop's in-app purchase helper is the billing stand-in, one per presenter.
            this.shopPresenterProvider = com.lanvonex.mobile.components.factory.PlayerBottomSheetPresenterFactory.create(MembersInjectors.<com.lanvonex.mobile.components.factory.ShopPresenter>noOp(), this.resourceProvider,
                    new Factory<com.lanvonex.core.billing.PurchaseContext>() {
                        @Override
                        public com.lanvonex.core.billing.PurchaseContext get() {
                            // A new PurchaseContext per get(), built on the parent's application
                            // object.
                            return new com.lanvonex.core.billing.PurchaseContext(mobileComponent.application());
                        }
                    },
                    this.appConfigProvider, this.sessionStoreProvider,
                    new Factory<com.lanvonex.core.provider.UriProvider>() {
                        @Override
                        public com.lanvonex.core.provider.UriProvider get() {
                            // A new UriProvider per get(); it takes no arguments.
                            return new com.lanvonex.core.provider.UriProvider();
                        }
                    },
                    com.lanvonex.core.deeplink.DeepLinkHandler_Factory.create(this.resourceProvider, this.sessionServiceProvider, this.appConfigProvider),
                    this.settingsProviderProvider, this.sessionServiceProvider,
                    new Factory<com.lanvonex.core.util.PurchaseSubscriber>() {
                        @Override
                        public com.lanvonex.core.util.PurchaseSubscriber get() {
                            // Throws NullPointerException with this message if the parent returns
                            // no purchase subscriber.
                            return Preconditions.checkNotNull(mobileComponent.purchaseSubscriber(), "Cannot return null from a non-@Nullable component method");
                        }
                    },
                    com.lanvonex.core.config.CatalogStoreFactory.create(this.contextProvider), this.zapiServiceStarterProvider, this.trackerProvider);
            // Unscoped: every view holder and presenter gets its own. It shows the programme
            // bottom sheet with this fragment's child fragment manager, with the favourite actions
            // as the brand's AppConfig has them.
            this.programRecordingPresenterProvider = com.lanvonex.mobile.components.recording.ProgramRecordingPresenterFactory.create(new MembersInjector<com.lanvonex.mobile.components.recording.ProgramRecordingPresenter>() {
                        @Override
                        public void injectMembers(com.lanvonex.mobile.components.recording.ProgramRecordingPresenter instance) {
                            // Runs on each presenter the factory creates, setting its favourites
                            // flag from whatever AppConfig the provider returns at that moment.
                            instance.setFavoritesEnabled(appConfigProvider.get().isFavoritesEnabled());
                        }
                    },
                    com.lanvonex.core.component.recording.RecordingListLoaderFactory.create(this.contentResolverProvider, this.reactivePairSupplierProvider),
                    this.childFragmentManagerProvider, this.resourceProvider, this.programHelperProvider, this.sessionServiceProvider, this.trackerProvider, this.messageNotifierProvider,
                    new Factory<com.lanvonex.core.provider.RecordingSnackbarHelper>() {
                        @Override
                        public com.lanvonex.core.provider.RecordingSnackbarHelper get() {
                            // The RecordingSnackbarHelper argument is filled from the parent's
                            // getUserProvider() accessor, null-checked like the other parent
                            // reads.
                            return Preconditions.checkNotNull(mobileComponent.getUserProvider(), "Cannot return null from a non-@Nullable component method");
                        }
                    },
                    this.sessionStoreProvider, this.colorProvider, this.channelRepositoryProvider, this.dialogBuilderFactoryProvider, this.bottomSheetProvider, this.zapiServiceStarterProvider,
                    new Factory<com.lanvonex.core.component.localrecording.LocalRecordingService>() {
                        @Override
                        public com.lanvonex.core.component.localrecording.LocalRecordingService get() {
                            // A new LocalRecordingService per get(), over the current ZapiApi.
                            return new com.lanvonex.core.component.localrecording.LocalRecordingService(zapiApiProvider.get());
                        }
                    },
                    this.programRecordingActionsProvider, this.reactivePairSupplierProvider, this.reactiveSupplierProvider, this.watchManagerProvider,
                    new Factory<com.lanvonex.core.component.recording.PowerGuideLoader>() {
                        @Override
                        public com.lanvonex.core.component.recording.PowerGuideLoader get() {
                            // Null-checked like the parent adapters in initialize().
                            return Preconditions.checkNotNull(mobileComponent.powerGuideLoader(), "Cannot return null from a non-@Nullable component method");
                        }
                    });
            // Unscoped: each guide tab gets its own presenter and its own channel loader.
            this.guidePresenterProvider = new Factory<com.lanvonex.mobile.components.guide.GuidePresenter>() {
                @Override
                public com.lanvonex.mobile.components.guide.GuidePresenter get() {
                    // Every provider is read at call time, and each presenter also gets new
                    // sub-objects of its own: a deep link handler from a factory created on the
                    // spot, a Gson provider, a URI resolver, a color formatter, a ChannelLoader,
                    // and a LocalRecordingRepository over a new LocalRecordingService.
                    return new com.lanvonex.mobile.components.guide.GuidePresenter(sessionStoreProvider.get(), resourcesProvider.get(), sessionServiceProvider.get(), favoriteChannelLoaderProvider.get(),
                            densityConverterProvider.get(), programHelperProvider.get(), zapiServiceStarterProvider.get(), new com.lanvonex.core.service.GsonProvider(), channelCursorExtractorProvider.get(),
                            new com.lanvonex.core.provider.UriResolver(), recordingLoaderProvider.get(),
                            com.lanvonex.core.deeplink.DeepLinkHandler_Factory.create(resourceProvider, sessionServiceProvider, appConfigProvider).get(), new com.lanvonex.core.provider.ColorFormatter(),
                            new com.lanvonex.mobile.components.guide.ChannelLoader(contextProvider.get(), channelCursorExtractorProvider.get(), sessionStoreProvider.get(), connectivityProviderProvider.get()),
                            programRecordingActionsProvider.get(), localeProviderProvider.get(),
                            new com.lanvonex.core.component.localrecording.LocalRecordingRepository(new com.lanvonex.core.component.localrecording.LocalRecordingService(zapiApiProvider.get())),
                            reactivePairSupplierProvider.get(), reactiveSupplierProvider.get());
                }
            };
        }

        /**
         * One members injector per target that has one, fed with the providers above.
         */
        private void initializeInjectors() {
            // The ViewHolderFactory provider is created here over fragmentHostProvider and shared
            // by every teaser adapter this injector fills.
            this.teaserAdapterMembersInjector = com.lanvonex.mobile.adpater.TeaserAdapterMembersInjector.create(this.sessionStoreProvider, this.sessionServiceProvider,
                    com.lanvonex.mobile.adpater.viewholder.ViewHolderFactory_Factory.create(this.fragmentHostProvider), this.trackingHelperProvider);
            // Takes session, resource, OS and film helper providers; used by
            // inject(TvodTeaserViewHolder).
            this.tvodTeaserViewHolderMembersInjector = com.lanvonex.mobile.components.tvod.TvodTeaserViewHolderInjector.create(this.sessionStoreProvider, this.resourceProvider, this.androidOsProvider, this.tvodFilmHelperProvider);
            // Besides the BaseFragment trio (tracker, broadcast manager, registry) it needs the
            // session, locale and dialog builder providers.
            this.tvodFragmentMembersInjector = com.lanvonex.mobile.fragments.TvodFragmentInjector.create(this.trackerProvider, this.broadcastManagerProvider, this.providerStoreProvider, this.sessionServiceProvider, this.sessionStoreProvider, this.localeProviderProvider, this.dialogBuilderFactoryProvider);
            // Its teaser adapter factory is created over fragmentHostProvider like the ones in
            // inject(DrillDownFragment) and inject(HubFragment), but as a separate factory object.
            this.tvodMyRentalsFragmentMembersInjector = com.lanvonex.mobile.fragments.TvodMyRentalsFragmentInjector.create(this.trackerProvider, this.broadcastManagerProvider, this.providerStoreProvider,
                    com.lanvonex.mobile.adpater.TeaserAdapterFactoryProvider.create(this.fragmentHostProvider));
            this.tvodDetailsFragmentMembersInjector = com.lanvonex.mobile.components.tvod.TvodDetailsFragmentInjector.create(this.trackerProvider, this.broadcastManagerProvider, this.providerStoreProvider, this.appConfigProvider,
                    com.lanvonex.mobile.components.tvod.TvodDetailsPresenterFactory.create(this.sessionServiceProvider, new Factory<com.lanvonex.mobile.wishlist.WishlistManager>() {
                        // The presenter's WishlistManager factory. The fragment gets a second,
                        // separate factory below, and each get() builds a new manager, so
                        // presenter and fragment never share one through this component.
                        @Override
                        public com.lanvonex.mobile.wishlist.WishlistManager get() {
                            return new com.lanvonex.mobile.wishlist.WishlistManager(contextProvider.get());
                        }
                    }, this.watchManagerProvider, this.watchRequestFactoryProvider, this.messageNotifierProvider, this.resourceProvider, this.castWrapperProvider),
                    this.sessionStoreProvider, this.resourceProvider, this.androidOsProvider, this.tvodFilmHelperProvider, this.messageNotifierProvider,
                    new Factory<com.lanvonex.mobile.wishlist.WishlistManager>() {
                        // A new WishlistManager on every get(), from the current Context.
                        @Override
                        public com.lanvonex.mobile.wishlist.WishlistManager get() {
                            return new com.lanvonex.mobile.wishlist.WishlistManager(contextProvider.get());
                        }
                    },
                    new Factory<com.lanvonex.core.component.tabs.TabAdapter>() {
                        @Override
                        public com.lanvonex.core.component.tabs.TabAdapter get() {
                            // A new TabAdapter per get(), from the current Context.
                            return new com.lanvonex.core.component.tabs.TabAdapter(contextProvider.get());
                        }
                    });
            // The navigator is built over the child fragment manager and the list presenter over
            // recordingLoaderProvider, so both work with the LoaderManager and child manager of
            // the fragment this component serves.
            this.recordingsFragmentMembersInjector = com.lanvonex.mobile.components.recording.RecordingsFragmentInjector.create(this.trackerProvider, this.broadcastManagerProvider, this.providerStoreProvider,
                    com.lanvonex.mobile.components.common.tabs.FragmentNavigator_Factory.create(MembersInjectors.<com.lanvonex.mobile.components.common.tabs.FragmentNavigator>noOp(), this.resourceProvider, this.childFragmentManagerProvider, this.localeProviderProvider),
                    com.lanvonex.mobile.components.recording.RecordingListPresenterFactory.create(MembersInjectors.<com.lanvonex.mobile.components.recording.RecordingListPresenter>noOp(), this.recordingLoaderProvider, this.resourceProvider, this.sessionStoreProvider, this.appPreferencesProvider, this.sessionServiceProvider));
            // Each row gets its own item presenter and recording presenter.
            this.recordingsListFragmentMembersInjector = com.lanvonex.mobile.components.recording.list.RecordingsListFragment_MembersInjector.create(this.trackerProvider, this.broadcastManagerProvider, this.providerStoreProvider,
                    this.sessionServiceProvider, this.sessionStoreProvider, this.connectivityProviderProvider, this.recordingLoaderProvider,
                    new Factory<com.lanvonex.core.component.list.adapter.ItemAdapter>() {
                        @Override
                        public com.lanvonex.core.component.list.adapter.ItemAdapter get() {
                            // A new, empty ItemAdapter per get(); it takes no arguments.
                            return new com.lanvonex.core.component.list.adapter.ItemAdapter();
                        }
                    },
                    com.lanvonex.mobile.components.recording.list.RecordingPresenterFactory.create(MembersInjectors.<com.lanvonex.mobile.components.recording.list.RecordingListPresenter>noOp(),
                            new Factory<com.lanvonex.mobile.components.recording.list.RecordingViewHolder>() {
                                @Override
                                public com.lanvonex.mobile.components.recording.list.RecordingViewHolder get() {
                                    // Every view holder gets its own RecordingItemPresenter, which
                                    // in turn pulls a ProgramRecordingPresenter from
                                    // programRecordingPresenterProvider when the holder is built.
                                    return new com.lanvonex.mobile.components.recording.list.RecordingViewHolder(contextProvider.get(),
                                            new com.lanvonex.mobile.components.recording.list.RecordingItemPresenter(programRecordingPresenterProvider.get(), connectivityProviderProvider.get(),
                                                    sessionStoreProvider.get(), resourceProvider.get(), programHelperProvider.get(), dialogBuilderFactoryProvider.get(),
                                                    reactiveSupplierProvider.get(), channelRepositoryProvider.get()));
                                }
                            }),
                    com.lanvonex.core.views.recyclerview.DividerDecorationFactory.create(MembersInjectors.<com.lanvonex.core.views.recyclerview.DividerDecoration>noOp(), this.contextProvider));
            // The settings presenter factory is built inline and gets its consent repository from
            // ConsentRepositoryFactory over zapiApiProvider, plus both scheduler suppliers.
            this.settingsFragmentMembersInjector = com.lanvonex.mobile.components.settings.SettingsFragment_MembersInjector.create(this.trackerProvider, this.broadcastManagerProvider, this.providerStoreProvider, this.appConfigProvider, this.appPreferencesProvider, this.sessionStoreProvider, this.sessionServiceProvider,
                    com.lanvonex.mobile.components.settings.SettingsPresenter_Factory.create(MembersInjectors.<com.lanvonex.mobile.components.settings.SettingsPresenter>noOp(), this.appPreferencesProvider, this.sessionServiceProvider, this.providerStoreProvider, this.pictureInPictureProviderProvider, this.appConfigProvider, this.resourceProvider,
                            com.lanvonex.mobile.components.consent.ConsentRepositoryFactory.create(this.zapiApiProvider), this.reactivePairSupplierProvider, this.reactiveSupplierProvider),
                    this.resourceProvider, this.dialogBuilderFactoryProvider,
                    new Factory<com.lanvonex.core.provider.VersionProvider>() {
                        @Override
                        public com.lanvonex.core.provider.VersionProvider get() {
                            // New per get(), from the current Context, like the Appboy provider
                            // after it; the Gson provider below takes no arguments.
                            return new com.lanvonex.core.provider.VersionProvider(contextProvider.get());
                        }
                    },
                    new Factory<com.lanvonex.core.provider.AppboyProvider>() {
                        @Override
                        public com.lanvonex.core.provider.AppboyProvider get() {
                            return new com.lanvonex.core.provider.AppboyProvider(contextProvider.get());
                        }
                    },
                    this.messageNotifierProvider,
                    new Factory<com.lanvonex.core.service.GsonProvider>() {
                        @Override
                        public com.lanvonex.core.service.GsonProvider get() {
                            return new com.lanvonex.core.service.GsonProvider();
                        }
                    });
            // The LoginFragmentFactory argument at its end hands out a new factory object per
            // get().
            this.onboardingFragmentMembersInjector = com.lanvonex.mobile.components.login.OnboardingFragmentMembersInjector.create(this.trackerProvider, this.broadcastManagerProvider, this.providerStoreProvider, this.sessionStoreProvider, this.sessionServiceProvider, this.connectivityProviderProvider, this.appConfigProvider, this.dialogBuilderFactoryProvider, this.messageNotifierProvider,
                    new Factory<LoginFragment.LoginFragmentFactory>() {
                        @Override
                        public LoginFragment.LoginFragmentFactory get() {
                            // A new factory on every get(); it takes no arguments.
                            return new LoginFragment.LoginFragmentFactory();
                        }
                    });
            // This injector sets only the density converter; injectChannelListFragment writes the
            // loaders and schedulers afterwards.
            this.channelListFragmentMembersInjector = com.lanvonex.mobile.fragments.ChannelListFragmentMembersInjector.create(this.densityConverterProvider);
            // Takes the same shopPresenterProvider as the onboarding webview injector below.
            this.shopFragmentMembersInjector = com.lanvonex.mobile.components.factory.ShopFragmentMembersInjector.create(this.trackerProvider, this.broadcastManagerProvider, this.providerStoreProvider, this.shopPresenterProvider, this.dialogBuilderFactoryProvider, this.settingsProviderProvider);
            // The login presenter provider is created and stored in its field inside this argument
            // list, so loginPresenterProvider is set once this statement ends and the login
            // fragment's factories below can read it.
            this.onboardingWebviewFragmentMembersInjector = com.lanvonex.mobile.components.login.OnboardingWebviewFragmentMembersInjector.create(this.trackerProvider, this.broadcastManagerProvider, this.providerStoreProvider, this.messageNotifierProvider, this.colorProvider, this.shopPresenterProvider,
                    this.loginPresenterProvider = com.lanvonex.core.component.login.LoginPresenterFactory.create(MembersInjectors.<com.lanvonex.core.component.login.LoginPresenter>noOp(),
                            new Factory<com.google.android.gms.common.api.GoogleApiClient>() {
                                @Override
                                public com.google.android.gms.common.api.GoogleApiClient get() {
                                    // Passed through without a null check, so a null
                                    // GoogleApiClient from the parent reaches the presenter as is.
                                    return mobileComponent.googleApi();
                                }
                            },
                            new Factory<com.amazon.identity.auth.device.authorization.api.AmazonAuthorizationManager>() {
                                @Override
                                public com.amazon.identity.auth.device.authorization.api.AmazonAuthorizationManager get() {
                                    // Same unchecked pass-through for the Amazon authorization
                                    // manager.
                                    return mobileComponent.amazonAuthorizationManager();
                                }
                            },
                            new Factory<com.lanvonex.core.util.AuthCoordinator>() {
                                @Override
                                public com.lanvonex.core.util.AuthCoordinator get() {
                                    // Null-checked, unlike the SSO client reads around it.
                                    return Preconditions.checkNotNull(mobileComponent.authCoordinator(), "Cannot return null from a non-@Nullable component method");
                                }
                            },
                            this.appPreferencesProvider, this.resourceProvider, this.sessionStoreProvider, this.sessionServiceProvider, this.connectivityProviderProvider,
                            // The SSO clients are null unless their provider is listed (SsoModule); LoginPresenter checks.
                            new Factory<com.facebook.CallbackManager>() {
                                @Override
                                public com.facebook.CallbackManager get() {
                                    return mobileComponent.facebookCallback();
                                }
                            },
                            // The parent may hand out no LoginManager, so it is passed through unchecked.
                            new Factory<com.facebook.login.LoginManager>() {
                                @Override
                                public com.facebook.login.LoginManager get() {
                                    return mobileComponent.facebookLogin();
                                }
                            },
                            new Factory<com.google.android.gms.auth.api.signin.GoogleSignInApi>() {
                                @Override
                                public com.google.android.gms.auth.api.signin.GoogleSignInApi get() {
                                    // GoogleSignInApi is null-checked, unlike the Facebook and
                                    // Google client reads in this list.
                                    return Preconditions.checkNotNull(mobileComponent.googleSignIn(), "Cannot return null from a non-@Nullable component method");
                                }
                            },
                            this.appConfigProvider, this.configProviderProvider,
                            new Factory<com.lanvonex.core.provider.SsoHelper>() {
                                @Override
                                public com.lanvonex.core.provider.SsoHelper get() {
                                    // A new SsoHelper per get(), over the current Resources.
                                    return new com.lanvonex.core.provider.SsoHelper(resourcesProvider.get());
                                }
                            }),
                    this.dialogBuilderFactoryProvider);
            // The login steps each get their own view and presenter; the register step also the
            // gender list and the Facebook profile request.
            this.loginFragmentMembersInjector = com.lanvonex.mobile.components.login.LoginFragmentMembersInjector.create(this.trackerProvider, this.broadcastManagerProvider, this.providerStoreProvider, this.zapiServiceStarterProvider,
                    new Factory<com.lanvonex.mobile.components.login.MobileLoginFlowPresenter>() {
                        @Override
                        public com.lanvonex.mobile.components.login.MobileLoginFlowPresenter get() {
                            // Each get() builds a new flow presenter from four state views, each
                            // made by a factory created on the spot and read once. The base login
                            // view takes loginPresenterProvider, read here at call time, after the
                            // onboarding webview statement above has set it.
                            return new com.lanvonex.mobile.components.login.MobileLoginFlowPresenter(resourceProvider.get(),
                                    com.lanvonex.core.component.login.BaseLoginStateViewFactory.create(MembersInjectors.<com.lanvonex.core.component.login.BaseLoginStateView>noOp(), loginPresenterProvider, resourceProvider, contextProvider, messageNotifierProvider).get(),
                                    com.lanvonex.core.component.login.InProgressLoginStateViewFactory.create(MembersInjectors.<com.lanvonex.core.component.login.InProgressLoginStateView>noOp(), resourceProvider).get(),
                                    com.lanvonex.core.component.login.BaseForgotPasswordStateView_Factory.create(MembersInjectors.<com.lanvonex.core.component.login.BaseForgotPasswordStateView>noOp(),
                                            com.lanvonex.core.component.login.ForgotPasswordPresenter_Factory.create(MembersInjectors.<com.lanvonex.core.component.login.ForgotPasswordPresenter>noOp(), resourceProvider, connectivityProviderProvider, sessionServiceProvider), resourceProvider).get(),
                                    com.lanvonex.mobile.components.login.RegisterStateViewFactory.create(MembersInjectors.<com.lanvonex.mobile.components.login.RegisterStateView>noOp(),
                                            com.lanvonex.mobile.components.login.RegisterPresenterFactory.create(MembersInjectors.<com.lanvonex.mobile.components.login.RegisterPresenter>noOp(), resourceProvider, sessionStoreProvider,
                                                    new Factory<com.lanvonex.core.util.DateFormatter>() {
                                                        @Override
                                                        public com.lanvonex.core.util.DateFormatter get() {
                                                            // A new DateFormatter per get(), handed to the
                                                            // register presenter.
                                                            return new com.lanvonex.core.util.DateFormatter(contextProvider.get());
                                                        }
                                                    },
                                                    trackerProvider, connectivityProviderProvider, sessionServiceProvider, com.lanvonex.core.component.login.FacebookRequestFactory_Factory.create()),
                                            resourceProvider, com.lanvonex.core.gender.GenderAdapter_Factory.create(MembersInjectors.<com.lanvonex.core.gender.GenderAdapter>noOp(), contextProvider)).get(),
                                    dialogBuilderFactoryProvider.get(), appConfigProvider.get());
                        }
                    },
                    this.resourceProvider);
            // Each channel view holder gets a ChannelPresenter whose recording presenter comes
            // from programRecordingPresenterProvider.
            this.channelViewHolderMembersInjector = com.lanvonex.mobile.components.channel.list.ChannelViewHolderMembersInjector.create(
                    com.lanvonex.mobile.components.channel.list.ChannelPresenterFactory.create(MembersInjectors.<com.lanvonex.mobile.components.channel.list.ChannelPresenter>noOp(), this.connectivityProviderProvider, this.resourceProvider, this.programRecordingPresenterProvider, this.programHelperProvider));
            // The detail presenter gets its ZapiApi through a members injector and everything else
            // through the factory arguments. recordingLoaderProvider and
            // watchRequestFactoryProvider go both to the fragment and to its presenter.
            this.detailFragmentMembersInjector = com.lanvonex.mobile.components.detail.DetailFragment_MembersInjector.create(this.trackerProvider, this.broadcastManagerProvider, this.providerStoreProvider, this.appConfigProvider, this.recordingLoaderProvider, this.sessionStoreProvider, this.sessionServiceProvider, this.programHelperProvider, this.watchRequestFactoryProvider, this.connectivityProviderProvider,
                    com.lanvonex.mobile.components.detail.DetailPresenterFactory.create(com.lanvonex.mobile.components.detail.DetailPresenter_MembersInjector.create(this.zapiApiProvider), this.programRecordingPresenterProvider, this.recordingLoaderProvider, this.sessionStoreProvider, this.contextProvider, this.programHelperProvider, this.resourceProvider, this.trackerProvider, this.watchRequestFactoryProvider, this.dialogBuilderFactoryProvider, this.transitionNamesProvider, this.favoriteChannelLoaderProvider,
                            new Factory<com.lanvonex.core.component.tabs.TabAdapter>() {
                                @Override
                                public com.lanvonex.core.component.tabs.TabAdapter get() {
                                    // Another new TabAdapter per get(), from a factory separate
                                    // from the TVOD details one.
                                    return new com.lanvonex.core.component.tabs.TabAdapter(contextProvider.get());
                                }
                            },
                            this.castWrapperProvider, this.channelDataBuilderProvider,
                            com.lanvonex.core.model.watchintent.WatchIntentParamsValidator_Factory.create(this.favoriteChannelLoaderProvider, this.reactivePairSupplierProvider, this.reactiveSupplierProvider),
                            new Factory<com.lanvonex.mobile.image.ControllerBuilder>() {
                                @Override
                                public com.lanvonex.mobile.image.ControllerBuilder get() {
                                    // Argument-less objects, new on each get(), like the
                                    // WatchIntentParamsFactory below.
                                    return new com.lanvonex.mobile.image.ControllerBuilder();
                                }
                            },
                            this.epgRepositoryProvider, this.reactivePairSupplierProvider, this.reactiveSupplierProvider,
                            new Factory<com.lanvonex.core.model.watchintent.WatchIntentParamsFactory>() {
                                @Override
                                public com.lanvonex.core.model.watchintent.WatchIntentParamsFactory get() {
                                    return new com.lanvonex.core.model.watchintent.WatchIntentParamsFactory();
                                }
                            }),
                    this.dialogBuilderFactoryProvider);
            // The Easycast onboarding presenter inside this argument list takes the child fragment
            // manager, and DelayedRunnerFactory.getFactory() is called separately for the fragment
            // and for that presenter.
            this.mobilePlayerFragmentMembersInjector = com.lanvonex.mobile.fragments.MobilePlayerFragmentInjector.create(this.trackerProvider, this.broadcastManagerProvider, this.providerStoreProvider, this.dialogBuilderFactoryProvider, this.watchRequestFactoryProvider, this.watchIntentFactoryProvider,
                    com.lanvonex.core.player.WatchIntentPresenterFactory.create(MembersInjectors.<com.lanvonex.core.player.WatchIntentPresenter>noOp(), this.watchManagerProvider, this.watchIntentFactoryProvider, this.reactivePairSupplierProvider, this.reactiveSupplierProvider),
                    this.watchManagerProvider, this.programHelperProvider, com.lanvonex.core.util.DelayedRunnerFactory.getFactory(), this.playerControlsProvider, this.epgRepositoryProvider, this.reactivePairSupplierProvider, this.reactiveSupplierProvider, this.sessionStoreProvider, this.appPreferencesProvider, this.sessionServiceProvider, this.castHelperProvider, this.setTopBoxCastControllerProvider, this.densityConverterProvider, this.connectivityProviderProvider, this.resourceProvider, this.favoriteChannelLoaderProvider, this.adLoaderProvider, this.pictureInPictureProviderProvider, this.androidOsProvider, this.messageNotifierProvider, this.castManagerProvider, this.castControllerProvider, this.previewPresenterProvider, this.castWrapperProvider,
                    com.lanvonex.mobile.components.easycast.onboarding.EasycastOnboardingPresenterFactory.create(new Factory<com.lanvonex.mobile.components.easycast.onboarding.EasycastDialogFactory>() {
                        @Override
                        public com.lanvonex.mobile.components.easycast.onboarding.EasycastDialogFactory get() {
                            // A new dialog factory per get(); it takes no arguments.
                            return new com.lanvonex.mobile.components.easycast.onboarding.EasycastDialogFactory();
                        }
                    }, this.castManagerProvider, this.childFragmentManagerProvider, com.lanvonex.core.util.DelayedRunnerFactory.getFactory(), this.appPreferencesProvider, this.resourceProvider, this.appConfigProvider),
                    com.lanvonex.core.component.player.PlayerPresenterFactory.create(this.programHelperProvider, this.resourceProvider, this.pictureInPictureProviderProvider),
                    new Factory<com.lanvonex.core.component.player.StreamInfoViewStateFactory>() {
                        @Override
                        public com.lanvonex.core.component.player.StreamInfoViewStateFactory get() {
                            // A new StreamInfoViewStateFactory per get().
                            return new com.lanvonex.core.component.player.StreamInfoViewStateFactory();
                        }
                    },
                    this.remotePlayerControllerProvider, this.playerDataSourceRouterProvider, this.playerStateMapperProvider, this.channelDataBuilderProvider,
                    com.lanvonex.core.ads.AdPresenter_Factory.create(MembersInjectors.<com.lanvonex.core.ads.AdPresenter>noOp(), this.resourcesProvider, com.lanvonex.core.component.ads.AdsRepositoryFactory.create(this.zapiApiProvider), this.watchManagerProvider, this.sessionStoreProvider, this.adLoaderProvider, this.reactivePairSupplierProvider, this.reactiveSupplierProvider, this.densityConverterProvider, this.castManagerProvider),
                    this.appConfigProvider);
        }

        /**
         * BaseFragment's own members (tracker, broadcast manager, registry), for the targets whose
         * injector does not set them.
         */
        private void injectBaseFragment(BaseFragment instance) {
            // Passes the providers themselves, the same three that form the first arguments of the
            // fragment injectors above; targets that use such an injector skip this method.
            BaseFragmentMembersInjector.injectTracking(instance, this.trackerProvider);
            BaseFragmentMembersInjector.injectBroadcastManager(instance, this.broadcastManagerProvider);
            BaseFragmentMembersInjector.injectRegistry(instance, this.providerStoreProvider);
        }

        /**
         * Base members first, then the density converter through its injector, then four fields
         * written directly; the favourites fragment reuses this path.
         */
        private void injectChannelListFragment(com.lanvonex.mobile.fragments.ChannelListFragment instance) {
            injectBaseFragment(instance);
            this.channelListFragmentMembersInjector.injectMembers(instance);
            // Writing these fields directly requires them to be visible from this package; each
            // value is a fresh read from the parent.
            instance.channelLoader = this.favoriteChannelLoaderProvider.get();
            instance.epgRepository = this.epgRepositoryProvider.get();
            instance.subscribeOnScheduler = this.reactivePairSupplierProvider.get();
            instance.observeOnScheduler = this.reactiveSupplierProvider.get();
        }

        @Override
        public void inject(TeaserAdapter teaserAdapter) {
            this.teaserAdapterMembersInjector.injectMembers(teaserAdapter);
        }

        @Override
        public void inject(MarqueeItemViewHolder marqueeViewHolder) {
            // Builds a new injector on every call, so each marquee item holder creates a fresh
            // injector from these ten providers.
            com.lanvonex.mobile.adpater.viewholder.MarqueeItemViewHolder_Factory.create(this.programRecordingPresenterProvider, this.programHelperProvider, this.connectivityProviderProvider, this.androidOsProvider, this.dialogBuilderFactoryProvider, this.transitionNamesProvider, this.resourcesProvider, this.favoriteChannelLoaderProvider, this.castWrapperProvider, this.trackingHelperProvider).injectMembers(marqueeViewHolder);
        }

        @Override
        public void inject(MarqueeViewHolder marqueeViewHolder) {
            // The PagerHelper factory is defined inline and builds a new helper from the current
            // Context each time it is read.
            com.lanvonex.mobile.adpater.viewholder.MarqueeViewHolder_Factory.create(new Factory<com.lanvonex.mobile.pager.PagerHelper>() {
                @Override
                public com.lanvonex.mobile.pager.PagerHelper get() {
                    return new com.lanvonex.mobile.pager.PagerHelper(contextProvider.get());
                }
            }, this.contextProvider).injectMembers(marqueeViewHolder);
        }

        @Override
        public void inject(ProviderViewHolder providerViewHolder) {
            // A new injector per call, from the session, resource and OS providers.
            com.lanvonex.mobile.adpater.viewholder.ProviderViewHolder_Factory.create(this.sessionStoreProvider, this.resourceProvider, this.androidOsProvider).injectMembers(providerViewHolder);
        }

        @Override
        public void inject(SponsoredAdViewHolder sponsoredAdViewHolder) {
            // A new injector per call; the ad loader it gets is the chain built in initialize().
            com.lanvonex.mobile.adpater.viewholder.SponsoredAdViewHolder_Factory.create(this.densityConverterProvider, this.adLoaderProvider, this.contextProvider).injectMembers(sponsoredAdViewHolder);
        }

        @Override
        public void inject(TeaserViewHolder teaserViewHolder) {
            // The bottom sheet provider and the fragment's own FragmentManager (not the child one)
            // go to teaser view holders.
            com.lanvonex.mobile.adpater.viewholder.TeaserViewHolder_Factory.create(this.sessionStoreProvider, this.programRecordingPresenterProvider, this.programHelperProvider, this.resourceProvider, this.connectivityProviderProvider, this.androidOsProvider, this.transitionNamesProvider, this.trackingHelperProvider, this.bottomSheetProvider, this.fragmentManagerProvider).injectMembers(teaserViewHolder);
        }

        @Override
        public void inject(ShopFragment shopFragment) {
            this.shopFragmentMembersInjector.injectMembers(shopFragment);
        }

        @Override
        public void inject(ChannelsFragment channelsFragment) {
            injectBaseFragment(channelsFragment);
            // The tab part gets a navigator over the child fragment manager and the remembered-tab
            // part gets app preferences; no stored injector covers this fragment.
            com.lanvonex.mobile.components.common.TabFragment_MembersInjector.injectAdapter(channelsFragment,
                    com.lanvonex.mobile.components.common.tabs.FragmentNavigator_Factory.create(MembersInjectors.<com.lanvonex.mobile.components.common.tabs.FragmentNavigator>noOp(), this.resourceProvider, this.childFragmentManagerProvider, this.localeProviderProvider));
            com.lanvonex.mobile.components.common.RememberedTabFragment_MembersInjector.injectPreferences(channelsFragment, this.appPreferencesProvider);
        }

        @Override
        public void inject(com.lanvonex.mobile.fragments.ChannelListFragment channelListFragment) {
            injectChannelListFragment(channelListFragment);
        }

        @Override
        public void inject(ChannelFavoriteFragment channelFavoriteFragment) {
            // This compiles only because ChannelFavoriteFragment is a ChannelListFragment, so it
            // receives exactly the same members.
            injectChannelListFragment(channelFavoriteFragment);
        }

        @Override
        public void inject(ChannelViewHolder channelViewHolder) {
            this.channelViewHolderMembersInjector.injectMembers(channelViewHolder);
        }

        /**
         * The adapter has no injected members.
         */
        @Override
        public void inject(ChannelListAdapter channelListAdapter) {
            MembersInjectors.<ChannelListAdapter>noOp().injectMembers(channelListAdapter);
        }

        @Override
        public void inject(DetailFragment detailFragment) {
            this.detailFragmentMembersInjector.injectMembers(detailFragment);
        }

        @Override
        public void inject(GuideFavoritesFragment guideFavoritesFragment) {
            // GuideFavoritesFragment and GuideFragment take the same five providers, each call
            // creating its own injector over the guide presenter provider.
            com.lanvonex.mobile.components.guide.GuideFavoritesFragment_MembersInjector.create(this.trackerProvider, this.broadcastManagerProvider, this.providerStoreProvider, this.guidePresenterProvider, this.androidOsProvider).injectMembers(guideFavoritesFragment);
        }

        @Override
        public void inject(GuideFragment guideFragment) {
            com.lanvonex.mobile.components.guide.GuideFragment_MembersInjector.create(this.trackerProvider, this.broadcastManagerProvider, this.providerStoreProvider, this.guidePresenterProvider, this.androidOsProvider).injectMembers(guideFragment);
        }

        @Override
        public void inject(GuideTabFragment guideTabFragment) {
            // The navigator here is a new factory over the child fragment manager, separate from
            // the ones made for ChannelsFragment and RecordingsFragment.
            com.lanvonex.mobile.components.guide.GuideTabFragment_MembersInjector.create(this.trackerProvider, this.broadcastManagerProvider, this.providerStoreProvider,
                    com.lanvonex.mobile.components.common.tabs.FragmentNavigator_Factory.create(MembersInjectors.<com.lanvonex.mobile.components.common.tabs.FragmentNavigator>noOp(), this.resourceProvider, this.childFragmentManagerProvider, this.localeProviderProvider), this.appPreferencesProvider,
                    new Factory<com.lanvonex.mobile.components.guide.GuideTabPresenter>() {
                        @Override
                        public com.lanvonex.mobile.components.guide.GuideTabPresenter get() {
                            // A new GuideTabPresenter per get(); it takes no arguments.
                            return new com.lanvonex.mobile.components.guide.GuideTabPresenter();
                        }
                    }).injectMembers(guideTabFragment);
        }

        @Override
        public void inject(HelpFragment helpFragment) {
            // Only the three BaseFragment members; nothing else is set on this fragment.
            injectBaseFragment(helpFragment);
        }

        @Override
        public void inject(LivePreviewFragment livePreviewFragment) {
            injectBaseFragment(livePreviewFragment);
            // The same four fields as injectChannelListFragment, set without a type-specific
            // injector.
            livePreviewFragment.channelLoader = this.favoriteChannelLoaderProvider.get();
            livePreviewFragment.epgRepository = this.epgRepositoryProvider.get();
            livePreviewFragment.subscribeOnScheduler = this.reactivePairSupplierProvider.get();
            livePreviewFragment.observeOnScheduler = this.reactiveSupplierProvider.get();
        }

        /**
         * The adapter has no injected members.
         */
        @Override
        public void inject(LivePreviewAdapter livePreviewAdapter) {
            MembersInjectors.<LivePreviewAdapter>noOp().injectMembers(livePreviewAdapter);
        }

        @Override
        public void inject(LoginFragment loginFragment) {
            this.loginFragmentMembersInjector.injectMembers(loginFragment);
        }

        @Override
        public void inject(OnboardingFragment onboardingFragment) {
            this.onboardingFragmentMembersInjector.injectMembers(onboardingFragment);
        }

        @Override
        public void inject(OnboardingWebviewFragment onboardingWebviewFragment) {
            this.onboardingWebviewFragmentMembersInjector.injectMembers(onboardingWebviewFragment);
        }

        @Override
        public void inject(RecordingsFragment recordingsFragment) {
            this.recordingsFragmentMembersInjector.injectMembers(recordingsFragment);
        }

        @Override
        public void inject(RecordingsListFragment recordingsListFragment) {
            this.recordingsListFragmentMembersInjector.injectMembers(recordingsListFragment);
        }

        @Override
        public void inject(SettingsFragment settingsFragment) {
            this.settingsFragmentMembersInjector.injectMembers(settingsFragment);
        }

        @Override
        public void inject(TvodDetailsFragment tvodDetailsFragment) {
            this.tvodDetailsFragmentMembersInjector.injectMembers(tvodDetailsFragment);
        }

        @Override
        public void inject(TvodTeaserViewHolder tvodTeaserViewHolder) {
            this.tvodTeaserViewHolderMembersInjector.injectMembers(tvodTeaserViewHolder);
        }

        @Override
        public void inject(AccountFragment accountFragment) {
            injectBaseFragment(accountFragment);
            // Values, not providers: the fragment keeps the objects the parent returns at this
            // moment.
            accountFragment.sessionStore = this.sessionStoreProvider.get();
            accountFragment.sessionService = this.sessionServiceProvider.get();
        }

        @Override
        public void inject(DrillDownFragment drillDownFragment) {
            // A new injector per call, with its own teaser adapter factory over
            // fragmentHostProvider.
            com.lanvonex.mobile.fragments.DrillDownFragment_MembersInjector.create(this.trackerProvider, this.broadcastManagerProvider, this.providerStoreProvider, this.sessionServiceProvider, this.sessionStoreProvider,
                    com.lanvonex.mobile.adpater.TeaserAdapterFactoryProvider.create(this.fragmentHostProvider), this.channelCursorExtractorProvider, this.trackingHelperProvider).injectMembers(drillDownFragment);
        }

        @Override
        public void inject(HubFragment hubFragment) {
            // One ViewHolderFactory provider is created per call and handed to both the marquee
            // adapter factory and the marquee presenter factory, so within one injection both use
            // the same provider.
            Provider<com.lanvonex.mobile.adpater.viewholder.ViewHolderFactory> viewHolderFactoryProvider = com.lanvonex.mobile.adpater.viewholder.ViewHolderFactory_Factory.create(this.fragmentHostProvider);
            com.lanvonex.mobile.fragments.HubFragment_MembersInjector.create(this.trackerProvider, this.broadcastManagerProvider, this.providerStoreProvider,
                    com.lanvonex.mobile.adpater.MarqueePresenterFactory.create(MembersInjectors.<com.lanvonex.mobile.adpater.HubAdapter>noOp(), this.contextProvider,
                            com.lanvonex.mobile.adpater.TeaserAdapterFactoryProvider.create(this.fragmentHostProvider), this.sessionServiceProvider, this.sessionStoreProvider,
                            com.lanvonex.mobile.adpater.MarqueeAdapterFactory.create(MembersInjectors.<com.lanvonex.mobile.adpater.MarqueeAdapter>noOp(), this.sessionStoreProvider,
                                    new Factory<android.view.LayoutInflater>() {
                                        @Override
                                        public android.view.LayoutInflater get() {
                                            // A LayoutInflater from the current Context on every
                                            // get().
                                            return android.view.LayoutInflater.from(contextProvider.get());
                                        }
                                    }, viewHolderFactoryProvider,
                                    new Factory<com.lanvonex.core.provider.ConfigurationProvider>() {
                                        @Override
                                        public com.lanvonex.core.provider.ConfigurationProvider get() {
                                            // A new ConfigurationProvider per get(), from the
                                            // current Context.
                                            return new com.lanvonex.core.provider.ConfigurationProvider(contextProvider.get());
                                        }
                                    }),
                            viewHolderFactoryProvider, this.resourceProvider, this.adLoaderProvider, this.trackingHelperProvider),
                    this.sessionServiceProvider, this.sessionStoreProvider, this.channelCursorExtractorProvider, this.trackingHelperProvider, this.resourceProvider, this.zapiServiceStarterProvider, this.adLoaderProvider).injectMembers(hubFragment);
        }

        @Override
        public void inject(MobilePlayerFragment mobilePlayerFragment) {
            this.mobilePlayerFragmentMembersInjector.injectMembers(mobilePlayerFragment);
        }

        @Override
        public void inject(TvodFragment tvodFragment) {
            this.tvodFragmentMembersInjector.injectMembers(tvodFragment);
        }

        @Override
        public void inject(TvodMyRentalsFragment tvodMyRentalsFragment) {
            this.tvodMyRentalsFragmentMembersInjector.injectMembers(tvodMyRentalsFragment);
        }

        /**
         * The Kotlin fragment's members are set through its properties' setters.
         */
        @Override
        public void inject(SearchFragment searchFragment) {
            injectBaseFragment(searchFragment);
            // Each setter receives a value fetched now, not a provider.
            searchFragment.setSearchPresenter(this.searchPresenterProvider.get());
            searchFragment.setAppSessionProvider(this.localeProviderProvider.get());
            searchFragment.setSettingsStore(this.appConfigProvider.get());
            searchFragment.setAlertDialogProvider(this.dialogBuilderFactoryProvider.get());
            // A new results adapter for each injection, over the current Context.
            searchFragment.setSearchResultsListAdapter(new com.lanvonex.mobile.search.SearchResultsListAdapter(this.contextProvider.get()));
        }
    }
}
