package com.lanvonex.mobile.cast;

import android.content.Context;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.lanvonex.core.AppConfig;

import java.util.List;

/**
 * Tells the Cast framework which receiver application to launch (the manifest names this class
 * as its OPTIONS_PROVIDER_CLASS_NAME). The build's Chromecast app id is used; a build without one
 * uses the default media receiver.
 */
public class CastOptionsProvider implements OptionsProvider {

    @Override
    public CastOptions getCastOptions(Context context) {
        String appId = new AppConfig().getDefaultChromecastAppId();
        if (appId == null || appId.isEmpty()) {
            appId = CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID;
        }
        return new CastOptions.Builder()
                .setReceiverApplicationId(appId)
                .build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        return null;
    }
}
