/*
 * Single callback reporting a click on recording info.
 */
package com.lanvonex.mobile.components.recording;

public interface RecordingsCallback {
    void onInfoClicked();
}
