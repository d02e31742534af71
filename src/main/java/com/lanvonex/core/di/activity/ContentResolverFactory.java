/*
 * Supplies a ContentResolver by calling SsoModule.provideContentResolver() directly, with no
 * injected inputs. A null result becomes a NullPointerException, and get() and create() are thin
 * wrappers around that call.
 */
package com.lanvonex.core.di.activity;

import android.content.ContentResolver;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContentResolverFactory implements Factory<ContentResolver> {
  private final SsoModule module;

  public ContentResolverFactory(SsoModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ContentResolver get() {
    return provideContentResolver();
  }

  public ContentResolver provideContentResolver() {  
    // The module is asked again on every call.
    return Preconditions.checkNotNull(module.provideContentResolver(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContentResolver> create(SsoModule module) {  
    return new ContentResolverFactory(module);
  }
}
