package com.lanvonex.core.component.recording;

/**
 * State is set field by field; this interface ties its calls to no order.
 */
public interface RecordingStateView {

    void setVisibility(int visibility);

    void setText(CharSequence text);

    void setColor(int color);

    boolean isVisible();

    void clear();

    /**
     * Shows the state as expired (the recording can no longer be watched).
     */
    void markExpired();
}
