// Stand-in for ExoPlayer's DefaultDrmSessionEventListener (not served): hears licence events of a DefaultDrmSessionManager.
package com.google.android.exoplayer2.drm;

public interface DefaultDrmSessionEventListener {
    default void onDrmKeysLoaded() {
    }

    default void onDrmSessionManagerError(Exception error) {
    }

    default void onDrmKeysRestored() {
    }

    default void onDrmKeysRemoved() {
    }
}
