/*
 * Fills a playlist usage hint on a view: a text such as "X of Y", a progress bar's maximum and
 * position, and whether the hint is shown. Subclasses call updateHint with the current playlist
 * entry count. It reads the session's limits from SessionStore and the stored playlist duration
 * from AppPreferences. A duration limit takes precedence over an entry-count limit, and with
 * neither limit the hint is hidden.
 */
package com.lanvonex.core.component.recording;

import com.quickline.player.R;
import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.model.SessionInfo;
import com.lanvonex.core.presenter.LifecyclePresenter;
import com.lanvonex.core.provider.ResourceProvider;

public abstract class PlaylistHintPresenter<View extends PlaylistHintPresenter.PlaylistHintView> extends LifecyclePresenter<View> {
    private final SessionStore sessionManager;
    private final AppPreferences settings;
    private final ResourceProvider stringProvider;

    public interface PlaylistHintView {
        void setHintText(CharSequence hintText);

        void setHintVisible(boolean visible);

        void setProgressMax(int max);

        void setProgress(int current);
    }

    protected PlaylistHintPresenter(SessionStore sessionManager, AppPreferences settings, ResourceProvider stringProvider) {
        this.sessionManager = sessionManager;
        this.settings = settings;
        this.stringProvider = stringProvider;
    }

    /**
     * Returns without touching the view when there is no session or no attached view, so calling
     * it before a view is attached has no effect.
     */
    protected void updateHint(int currentPlaylistSize) {
        SessionInfo sessionInfo = sessionManager.getSession();
        View view = this.getView();
        if (sessionInfo == null || view == null) {
            return;
        }
        org.joda.time.Duration maxPlaylistDuration = sessionInfo.getMaxPlaylistDuration();
        int currentPlaylistDuration = settings.getPlaylistDuration();
        if (maxPlaylistDuration != null) {
            // the stored playlist duration is in minutes
            org.joda.time.Duration currentDuration = new org.joda.time.Duration(currentPlaylistDuration * 60000);
            // Example: 90 stored minutes is 1 standard hour, so this branch shows "1 of <max
            // hours> <hour plural>" and drops the other 30 minutes; 45 minutes falls to the minute
            // branch and shows both minutes and the hour limit.
            if (currentDuration.getStandardHours() >= 1) {
                view.setHintText(currentDuration.getStandardHours() + " " + stringProvider.getString(R.string.of) + " " + maxPlaylistDuration.getStandardHours() + " " + stringProvider.getQuantityString(R.plurals.recall_availability_window_hint_hour, (int) maxPlaylistDuration.getStandardHours(), new Object[0]));
            } else {
                view.setHintText(currentDuration.getStandardMinutes() + " " + stringProvider.getQuantityString(R.plurals.recall_availability_window_hint_minute, (int) currentDuration.getStandardMinutes(), new Object[0]) + " " + stringProvider.getString(R.string.of) + " " + maxPlaylistDuration.getStandardHours() + " " + stringProvider.getQuantityString(R.plurals.recall_availability_window_hint_hour, (int) maxPlaylistDuration.getStandardHours(), new Object[0]));
            }
            // Both ends of the progress are in minutes, so a 2-hour limit with 45 minutes used
            // gives max 120 and progress 45; the int casts truncate.
            view.setProgressMax((int) maxPlaylistDuration.getStandardMinutes());
            view.setProgress((int) currentDuration.getStandardMinutes());
            view.setHintVisible(true);
        } else {
            // Without a duration limit, the entry count is measured against the session's size
            // limit; a limit of zero or below counts as unlimited.
            int maxPlaylistSize = sessionInfo.getMaxPlaylistSize();
            if (maxPlaylistSize > 0) {
                view.setHintText(currentPlaylistSize + " " + stringProvider.getString(R.string.of) + " " + maxPlaylistSize + " " + stringProvider.getString(R.string.playlist));
                view.setProgressMax(maxPlaylistSize);
                view.setProgress(currentPlaylistSize);
                view.setHintVisible(true);
            } else {
                // The unlimited text is still set before the hint is hidden, so the view holds
                // current text even though it is not shown.
                view.setHintText(currentPlaylistSize + " / " + "\u221E" + " " + stringProvider.getString(R.string.playlist));
                view.setHintVisible(false);
            }
        }
    }
}
