/*
 * Builds `RecordingListPresenter` instances for injection. `get()` constructs a presenter around
 * the view-holder provider and then runs the members injector on it, so a new presenter comes back
 * on each call.
 */
package com.lanvonex.mobile.components.recording.list;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class RecordingPresenterFactory implements Factory<RecordingListPresenter> {
  /**
   * Always true, so the null checks in the constructor never throw.
   */
  private static final boolean assertionsOff = true;

  private final MembersInjector<RecordingListPresenter> membersInjector;

  private final Provider<RecordingViewHolder> viewHolderProvider;

  @Override
  public RecordingListPresenter get() {
    return createPresenter();
  }

  public RecordingPresenterFactory(
      MembersInjector<RecordingListPresenter> membersInjector,
      Provider<RecordingViewHolder> viewHolderProvider) {
    if (!assertionsOff && membersInjector == null) {
      throw new AssertionError();
    }
    this.membersInjector = membersInjector;
    if (!assertionsOff && viewHolderProvider == null) {
      throw new AssertionError();
    }
    this.viewHolderProvider = viewHolderProvider;
  }

  /**
   * Field injection runs on the freshly built presenter, which is then returned. The view-holder
   * provider is passed unresolved, so holders are created only when the presenter asks for them.
   */
  public RecordingListPresenter createPresenter() {
    return MembersInjectors.injectMembers(membersInjector,
        new RecordingListPresenter(
      viewHolderProvider
    ));
  }

  public static Factory<RecordingListPresenter> create(
      MembersInjector<RecordingListPresenter> membersInjector,
      Provider<RecordingViewHolder> viewHolderProvider) {
    return new RecordingPresenterFactory(membersInjector, viewHolderProvider);
  }
}
