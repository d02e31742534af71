/*
 * Two setters through which a presenter shows a recording status text or hides it.
 */
package com.lanvonex.core.component.recording;

public interface RecordingStatusView {
    void setStatusText(CharSequence text);

    void setStatusVisibility(int visibility);
}
