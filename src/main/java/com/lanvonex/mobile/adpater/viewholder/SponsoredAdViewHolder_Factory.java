/*
 * Injects a SponsoredAdViewHolder with a density converter, an ad loader and a context. Each comes
 * from a provider stored when the injector is built, and every injectMembers call fetches all
 * three again through get().
 */
package com.lanvonex.mobile.adpater.viewholder;

import android.content.Context;

import com.lanvonex.core.provider.AdLoaderProvider;
import com.lanvonex.core.util.DensityConverter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SponsoredAdViewHolder_Factory implements MembersInjector<SponsoredAdViewHolder> {
  private final Provider<DensityConverter> userProvider;

  private final Provider<AdLoaderProvider> adProvider;

  private final Provider<Context> contextProvider;

  public SponsoredAdViewHolder_Factory(
      Provider<DensityConverter> userProvider,
      Provider<AdLoaderProvider> adProvider,
      Provider<Context> contextProvider) {
    // The asserts reject null providers only when assertions are enabled; otherwise the null
    // surfaces at injection time.
    assert userProvider != null;
    this.userProvider = userProvider;
    assert adProvider != null;
    this.adProvider = adProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<SponsoredAdViewHolder> create(
      Provider<DensityConverter> userProvider,
      Provider<AdLoaderProvider> adProvider,
      Provider<Context> contextProvider) {
    return new SponsoredAdViewHolder_Factory(userProvider, adProvider, contextProvider);
  }

  @Override
  public void injectMembers(SponsoredAdViewHolder instance) {
    // The null check comes first, so a null target causes no provider lookups.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // userProvider is the DensityConverter source, and its value goes to sizeConverter.
    instance.sizeConverter = userProvider.get();
    instance.adLoader = adProvider.get();
    instance.context = contextProvider.get();
  }
}
