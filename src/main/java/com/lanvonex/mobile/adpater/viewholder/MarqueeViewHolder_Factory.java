/*
 * Holds two providers taken at construction and reads both afresh on every injectMembers call.
 * Nothing else is cached between calls.
 */
package com.lanvonex.mobile.adpater.viewholder;

import android.content.Context;

import com.lanvonex.mobile.pager.PagerHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets pagerHelper and context on a MarqueeViewHolder from the two providers.
 */
public final class MarqueeViewHolder_Factory implements MembersInjector<MarqueeViewHolder> {
  private final Provider<PagerHelper> eventProvider;

  private final Provider<Context> contextProvider;

  public MarqueeViewHolder_Factory(
      Provider<PagerHelper> eventProvider, Provider<Context> contextProvider) {
    // These null checks guard only when assertions are enabled; otherwise a null provider fails
    // later, at get().
    assert eventProvider != null;
    this.eventProvider = eventProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<MarqueeViewHolder> create(
      Provider<PagerHelper> eventProvider, Provider<Context> contextProvider) {
    return new MarqueeViewHolder_Factory(eventProvider, contextProvider);
  }

  @Override
  public void injectMembers(MarqueeViewHolder instance) {
    // Rejecting a null target first means neither provider is touched when the call fails.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.pagerHelper = eventProvider.get();
    instance.context = contextProvider.get();
  }
}
