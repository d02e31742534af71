/*
 * Fills a RecordingsListFragment's injected fields from ten providers that are fixed at
 * construction. The first three go to the base fragment through BaseFragmentMembersInjector's
 * static helpers, which take the providers themselves. The other seven are assigned directly from
 * get() calls. create is the static entry point that builds the injector, and injectMembers can be
 * called once for each fragment instance.
 */
package com.lanvonex.mobile.components.recording.list;

import com.lanvonex.core.component.list.adapter.ItemAdapter;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.loader.RecordingLoader;
import com.lanvonex.core.provider.BroadcastManager;
import com.lanvonex.core.provider.ConnectivityProvider;
import com.lanvonex.core.provider.ProviderStore;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.ui.BaseFragmentMembersInjector;
import com.lanvonex.core.util.Tracker;
import com.lanvonex.core.views.recyclerview.DividerDecoration;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects a RecordingsListFragment: the three base-fragment fields, then its own in declaration
 * order. Each injection asks every provider again.
 */
public final class RecordingsListFragment_MembersInjector implements MembersInjector<RecordingsListFragment> {
  /**
   * These three providers serve only the base fragment's fields; the seven below serve the
   * recordings fragment's own fields.
   */
  private final Provider<Tracker> trackerProvider;
  private final Provider<BroadcastManager> broadcastManagerProvider;
  private final Provider<ProviderStore> providerStoreProvider;
  /**
   * The field name differs from the type: this provides a SessionService that ends up in the
   * fragment's recordingsService field.
   */
  private final Provider<SessionService> recordingsServiceProvider;
  /**
   * Likewise a SessionStore provider that fills the fragment's configuration field.
   */
  private final Provider<SessionStore> configurationProvider;
  private final Provider<ConnectivityProvider> connectivityProviderProvider;
  private final Provider<RecordingLoader> recordingsLoaderProvider;
  private final Provider<ItemAdapter> adapterProvider;
  private final Provider<RecordingListPresenter> presenterProvider;
  private final Provider<DividerDecoration> itemDecorationProvider;

  public RecordingsListFragment_MembersInjector(
      Provider<Tracker> trackerProvider,
      Provider<BroadcastManager> broadcastManagerProvider,
      Provider<ProviderStore> providerStoreProvider,
      Provider<SessionService> recordingsServiceProvider,
      Provider<SessionStore> configurationProvider,
      Provider<ConnectivityProvider> connectivityProviderProvider,
      Provider<RecordingLoader> recordingsLoaderProvider,
      Provider<ItemAdapter> adapterProvider,
      Provider<RecordingListPresenter> presenterProvider,
      Provider<DividerDecoration> itemDecorationProvider) {
    this.trackerProvider = trackerProvider;
    this.broadcastManagerProvider = broadcastManagerProvider;
    this.providerStoreProvider = providerStoreProvider;
    this.recordingsServiceProvider = recordingsServiceProvider;
    this.configurationProvider = configurationProvider;
    this.connectivityProviderProvider = connectivityProviderProvider;
    this.recordingsLoaderProvider = recordingsLoaderProvider;
    this.adapterProvider = adapterProvider;
    this.presenterProvider = presenterProvider;
    this.itemDecorationProvider = itemDecorationProvider;
  }

  public static MembersInjector<RecordingsListFragment> create(
      Provider<Tracker> trackerProvider,
      Provider<BroadcastManager> broadcastManagerProvider,
      Provider<ProviderStore> providerStoreProvider,
      Provider<SessionService> recordingsServiceProvider,
      Provider<SessionStore> configurationProvider,
      Provider<ConnectivityProvider> connectivityProviderProvider,
      Provider<RecordingLoader> recordingsLoaderProvider,
      Provider<ItemAdapter> adapterProvider,
      Provider<RecordingListPresenter> presenterProvider,
      Provider<DividerDecoration> itemDecorationProvider) {
    // Arguments go on in the same order as the constructor's parameters; swapping two providers of
    // the same type here would not be caught by the compiler.
    return new RecordingsListFragment_MembersInjector(trackerProvider, broadcastManagerProvider, providerStoreProvider,
        recordingsServiceProvider, configurationProvider, connectivityProviderProvider, recordingsLoaderProvider,
        adapterProvider, presenterProvider, itemDecorationProvider);
  }

  @Override
  public void injectMembers(RecordingsListFragment instance) {
    // Checked first, so nothing is injected when the instance is null.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base fields go first, so they are set before any subclass field is assigned.
    BaseFragmentMembersInjector.injectTracking(instance, trackerProvider);
    BaseFragmentMembersInjector.injectBroadcastManager(instance, broadcastManagerProvider);
    BaseFragmentMembersInjector.injectRegistry(instance, providerStoreProvider);
    // Direct field writes need these fields to be non-private and reachable from this package.
    instance.recordingsService = recordingsServiceProvider.get();
    instance.configuration = configurationProvider.get();
    instance.connectivityProvider = connectivityProviderProvider.get();
    instance.recordingsLoader = recordingsLoaderProvider.get();
    instance.adapter = adapterProvider.get();
    // The presenter comes from its own provider; whether it is the one the adapter uses depends on
    // the providers' scopes.
    instance.presenter = presenterProvider.get();
    instance.itemDecoration = itemDecorationProvider.get();
  }
}
