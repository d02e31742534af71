/*
 * Supplies GoogleSignInOptions from SsoModule.provideGoogleSignInOptions() with no inputs and
 * throws a NullPointerException on null. Its output type matches the signInOptionsProvider input
 * of GoogleApiClientFactory, so the two can be chained.
 */
package com.lanvonex.core.di.activity;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GoogleSignInOptionsFactory implements Factory<GoogleSignInOptions> {
  private final SsoModule module;

  public GoogleSignInOptionsFactory(SsoModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public GoogleSignInOptions get() {
    return provideGoogleSignInOptions();
  }

  public GoogleSignInOptions provideGoogleSignInOptions() {  
    // The module is asked anew on each call.
    return Preconditions.checkNotNull(module.provideGoogleSignInOptions(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GoogleSignInOptions> create(SsoModule module) {  
    return new GoogleSignInOptionsFactory(module);
  }
}
