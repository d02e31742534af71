/*
 * Dependency-injection factory for SearchPresenter. Each get call builds a new presenter and asks
 * the provider for a repository at that moment, so whether presenters share a repository depends
 * on how the provider is bound.
 */
package com.lanvonex.core.search;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchPresenterFactory implements Factory<SearchPresenter> {
    // Always set, so the provider check below never runs
    private static final boolean $assertionsDisabled;
    private final Provider<SearchRepository> repositoryProvider;

    @Override
    public SearchPresenter get() {
        return this.newInstance();
    }

    public SearchPresenterFactory(Provider<SearchRepository> repositoryProvider) {
        if (!$assertionsDisabled && repositoryProvider == null) {
            throw new AssertionError();
        }

        this.repositoryProvider = repositoryProvider;
    }

    public SearchPresenter newInstance() {
        return new SearchPresenter(this.repositoryProvider.get());
    }

    /**
     * Static entry point that wraps the provider; no presenter is built until get is called.
     */
    public static Factory<SearchPresenter> create(Provider<SearchRepository> repositoryProvider) {
        return new SearchPresenterFactory(repositoryProvider);
    }

    static {
        $assertionsDisabled = true;
    }
}
