/*
 * Dagger factory that builds a RecordingLoader from three providers and then runs its members
 * injector on it. get creates a new loader on every call and reads each provider afresh. create is
 * the static entry point that wraps the providers.
 */
package com.lanvonex.core.loader;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.lanvonex.core.provider.ResourceProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class RecordingLoader_Factory implements Factory<RecordingLoader> {
  private final MembersInjector<RecordingLoader> membersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<LoaderManager> loaderManagerProvider;

  private final Provider<ResourceProvider> recordingProviderProvider;

  public RecordingLoader_Factory(MembersInjector<RecordingLoader> membersInjector, Provider<Context> contextProvider, Provider<LoaderManager> loaderManagerProvider, Provider<ResourceProvider> recordingProviderProvider) {
    // These asserts run only when assertions are enabled; with them off, a null provider fails
    // later inside get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert loaderManagerProvider != null;
    this.loaderManagerProvider = loaderManagerProvider;
    assert recordingProviderProvider != null;
    this.recordingProviderProvider = recordingProviderProvider;
  }

  @Override
  public RecordingLoader get(){
    // Constructor injection comes first, then field and method injection on the finished instance,
    // which injectMembers returns.
    return MembersInjectors.injectMembers(
        membersInjector, new RecordingLoader(contextProvider.
        get(), loaderManagerProvider.
        get(), recordingProviderProvider.
        get()));
  }

  public static Factory<RecordingLoader> create(MembersInjector<RecordingLoader> membersInjector, Provider<Context> contextProvider, Provider<LoaderManager> loaderManagerProvider, Provider<ResourceProvider> recordingProviderProvider) {
    return new RecordingLoader_Factory(membersInjector, contextProvider, loaderManagerProvider, recordingProviderProvider);
  }
}
