package com.lanvonex.core.di.activity;

/**
 * Unlike provideGoogleApiClient, the module method used here has no SSO-provider check.
 */
public final class GoogleSignInClientFactory implements a.a.b_2<com.google.android.gms.auth.api.signin.b_2> {
  private final SsoModule module;

  public GoogleSignInClientFactory(SsoModule module) {
    assert (module != null);
    this.module = module;
  }

  @Override
  public com.google.android.gms.auth.api.signin.b_2 get() {
    return a.a.d.a(
      module.provideGoogleSignInClient(), 
      "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<com.google.android.gms.auth.api.signin.b_2> create(SsoModule module) {    return new GoogleSignInClientFactory(module);
  }
}
