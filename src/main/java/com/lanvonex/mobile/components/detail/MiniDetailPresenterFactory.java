/*
 * Builds a MiniDetailPresenter for Dagger. get() and createPresenter() both end in the same path.
 * That path takes one value from each of the ten dependency providers, passes them to the
 * presenter's constructor in the same order as the fields, and then hands the new object to the
 * members injector. The static create() and the public constructor store the same eleven
 * references. After that the factory holds no other state, so calls share nothing but those
 * references.
 */
package com.lanvonex.mobile.components.detail;

import android.content.res.Resources;

import com.lanvonex.core.component.ads.AdsRepository;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.epg.EpgRepository;
import com.lanvonex.core.provider.AdLoaderProvider;
import com.lanvonex.core.reactive.ReactivePairSupplier;
import com.lanvonex.core.reactive.ReactiveSupplier;
import com.lanvonex.core.service.retrofit.WatchManager;
import com.lanvonex.mobile.cast.CastManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new presenter, with fresh Provider.get() results for every
 * dependency.
 */
public final class MiniDetailPresenterFactory implements Factory<MiniDetailPresenter> {
    /**
     * Runs after construction on every presenter this factory builds. It fills whatever the
     * presenter declares for field or method injection.
     */
    private final MembersInjector<MiniDetailPresenter> membersInjector;
    private final Provider<Resources> resourcesProvider;
    private final Provider<WatchManager> watchManagerProvider;
    private final Provider<EpgRepository> epgRepositoryProvider;
    private final Provider<SessionStore> sessionPrefsProvider;
    private final Provider<DetailFragment.Factory> detailsFragmentFactoryProvider;
    private final Provider<AdLoaderProvider> adProviderBuilderProvider;
    private final Provider<AdsRepository> adsRepositoryProvider;
    private final Provider<ReactivePairSupplier> subscribeOnSchedulerProvider;
    private final Provider<ReactiveSupplier> observeOnSchedulerProvider;
    /**
     * All eleven references are final and only read in createPresenter. Each get() call therefore
     * goes through the same provider instances.
     */
    private final Provider<CastManager> easycastManagerProvider;


    /**
     * This is the entry point Dagger uses through the Factory interface. It adds nothing to
     * createPresenter, so both give the same kind of result.
     */
    @Override
    public MiniDetailPresenter get() {
        return this.createPresenter();
    }

    /**
     * The provider calls run left to right in argument order. If any of them throws, no presenter
     * is constructed and the members injector is never called.
     */
    public MiniDetailPresenter createPresenter() {
        // Members are injected after construction, so the constructor cannot rely on injected
        // fields.
        return MembersInjectors.injectMembers(this.membersInjector, new MiniDetailPresenter(this.resourcesProvider.get(), this.watchManagerProvider.get(), this.epgRepositoryProvider.get(), this.sessionPrefsProvider.get(), this.detailsFragmentFactoryProvider.get(), this.adProviderBuilderProvider.get(), this.adsRepositoryProvider.get(), this.subscribeOnSchedulerProvider.get(), this.observeOnSchedulerProvider.get(), this.easycastManagerProvider.get()));
    }

    /**
     * This gives the same result as calling the constructor. It is typed as Factory so callers
     * depend only on the interface.
     */
    public static Factory<MiniDetailPresenter> create(MembersInjector<MiniDetailPresenter> membersInjector, Provider<Resources> resourcesProvider, Provider<WatchManager> watchManagerProvider, Provider<EpgRepository> epgRepositoryProvider, Provider<SessionStore> sessionPrefsProvider, Provider<DetailFragment.Factory> detailsFragmentFactoryProvider, Provider<AdLoaderProvider> adProviderBuilderProvider, Provider<AdsRepository> adsRepositoryProvider, Provider<ReactivePairSupplier> subscribeOnSchedulerProvider, Provider<ReactiveSupplier> observeOnSchedulerProvider, Provider<CastManager> easycastManagerProvider) {
        return new MiniDetailPresenterFactory(membersInjector, resourcesProvider, watchManagerProvider, epgRepositoryProvider, sessionPrefsProvider, detailsFragmentFactoryProvider, adProviderBuilderProvider, adsRepositoryProvider, subscribeOnSchedulerProvider, observeOnSchedulerProvider, easycastManagerProvider);
    }

    public MiniDetailPresenterFactory(MembersInjector<MiniDetailPresenter> membersInjector, Provider<Resources> resourcesProvider, Provider<WatchManager> watchManagerProvider, Provider<EpgRepository> epgRepositoryProvider, Provider<SessionStore> sessionPrefsProvider, Provider<DetailFragment.Factory> detailsFragmentFactoryProvider, Provider<AdLoaderProvider> adProviderBuilderProvider, Provider<AdsRepository> adsRepositoryProvider, Provider<ReactivePairSupplier> subscribeOnSchedulerProvider, Provider<ReactiveSupplier> observeOnSchedulerProvider, Provider<CastManager> easycastManagerProvider) {
        // Only Object's constructor runs here, so the fields below are the whole of the factory's
        // setup.
        super();
        // These null checks only run when Java assertions are enabled. Otherwise a null provider
        // fails later, in createPresenter.
        assert membersInjector != null;
        // Each field is assigned right after its own assert. When assertions are on, a null
        // argument stops construction before any later field is set.
        this.membersInjector = membersInjector;
        assert resourcesProvider != null;
        this.resourcesProvider = resourcesProvider;
        assert watchManagerProvider != null;
        this.watchManagerProvider = watchManagerProvider;
        assert epgRepositoryProvider != null;
        this.epgRepositoryProvider = epgRepositoryProvider;
        assert sessionPrefsProvider != null;
        this.sessionPrefsProvider = sessionPrefsProvider;
        assert detailsFragmentFactoryProvider != null;
        this.detailsFragmentFactoryProvider = detailsFragmentFactoryProvider;
        assert adProviderBuilderProvider != null;
        this.adProviderBuilderProvider = adProviderBuilderProvider;
        assert adsRepositoryProvider != null;
        this.adsRepositoryProvider = adsRepositoryProvider;
        assert subscribeOnSchedulerProvider != null;
        this.subscribeOnSchedulerProvider = subscribeOnSchedulerProvider;
        assert observeOnSchedulerProvider != null;
        this.observeOnSchedulerProvider = observeOnSchedulerProvider;
        assert easycastManagerProvider != null;
        this.easycastManagerProvider = easycastManagerProvider;
    }
}
