package com.lanvonex.core.views;

/**
 * The contract of a player view (BasePlayerView) towards the screen that holds it.
 */
public interface BaseWatchContract {

    interface PlayerView {
        void setSubtitle(CharSequence subtitle);

        void setBuffering2(boolean isBuffering);

        void showDialog();

        void hideDialog();

        void showToast(CharSequence text);

        void notifyListener(String room, boolean isReady);
    }
}
