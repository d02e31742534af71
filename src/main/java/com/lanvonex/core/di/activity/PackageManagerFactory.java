/*
 * Supplies a PackageManager by taking a Context from its provider and handing it to
 * SsoModule.providePackageManager. It fails with a NullPointerException if the module returns
 * null. get() delegates to providePackageManager(), and create() calls the constructor.
 */
package com.lanvonex.core.di.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PackageManagerFactory implements Factory<PackageManager> {
  private final SsoModule module;

  private final Provider<Context> contextProvider;

  public PackageManagerFactory(
      SsoModule module,
      Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public PackageManager get() {
    return providePackageManager();
  }

  public PackageManager providePackageManager() {  
    // The Context is fetched when get() is called, not at construction, so each get() uses
    // whatever Context the provider returns at that moment.
    return Preconditions.checkNotNull(module.providePackageManager(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PackageManager> create(
      SsoModule module,
      Provider<Context> contextProvider) {  
    return new PackageManagerFactory(module, contextProvider);
  }
}
