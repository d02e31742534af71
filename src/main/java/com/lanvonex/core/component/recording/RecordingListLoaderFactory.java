/*
 * Dagger factory that builds a RecordingListLoader from a ContentResolver provider and a scheduler
 * provider. Each get or newInstance call reads both providers and constructs a new loader, so
 * nothing is cached here.
 */
package com.lanvonex.core.component.recording;

import android.content.ContentResolver;

import javax.inject.Provider;

import com.lanvonex.core.reactive.ReactivePairSupplier;

import dagger.internal.Factory;

public final class RecordingListLoaderFactory implements Factory<RecordingListLoader> {
    private final Provider<ContentResolver> contentResolverProvider;
    private final Provider<ReactivePairSupplier> subscribeOnSchedulerProvider;

    /**
     * Fixed to true, so the constructor's null checks never run and both providers are stored as
     * given.
     */
    private static final boolean $assertionsDisabled = true;

    @Override
    public RecordingListLoader get() {
        return newInstance();
    }

    public RecordingListLoaderFactory(Provider<ContentResolver> contentResolverProvider, Provider<ReactivePairSupplier> subscribeOnSchedulerProvider) {

        if (!$assertionsDisabled && contentResolverProvider == null) {
            throw new AssertionError();
        } else {
            this.contentResolverProvider = contentResolverProvider;
            if (!$assertionsDisabled && subscribeOnSchedulerProvider == null) {
                throw new AssertionError();
            } else {
                this.subscribeOnSchedulerProvider = subscribeOnSchedulerProvider;
            }
        }
    }

    /**
     * The loader's constructor rejects null arguments, so a provider yielding null makes this
     * throw.
     */
    public RecordingListLoader newInstance() {
        return new RecordingListLoader(contentResolverProvider.get(), subscribeOnSchedulerProvider.get());
    }

    /**
     * Static entry point taking the same providers as the constructor, returned as the Factory
     * interface.
     */
    public static Factory<RecordingListLoader> create(Provider<ContentResolver> contentResolverProvider, Provider<ReactivePairSupplier> subscribeOnSchedulerProvider) {
        return new RecordingListLoaderFactory(contentResolverProvider, subscribeOnSchedulerProvider);
    }
}
