/*
 * Dagger factory that returns the sign-in API from SsoModule, wrapped in checkNotNull with a fixed
 * message.
 */
package com.lanvonex.core.di.activity;

public final class GoogleSignInClientFactory implements dagger.internal.Factory<com.google.android.gms.auth.api.signin.GoogleSignInApi> {
  private final SsoModule module;

  public GoogleSignInClientFactory(SsoModule module) {
    assert (module != null);
    this.module = module;
  }

  @Override
  public com.google.android.gms.auth.api.signin.GoogleSignInApi get() {
    // The module returns the static Auth.GoogleSignInApi field, so every get() yields the same
    // object.
    return dagger.internal.Preconditions.checkNotNull(
      module.provideGoogleSignInClient(), 
      "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<com.google.android.gms.auth.api.signin.GoogleSignInApi> create(SsoModule module) {    return new GoogleSignInClientFactory(module);
  }
}
