/*
 * Turns already-resolved dependencies into playback objects: it wraps a CastController in a cast
 * session, creates a default load control factory and constructs the preview presenter. Every
 * method builds a new instance on each call and the module holds no state, so any sharing or
 * scoping is up to the caller.
 */
package com.lanvonex.core.di.app;

import android.content.Context;

import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.cast.CastSessionImpl;
import com.lanvonex.core.cast.CastWrapper;
import com.lanvonex.core.player.ImaAdsLoaderFactory;
import com.lanvonex.core.player.MediaSourceFactory;
import com.lanvonex.core.player.PlayerFactory;
import com.lanvonex.core.player.loadcontrol.DefaultLoadControlFactory;
import com.lanvonex.core.player.loadcontrol.LoadControlFactory;
import com.lanvonex.core.provider.ConnectivityProvider;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.provider.language.LanguageProvider;
import com.lanvonex.core.service.StreamController;
import com.lanvonex.core.service.retrofit.WatchManager;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.config.SettingsStore;
import com.lanvonex.core.util.Tracker;
import com.lanvonex.mobile.cast.CastController;
import com.lanvonex.mobile.components.previewplayer.PreviewPresenter;
import com.lanvonex.mobile.components.previewplayer.PreviewPresenterContract;

public class PlayerModule {

    /**
     * Two calls with the same controller produce two separate CastSessionImpl objects around it.
     */
    CastWrapper provideCastSession(CastController provider) {
        return new CastSessionImpl(provider);
    }

    LoadControlFactory providePlaybackTracker() {
        return new DefaultLoadControlFactory();
    }


    /**
     * Parameter names do not describe their types; for example, settingsStore is a
     * ResourceProvider and clock is a Tracker. Match arguments by type and position, not by name.
     */
    PreviewPresenterContract providePreviewPlayer(
            Context context,
            SettingsStore dataStore,
            SessionStore channelSource,
            ResourceProvider settingsStore,
            LanguageProvider cacheStore,
            StreamController serviceListener,
            AppPreferences appComponent,
            Tracker clock,
            ConnectivityProvider sessionStore,
            WatchManager apiInterceptor,
            PlayerFactory guideData,
            MediaSourceFactory eventLog,
            ImaAdsLoaderFactory analytics) {
        // Arguments are passed to PreviewPresenter in exactly the order received. A change to
        // either signature must be mirrored here and in the factory that calls this method.
        return new PreviewPresenter(
                context,
                dataStore,
                channelSource,
                settingsStore,
                cacheStore,
                serviceListener,
                appComponent,
                clock,
                sessionStore,
                apiInterceptor,
                guideData,
                eventLog,
                analytics
        );
    }

}
