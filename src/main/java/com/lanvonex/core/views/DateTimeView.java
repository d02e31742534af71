/*
 * Passive view of a DateTimePresenter: it binds itself to the presenter on attach and unbinds on
 * detach. In between it only sets its text, posts runnables on its handler and reports the wall
 * and uptime clocks the presenter asks for. If presenter is not set before attach, the view is
 * never bound.
 */
package com.lanvonex.core.views;

import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A clock: shows the time and date that its DateTimePresenter formats, refreshed every minute
 * while the view is attached.
 */
public class DateTimeView extends AppCompatTextView implements DateTimePresenter.DateTimePresenterView {

    /**
     * Told each time the shown time is updated.
     */
    public interface UpdateListener {
        void onUpdated();
    }

    /**
     * Package-private; when still null at attach or detach, both lifecycle hooks skip it.
     */
    DateTimePresenter presenter;

    public DateTimeView(Context context) {
        super(context);
    }

    public DateTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DateTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (presenter != null) {
            presenter.setView(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (presenter != null) {
            // Cleared on every detach and set again on the next attach, so each attach binds the
            // view anew.
            presenter.clearView();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void setTimeText(String end, String start) {
        // start goes on the first line and end on the second, the reverse of the parameter order.
        setText(start + "\n" + end);
    }

    @Override
    public void postAtTime(Runnable runnable, long uptimeMillis) {
        // getHandler is null while detached, so a runnable posted then is dropped, not queued.
        if (getHandler() != null) {
            getHandler().postAtTime(runnable, uptimeMillis);
        }
    }

    @Override
    public void clearDisplay() {
        setText("");
    }

    @Override
    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public long getUptimeMillis() {
        // uptimeMillis is the time base Handler.postAtTime expects, so the presenter can compute
        // its post times from this.
        return SystemClock.uptimeMillis();
    }
}
