/*
 * Injects a recordings fragment's fields from five providers. The fragment's base-class tracking,
 * broadcast and registry fields are filled first, then its tab adapter from the navigator
 * provider, and finally its presenter. The instance comes from `create` or the constructor.
 */
package com.lanvonex.mobile.components.recording;

import com.lanvonex.core.provider.BroadcastManager;
import com.lanvonex.core.provider.ProviderStore;
import com.lanvonex.core.ui.BaseFragmentMembersInjector;
import com.lanvonex.core.util.Tracker;
import com.lanvonex.mobile.components.common.TabFragment_MembersInjector;
import com.lanvonex.mobile.components.common.tabs.FragmentNavigator;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RecordingsFragmentInjector implements MembersInjector<RecordingsFragment> {
  /**
   * Because this is always true, every `!assertionsOff && ... == null` test below is false, so the
   * constructor never throws and stores null providers as given.
   */
  private static final boolean assertionsOff = true;

  private final Provider<Tracker> sessionProvider;

  private final Provider<BroadcastManager> recordingProvider;

  private final Provider<ProviderStore> contentProvider;

  private final Provider<FragmentNavigator> navigatorProvider;

  private final Provider<RecordingListPresenter> presenterProvider;

  public RecordingsFragmentInjector(
      Provider<Tracker> sessionProvider,
      Provider<BroadcastManager> recordingProvider,
      Provider<ProviderStore> contentProvider,
      Provider<FragmentNavigator> navigatorProvider,
      Provider<RecordingListPresenter> presenterProvider) {
    if (!assertionsOff && sessionProvider == null) {
      throw new AssertionError();
    }
    this.sessionProvider = sessionProvider;
    if (!assertionsOff && recordingProvider == null) {
      throw new AssertionError();
    }
    this.recordingProvider = recordingProvider;
    if (!assertionsOff && contentProvider == null) {
      throw new AssertionError();
    }
    this.contentProvider = contentProvider;
    if (!assertionsOff && navigatorProvider == null) {
      throw new AssertionError();
    }
    this.navigatorProvider = navigatorProvider;
    if (!assertionsOff && presenterProvider == null) {
      throw new AssertionError();
    }
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static entry point that just wraps the constructor. It lets callers obtain the injector typed
   * as `MembersInjector` without naming this class.
   */
  public static MembersInjector<RecordingsFragment> create(
      Provider<Tracker> sessionProvider,
      Provider<BroadcastManager> recordingProvider,
      Provider<ProviderStore> contentProvider,
      Provider<FragmentNavigator> navigatorProvider,
      Provider<RecordingListPresenter> presenterProvider) {
    return new RecordingsFragmentInjector(
        sessionProvider, recordingProvider, contentProvider, navigatorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(RecordingsFragment instance) {
    // The fragment is the only argument checked here. A null provider would only fail later, when
    // it is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The first four providers are handed over as providers rather than values, so the helper
    // methods decide when `get()` is called.
    BaseFragmentMembersInjector.injectTracking(instance, sessionProvider);
    BaseFragmentMembersInjector.injectBroadcastManager(instance, recordingProvider);
    BaseFragmentMembersInjector.injectRegistry(instance, contentProvider);
    TabFragment_MembersInjector.injectAdapter(instance, navigatorProvider);
    // Unlike the fields above, the presenter is resolved once, right now. Each injection then
    // stores whatever instance the provider returns at that moment.
    instance.presenter = presenterProvider.get();
  }
}
