/*
 * Two setters through which a presenter shows, hides and fills a recording info label.
 */
package com.lanvonex.core.component.recording;

public interface RecordingInfoView {
    void setInfoText(CharSequence text);

    void setInfoVisibility(int visibility);
}
