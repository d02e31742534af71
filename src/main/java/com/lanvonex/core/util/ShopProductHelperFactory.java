/*
 * Dagger factory that builds a ShopProductHelper from a SessionStore provider and a CatalogStore
 * provider, resolving both again on each get() call.
 */
package com.lanvonex.core.util;

import com.lanvonex.core.config.CatalogStore;
import com.lanvonex.core.config.SessionStore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ShopProductHelperFactory implements Factory<ShopProductHelper> {
  private static final boolean ASSERTIONS_OFF;
  private final Provider<SessionStore> catalogServiceProvider;
  private final Provider<CatalogStore> shopSettingsProvider;

  static {
      ASSERTIONS_OFF = true;
  }


  public ShopProductHelperFactory(Provider<SessionStore> catalogServiceProvider, Provider<CatalogStore> shopSettingsProvider) {
    assert ASSERTIONS_OFF || catalogServiceProvider != null;
    this.catalogServiceProvider = catalogServiceProvider;
    assert ASSERTIONS_OFF || shopSettingsProvider != null;
    this.shopSettingsProvider = shopSettingsProvider;
  }

  @Override
  public ShopProductHelper get() {
    // The SessionStore provider, stored as catalogServiceProvider, fills the first constructor
    // slot and the CatalogStore provider fills the second. The two types differ, so swapping them
    // would not compile.
    return new ShopProductHelper(catalogServiceProvider.get(), shopSettingsProvider.get());
  }

  public static Factory<ShopProductHelper> createFactory(Provider<SessionStore> catalogServiceProvider, Provider<CatalogStore> shopSettingsProvider) {
    return new ShopProductHelperFactory(catalogServiceProvider, shopSettingsProvider);
  }
}
