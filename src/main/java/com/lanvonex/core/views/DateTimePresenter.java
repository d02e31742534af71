/*
 * Presenter for a clock display that formats the current time with two patterns and refreshes at
 * each wall-clock minute boundary. Attaching a view renders at once and posts a ticker through the
 * view, and each tick renders and posts itself again, so updates continue only while a view is
 * set. Clearing the view blanks the display and drops the update listener; a tick that fires
 * afterwards finds no view and ends the chain.
 */
package com.lanvonex.core.views;

import com.lanvonex.core.presenter.LifecyclePresenter;
import com.lanvonex.core.util.DateUtils;

public class DateTimePresenter extends LifecyclePresenter<DateTimePresenter.DateTimePresenterView> {

    private DateTimeView.UpdateListener dateTimeListener;
    private String startFormat;
    private String endFormat;

    private Runnable minuteTicker = new Runnable() {
        @Override
        public void run() {
            updateText();
        }
    };

    DateTimePresenter() {
        // Start text uses the platform time pattern and end text a long date pattern; both are
        // Joda-Time patterns given to DateTime.toString.
        setStartFormat(DateUtils.getTimePattern());
        setEndFormat("EEEE, dd MMM yyyy");
    }

    @Override
    public void setView(DateTimePresenterView view) {
        super.setView(view);
        // Starts a ticker chain; each setView call posts another ticker.
        updateText();
    }

    @Override
    public void clearView() {
        DateTimePresenterView view = getView();
        if (view != null) {
            view.clearDisplay();
        }
        super.clearView();
        dateTimeListener = null;
    }

    public void setDateTimeListener(DateTimeView.UpdateListener dateTimeListener) {
        this.dateTimeListener = dateTimeListener;
    }

    public void setStartFormat(String startFormat) {
        this.startFormat = startFormat;
    }

    public void setEndFormat(String endFormat) {
        this.endFormat = endFormat;
    }

    private void updateText() {
        DateTimePresenterView view = getView();
        if (view == null) {
            return;
        }
        org.joda.time.DateTime now = new org.joda.time.DateTime();
        String endText = now.toString(endFormat);
        String startText = now.toString(startFormat);
        // Argument order is end then start, matching the view interface.
        view.setTimeText(endText, startText);

        if (dateTimeListener != null) {
            dateTimeListener.onUpdated();
        }
        // Posting again after every render is what keeps the chain running from tick to tick.
        scheduleNextTick();
    }

    private void scheduleNextTick() {
        DateTimePresenterView view = getView();
        if (view == null) {
            return;
        }
        view.postAtTime(minuteTicker, computeNextMinuteUptime());
    }

    /**
     * Wall time fixes the boundary and uptime schedules it, since postAtTime takes uptime.
     * Example: 45000 ms past a minute gives 60000 - 45000 = 15000, so the tick is posted 15
     * seconds of uptime ahead; exactly on a boundary it waits a full 60000.
     */
    private long computeNextMinuteUptime() {
        DateTimePresenterView view = getView();
        if (view == null) {
            return 0;
        }
        long nowMs = view.getCurrentTimeMillis();
        // Uptime at which the wall clock reaches the next full minute
        return view.getUptimeMillis() + (60000L - nowMs % 60000L);
    }

    /**
     * Display, scheduling and both clocks come through this interface, so the presenter reads time
     * only via the view.
     */
    interface DateTimePresenterView {
        void setTimeText(String end, String start);

        void postAtTime(Runnable runnable, long uptimeMillis);

        void clearDisplay();

        long getCurrentTimeMillis();

        long getUptimeMillis();
    }
}
