/*
 * Two setters through which a presenter shows, hides and changes a recording icon.
 */
package com.lanvonex.core.component.recording;

public interface RecordingIconView {
    void setIconVisibility(int visibility);

    void setIconResource(int resId);
}
