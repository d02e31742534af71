/*
 * Builds an IMA ads loader for a stream only when that stream carries ad info. It parses the VAST
 * URL into a Uri and sets the IMA SDK language from LocaleProvider. Without stream info or ad info
 * it returns null, and MediaSourceFactory.createAdsMediaSource then returns null as well.
 */
package com.lanvonex.core.player;

import android.content.Context;
import android.net.Uri;

import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.lanvonex.core.model.AdInfo;
import com.lanvonex.core.model.StreamInfo;
import com.lanvonex.core.provider.LocaleProvider;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class ImaAdsLoaderFactory {
    private final Context context;
    private final LocaleProvider localeProvider;

    public final ImaAdsLoader createAdsLoader(StreamInfo streamInfo) {
        Uri vastUri = this.getVastUri(streamInfo);
        if (vastUri != null) {
            ImaSdkSettings imaSdkSettings = ImaSdkFactory.getInstance().createImaSdkSettings();
            Intrinsics.checkExpressionValueIsNotNull(imaSdkSettings, "imaSdkSettings");
            Locale locale = this.localeProvider.getLocale();
            Intrinsics.checkExpressionValueIsNotNull(locale, "localeProvider.locale");
            // Only the language part of the locale is sent: a German-Germany locale gives "de",
            // not "de_DE".
            imaSdkSettings.setLanguage(locale.getLanguage());
            return new ImaAdsLoader.Builder(this.context)
                    .setImaSdkSettings(imaSdkSettings)
                    .buildForAdTag(vastUri);
        }

        return null;
    }

    /**
     * Returns null at the first missing link, which is either a null streamInfo or a null adInfo.
     */
    private final Uri getVastUri(StreamInfo streamInfo) {
        if (streamInfo != null) {
            AdInfo adInfo = streamInfo.getAdInfo();
            if (adInfo != null) {
                return Uri.parse(adInfo.getVastUrl());
            }
        }
        return null;
    }

    public ImaAdsLoaderFactory(Context context, LocaleProvider localeProvider) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(localeProvider, "localeProvider");
        this.context = context;
        this.localeProvider = localeProvider;
    }
}
