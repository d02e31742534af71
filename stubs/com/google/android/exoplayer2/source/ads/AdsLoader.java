// Stand-in for ExoPlayer's ads AdsLoader (not served): loads ads for an AdsMediaSource and shows them over the player.
package com.google.android.exoplayer2.source.ads;

import android.view.ViewGroup;

import com.google.android.exoplayer2.ExoPlayer;

import java.io.IOException;

public interface AdsLoader {

    interface EventListener {
        default void onAdClicked() {
        }

        default void onAdTapped() {
        }

        default void onAdLoadError(IOException error) {
        }
    }

    void setSupportedContentTypes(int... contentTypes);

    void attachPlayer(ExoPlayer player, EventListener eventListener, ViewGroup adUiViewGroup);

    void detachPlayer();

    void release();
}
