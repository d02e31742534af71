/*
 * Populates three fields of a ProviderViewHolder from providers stored at construction. create is
 * a static shortcut for the constructor. injectMembers reads each provider once per call, in
 * declaration order, after refusing a null target.
 */
package com.lanvonex.mobile.adpater.viewholder;

import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.provider.AndroidOsProvider;
import com.lanvonex.core.provider.ResourceProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProviderViewHolder_Factory implements MembersInjector<ProviderViewHolder> {
  private final Provider<SessionStore> configProvider;

  private final Provider<ResourceProvider> channelListProvider;

  private final Provider<AndroidOsProvider> providerManagerProvider;

  public ProviderViewHolder_Factory(
      Provider<SessionStore> configProvider,
      Provider<ResourceProvider> channelListProvider,
      Provider<AndroidOsProvider> providerManagerProvider) {
    // The null checks run only under enabled assertions. Otherwise a null provider is kept and
    // fails when injectMembers calls get() on it.
    assert configProvider != null;
    this.configProvider = configProvider;
    assert channelListProvider != null;
    this.channelListProvider = channelListProvider;
    assert providerManagerProvider != null;
    this.providerManagerProvider = providerManagerProvider;
  }

  public static MembersInjector<ProviderViewHolder> create(
      Provider<SessionStore> configProvider,
      Provider<ResourceProvider> channelListProvider,
      Provider<AndroidOsProvider> providerManagerProvider) {
    return new ProviderViewHolder_Factory(configProvider, channelListProvider, providerManagerProvider);
  }

  @Override
  public void injectMembers(ProviderViewHolder instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // These lines alone link provider to field: channelListProvider's ResourceProvider becomes
    // stringUtils, and providerManagerProvider's AndroidOsProvider becomes versionChecker.
    instance.configuration = configProvider.get();
    instance.stringUtils = channelListProvider.get();
    instance.versionChecker = providerManagerProvider.get();
  }
}
