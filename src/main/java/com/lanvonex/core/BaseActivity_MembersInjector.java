/*
 * Dagger members injector that fills BaseActivity's five package-private service fields from their
 * providers, either all at once in injectMembers or one at a time through the static inject
 * methods. Each provider's get() is called once per injection. Some provider names differ from the
 * fields they fill; for example channelSourceProvider fills channelProvider and
 * streamSourceProvider fills streamProvider.
 */
package com.lanvonex.core;

import com.lanvonex.core.component.recording.PowerGuideLoader;
import com.lanvonex.core.provider.BroadcastManager;
import com.lanvonex.core.provider.DialogBuilderFactory;
import com.lanvonex.core.service.retrofit.WatchManager;
import com.lanvonex.core.util.Tracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private Provider<Tracker> trackingManagerProvider;
  private Provider<BroadcastManager> channelSourceProvider;
  private Provider<DialogBuilderFactory> streamSourceProvider;
  private Provider<WatchManager> apiClientProvider;
  private Provider<PowerGuideLoader> componentHelperProvider;

  public BaseActivity_MembersInjector(
      Provider<Tracker> trackingManagerProvider,
      Provider<BroadcastManager> channelSourceProvider,
      Provider<DialogBuilderFactory> streamSourceProvider,
      Provider<WatchManager> apiClientProvider,
      Provider<PowerGuideLoader> componentHelperProvider) {
    this.trackingManagerProvider = trackingManagerProvider;
    this.channelSourceProvider = channelSourceProvider;
    this.streamSourceProvider = streamSourceProvider;
    this.apiClientProvider = apiClientProvider;
    this.componentHelperProvider = componentHelperProvider;
  }
  
  @Override
  public void injectMembers(BaseActivity instance) {
    // A null activity fails with NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.trackingManager = trackingManagerProvider.get();
    instance.channelProvider = channelSourceProvider.get();
    instance.streamProvider = streamSourceProvider.get();
    instance.apiClient = apiClientProvider.get();
    instance.componentHelper = componentHelperProvider.get();
  }

  /**
   * Each static helper sets one field, so fields can be filled individually; unlike injectMembers,
   * these helpers do not check the instance for null.
   */
  public static void injectTrackingManager(BaseActivity instance, Provider<Tracker> trackingManagerProvider) {
    instance.trackingManager = trackingManagerProvider.get();
  }

  public static void injectChannelProvider(BaseActivity instance, Provider<BroadcastManager> channelProviderProvider) {
    instance.channelProvider = channelProviderProvider.get();
  }

  public static void injectStreamProvider(BaseActivity instance, Provider<DialogBuilderFactory> streamProviderProvider) {
    instance.streamProvider = streamProviderProvider.get();
  }

  public static void injectApiClient(BaseActivity instance, Provider<WatchManager> apiClientProvider) {
    instance.apiClient = apiClientProvider.get();
  }

  public static void injectComponentHelper(BaseActivity instance, Provider<PowerGuideLoader> componentHelperProvider) {
    instance.componentHelper = componentHelperProvider.get();
  }
}
