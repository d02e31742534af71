/*
 * Dagger factory for an AlertDialog.Builder: each get() asks the module for a new builder on the
 * provider's Context and rejects null via checkNotNull.
 */
package com.lanvonex.core.di.activity;

import android.content.Context;
import android.support.v7.app.AlertDialog;

public final class AlertDialogBuilderFactory implements dagger.internal.Factory<AlertDialog.Builder> {
  private final SsoModule module;
  private final javax.inject.Provider<Context> contextProvider;

  public AlertDialogBuilderFactory(SsoModule module, javax.inject.Provider<Context> contextProvider) {
    assert (module != null);
    this.module = module;
    assert (contextProvider != null);
    this.contextProvider = contextProvider;
  }

  @Override
  public AlertDialog.Builder get() {
    // SsoModule builds it with the app's dialog theme style, so callers get themed dialogs without
    // setting a style.
    return dagger.internal.Preconditions.checkNotNull(
      module.provideAlertDialogBuilder(contextProvider.get()), 
      "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<AlertDialog.Builder> create(SsoModule module, javax.inject.Provider<Context> contextProvider) {    return new AlertDialogBuilderFactory(module, contextProvider);
  }
}
