/*
 * Setters through which the recording button's text, icon font, color and visibility are pushed as
 * ints.
 */
package com.lanvonex.core.component.recording;

public interface RecordingButtonView {
    void setRecordingButtonText(int text);

    void setRecordingButtonIconFont(int iconFont);

    void setRecordingButtonColor(int color);

    void setRecordingButtonVisibility(int visibility);
}
