/*
 * Drives a stream info overlay on the player: the top-left text shows the current format and
 * stream type, and the top-right text shows a fixed build label plus the latest playback status.
 * The overlay's visibility follows the video-stats preference. setView subscribes to that
 * preference and clearView disposes the subscription, while attachController registers the
 * presenter for playback callbacks. Every view update is skipped when no view is attached.
 */
package com.lanvonex.core.component.player;

import com.google.android.exoplayer2.Format;
import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.model.StreamType;
import com.lanvonex.core.player.StreamFormatListener;
import com.lanvonex.core.player.api.PlaybackController;
import com.lanvonex.core.player.api.PlaybackListener;
import com.lanvonex.core.presenter.ViewHolder;
import com.lanvonex.core.provider.LocaleProvider;
import com.lanvonex.core.provider.VersionProvider;
import com.lanvonex.core.reactive.ReactivePairSupplier;
import com.lanvonex.core.reactive.ReactiveSupplier;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Locale;

public class StreamInfoPresenter extends ViewHolder<StreamInfoPresenter.View> implements PlaybackListener, StreamFormatListener {
    private final AppPreferences player;
    private final String label;
    private final ReactivePairSupplier subscribeScheduler;
    private final ReactiveSupplier observeScheduler;
    /**
     * Created by setView, so clearView must not run before setView has.
     */
    private Disposable subscription;

    @Override
    public void setView(View v) {
        super.setView(v);
        subscribeToInfoViewsVisibility();
    }

    @Override
    public void clearView() {
        super.clearView();
        subscription.dispose();
    }

    StreamInfoPresenter(AppPreferences player, LocaleProvider localeProvider, VersionProvider channel, ReactivePairSupplier subscribeSchedulerSupplier, ReactiveSupplier observeSchedulerSupplier) {
        this.player = player;
        this.subscribeScheduler = subscribeSchedulerSupplier;
        this.observeScheduler = observeSchedulerSupplier;
        // Built once from the version, a dash and the environment name upper-cased with the
        // provided locale; it prefixes every status line.
        this.label = channel.getVersion() + "-" + player.getZapiEnvironment().name().toUpperCase(localeProvider.getLocale());
    }

    private void subscribeToInfoViewsVisibility() {
        // Disposes any earlier subscription so that calling setView again does not leave two
        // subscriptions updating the view.
        if (subscription != null) {
            subscription.dispose();
        }
            // The preference is read on the primary scheduler of the pair supplier and results
            // arrive on the observe scheduler, where the view is touched.
            subscription = player.observeVideoStatsEnabled()
                    .subscribeOn(subscribeScheduler.fetchPrimary())
                    .observeOn(observeScheduler.fetch())
                    .subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean visible) {
                    updateInfoViewsVisible(visible);
                }
            });

    }

    private void updateInfoViewsVisible(Boolean visible) {
        View view = getView();
        if (view != null) {
            // The Boolean is unboxed here; RxJava 2 does not emit null values, so it cannot be
            // null.
            view.setInfoViewsVisible(visible);
        }
    }

    public void onBitrateHistory(List<Float> bitrateHistory) {
        View view = getView();

    }

    public void attachController(PlaybackController controller) {
        // Registers this presenter so each playback callback below updates the status text.
        controller.addListener(this);
    }

    public interface View {

        void setTopLeftText(CharSequence text);

        void setTopRightText(CharSequence text);

        void setInfoViewsVisible(boolean visible);
    }

    public void clearTopLeftText() {
        View view = getView();
        if (view != null) {
            view.setTopLeftText("");
        }
    }

    private void showStatus(String status) {
        View view = getView();
        if (view != null) {
            // Produces two lines, the label and then the status, replacing whatever status was
            // shown before.
            view.setTopRightText(label + "\n" + status);
        }
    }

    private String formatBitrate(int bitrate) {
        // Below one million bits per second the value is rounded to whole kbps: 640000 gives 640
        // kbps. Otherwise one decimal of mbps is kept: 2350000 becomes 23.5, rounds to 24, and
        // prints as 2.4 mbps. Values just under the threshold, such as 999600, print as 1000 kbps.
        if (bitrate < 1000000) {
            return String.format(Locale.getDefault(), "%d kbps", Math.round(bitrate / 1000f));
        } else {
            return String.format(Locale.getDefault(),"%.1f mbps", Math.round(bitrate / 100000f) / 10d);
        }
    }

    @Override
    public void onFormatChanged(StreamType streamType, Format format) {
        View view = getView();
        if (view == null) {
            return;
        }

        String codecInfo;
        // A null format still produces a line with question marks, so the view always gets all
        // three fields.
        if (format != null) {
            codecInfo = "id: " + format.id + ", bitrate: " + formatBitrate(format.bitrate) + ", v-resolution: " + format.height;
        } else {
            codecInfo = "id: ? bitrate: ? v-resolution: ?";
        }

        // A null stream type is shown as UNKNOWN instead of failing on name().
        if (streamType == null)
            streamType = StreamType.UNKNOWN;

        String textResolution = codecInfo + "\n" + streamType.name();

        view.setTopLeftText(textResolution);
    }

    @Override
    public void onPrepared() {
        showStatus("playing");
    }

    @Override
    public void onRelease() {
        showStatus("paused");
    }

    @Override
    public void onStateChanged(int state) {
        showStatus("idle (" + state + ")");
    }

    @Override
    public void onBuffering() {
        showStatus("buffering");
    }

    @Override
    public void onSeek() {
        showStatus("preparing");
    }

    @Override
    public void onPlay() {
        showStatus("finished");
    }

    @Override
    public void onError() {
        showStatus("failed");
    }

    @Override
    public void onPlaybackPaused() {
        showStatus("paused");
    }

    @Override
    public void onEnded() {
        showStatus("stopped");
    }
}
