/*
 * Pairs a view and a presenter for starting playback from a watch intent: the view receives a
 * PlayableInfo or one error outcome, and the presenter adds only lifecycle callbacks.
 */
package com.lanvonex.core.player;

import com.lanvonex.core.ActivityLifecycleListener;
import com.lanvonex.core.service.retrofit.ZapiException;

/**
 * Contract interface for views and presenters working with watch intents.
 */
public interface WatchIntentContract {

    interface View2 {
        void showPlayable(PlayableInfo playable);

        void showError(ZapiException e);

        void showChannelUnavailable();

        void showWifiNeeded();

        void showHiQNeeded();
    }

    interface Presenter extends ActivityLifecycleListener {
    }
}
