package com.lanvonex.core.di.activity;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * Each get() yields a new themed builder for the current context, so builders are never shared
 * between dialogs.
 */
public final class AlertDialogBuilderFactory implements a.a.b_2<AlertDialog.Builder> {
  private final SsoModule module;
  private final javax.a.a_2<Context> contextProvider;

  public AlertDialogBuilderFactory(SsoModule module, javax.a.a_2<Context> contextProvider) {
    assert (module != null);
    this.module = module;
    assert (contextProvider != null);
    this.contextProvider = contextProvider;
  }

  @Override
  public AlertDialog.Builder get() {
    return a.a.d.a(
      module.provideAlertDialogBuilder(contextProvider.get()), 
      "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<AlertDialog.Builder> create(SsoModule module, javax.a.a_2<Context> contextProvider) {    return new AlertDialogBuilderFactory(module, contextProvider);
  }
}
