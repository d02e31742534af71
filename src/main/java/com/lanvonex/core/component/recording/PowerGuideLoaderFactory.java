/*
 * Dagger factory that builds a PowerGuideLoader from three providers. Each get or newInstance call
 * asks every provider for a value and constructs a new loader; no loader is cached here.
 */
package com.lanvonex.core.component.recording;

import javax.inject.Provider;

import com.lanvonex.core.epg.EpgRepository;
import com.lanvonex.core.reactive.ReactivePairSupplier;
import com.lanvonex.core.reactive.ReactiveSupplier;

import dagger.internal.Factory;

public final class PowerGuideLoaderFactory implements Factory<PowerGuideLoader> {
    private final Provider<EpgRepository> epgRepositoryProvider;
    private final Provider<ReactivePairSupplier> subscribeOnSchedulerProvider;
    private final Provider<ReactiveSupplier> observeOnSchedulerProvider;

    /**
     * Fixed to true, so the null checks in the constructor never run and every provider is stored
     * as given.
     */
    private static final boolean $assertionsDisabled = true;

    @Override
    public PowerGuideLoader get() {
        return newInstance();
    }

    /**
     * Each provider is stored after its own check, in the same order the loader's constructor
     * takes them.
     */
    public PowerGuideLoaderFactory(Provider<EpgRepository> epgRepositoryProvider, Provider<ReactivePairSupplier> subscribeOnSchedulerProvider, Provider<ReactiveSupplier> observeOnSchedulerProvider) {

        if (!$assertionsDisabled && epgRepositoryProvider == null) {
            throw new AssertionError();
        } else {
            this.epgRepositoryProvider = epgRepositoryProvider;
            if (!$assertionsDisabled && subscribeOnSchedulerProvider == null) {
                throw new AssertionError();
            } else {
                this.subscribeOnSchedulerProvider = subscribeOnSchedulerProvider;
                if (!$assertionsDisabled && observeOnSchedulerProvider == null) {
                    throw new AssertionError();
                } else {
                    this.observeOnSchedulerProvider = observeOnSchedulerProvider;
                }
            }
        }
    }

    /**
     * The loader's constructor rejects null arguments, so a provider that yields null makes this
     * call throw.
     */
    public PowerGuideLoader newInstance() {
        return new PowerGuideLoader(epgRepositoryProvider.get(), subscribeOnSchedulerProvider.get(), observeOnSchedulerProvider.get());
    }

    /**
     * Static entry point taking the same providers as the constructor, returned as the Factory
     * interface.
     */
    public static Factory<PowerGuideLoader> create(Provider<EpgRepository> epgRepositoryProvider, Provider<ReactivePairSupplier> subscribeOnSchedulerProvider, Provider<ReactiveSupplier> observeOnSchedulerProvider) {
        return new PowerGuideLoaderFactory(epgRepositoryProvider, subscribeOnSchedulerProvider, observeOnSchedulerProvider);
    }
}
