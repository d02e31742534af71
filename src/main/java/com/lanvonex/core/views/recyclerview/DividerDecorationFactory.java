/*
 * Injection factory that builds a new DividerDecoration on every get(), passing the Context taken
 * from the provider and then running the members injector over the new object.
 */
package com.lanvonex.core.views.recyclerview;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import android.content.Context;

import javax.inject.Provider;

public final class DividerDecorationFactory implements Factory<DividerDecoration> {
  private final MembersInjector<DividerDecoration> decorationLazy;
  private final Provider<Context> contextProvider;

  public DividerDecorationFactory(
      MembersInjector<DividerDecoration> decorationLazy, Provider<Context> contextProvider) {
    // These asserts only run when Java assertions are enabled; otherwise a null argument is stored
    // as is.
    assert decorationLazy != null;
    this.decorationLazy = decorationLazy;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DividerDecoration get() {
    return MembersInjectors.injectMembers(
        decorationLazy, new DividerDecoration(contextProvider.get()));
  }

  public static Factory<DividerDecoration> create(
      MembersInjector<DividerDecoration> decorationLazy, Provider<Context> contextProvider) {
    return new DividerDecorationFactory(decorationLazy, contextProvider);
  }
}
