/*
 * Presents one row of the recordings list. `bindRecording` fills the row's title, thumbnail, date
 * text and watch progress from a `RecordingInfo`. It then subscribes to the recording's channel so
 * the lock icon and click behaviour follow channel availability. The same object serves as program
 * provider, icon view, expiry view and callback for a `ProgramRecordingPresenter` interactor, and
 * it forwards that interactor's updates to the row view. `setView` must run before
 * `bindRecording`, because every view update is dropped while no view is attached. `clearView`
 * detaches the interactor and ends the channel subscription.
 */
package com.lanvonex.mobile.components.recording.list;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.quickline.player.R;
import com.lanvonex.core.ConfigChangeListener;
import com.lanvonex.core.component.recording.RecordingIconView;
import com.lanvonex.core.component.recording.RecordingPresenter;
import com.lanvonex.core.component.recording.RecordingStateView;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.model.ProgramBaseInfo;
import com.lanvonex.core.model.RecordingInfo;
import com.lanvonex.core.presenter.ViewHolder;
import com.lanvonex.core.provider.ConnectivityProvider;
import com.lanvonex.core.provider.DialogBuilderFactory;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.reactive.ReactiveSupplier;
import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.core.stream.ChannelRepository;
import com.lanvonex.core.util.ProgramHelper;
import com.lanvonex.core.util.Tracking;
import com.lanvonex.mobile.components.recording.ProgramRecordingPresenter;
import com.lanvonex.mobile.components.recording.RecordingsCallback;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.joda.time.DateTime;

/**
 * The class plays several roles at once. It is a `ViewHolder` for `RecordingItemView`, a program
 * source, an icon view and a recording callback for the interactor, and also the expiry view
 * handed over in `setView`.
 */
public class RecordingItemPresenter extends ViewHolder<RecordingItemPresenter.RecordingItemView> implements RecordingStateView, RecordingPresenter.ProgramProvider, RecordingIconView, RecordingsCallback {
    /**
     * This interactor receives `this` in its roles in `setView`. Its `refresh()` and
     * `showBottomSheet()` drive the icon and expiry updates that arrive back through the overrides
     * below.
     */
    private final ProgramRecordingPresenter interactor;

    private final ConnectivityProvider sessionProvider;
    private final SessionStore settings;
    private final ResourceProvider resourceProvider;
    private final ProgramHelper timeFormatter;
    private final DialogBuilderFactory playbackController;
    private final ReactiveSupplier mainScheduler;

    /**
     * Source of the channel stream subscribed to in `subscribeRecordingState`, keyed by the
     * recording's cid.
     */
    private final ChannelRepository recordingRepository;

    /**
     * The currently bound recording. It is replaced on every bind and returned by
     * `getProgramBaseInfo`.
     */
    private RecordingInfo recording;
    /**
     * Last channel delivered for the bound recording. It is null until the stream emits, and a
     * null or unavailable channel makes clicks open the dialog instead of playback.
     */
    private ChannelData channelData;
    /**
     * The subscription for the current recording's channel. It is disposed before resubscribing
     * and in `clearView`, so only one stream feeds the row.
     */
    private Disposable disposable;

    /**
     * Handed to the dialog shown on a locked click. When it fires, the purchase request goes
     * through the view to the activity listener, and nothing happens if the row has no view by
     * then.
     */
    private final ConfigChangeListener configChangeListener = new ConfigChangeListener() {
        @Override
        public void onConfigChanged() {
            RecordingItemView view = getView();
            if (view == null) {
                return;
            }
            view.requestPurchase();
        }
    };

    public RecordingItemPresenter(ProgramRecordingPresenter interactor, ConnectivityProvider sessionProvider,
                                  SessionStore settings, ResourceProvider resourceProvider, ProgramHelper timeFormatter,
                                  DialogBuilderFactory playbackController, ReactiveSupplier mainScheduler,
                                  ChannelRepository recordingRepository) {

        this.interactor = interactor;
        this.sessionProvider = sessionProvider;
        this.settings = settings;
        this.resourceProvider = resourceProvider;
        this.timeFormatter = timeFormatter;
        this.playbackController = playbackController;
        this.mainScheduler = mainScheduler;
        this.recordingRepository = recordingRepository;
    }

    /**
     * The interactor is rewired to `this` on every view attach, so a presenter reused across rows
     * keeps delivering to its current view.
     */
    @Override
    public void setView(RecordingItemView view) {
        super.setView(view);
        interactor.setProgramProvider(this);
        interactor.setIconView(this);
        interactor.setRecordingCallback(this);
        interactor.setExpiryView(this);
    }

    /**
     * The subscription is disposed but not nulled. A later `subscribeRecordingState` may dispose
     * it again before replacing it.
     */
    @Override
    public void clearView() {
        super.clearView();

        interactor.clearView();

        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Does nothing without an attached view or with a null recording, and in that case the
     * previous `recording` stays bound.
     */
    public void bindRecording(RecordingInfo recordingInfo) {
        RecordingItemView view = getView();
        if (view == null || recordingInfo == null) {
            return;
        }

        // The old channel is forgotten and the lock is shown until the new stream emits. A click
        // in between therefore counts as locked.
        recording = recordingInfo;
        channelData = null;
        view.setLockIconVisible(true);

        // The row is re-enabled because a reused presenter may have been disabled by `disable()`
        // or `markExpired()` for an earlier recording.
        view.setRootEnabled(true);

        String titleText = recordingInfo.getTitle();
        String episodeTitleText = recordingInfo.getEpisodeTitle();

        view.setTitle(titleText);
        if (TextUtils.isEmpty(episodeTitleText)) {
            view.setEpisodeTitleVisibility(View.GONE);
        } else {
            view.setEpisodeTitle(episodeTitleText);
            view.setEpisodeTitleVisibility(View.VISIBLE);
        }

        // On a fast connection the larger 480x270 image size is requested, otherwise 320x180.
        boolean highRes = sessionProvider.hasFastConnection();

        String imageUrl = recordingInfo.getDetailImageUrl(settings.getImageBaseUrl(), highRes ? "480x270" : "320x180");
        // If no usable URL comes back, a bundled placeholder drawable is loaded through its
        // resource URI so the view keeps the same image path.
        if (!resourceProvider.isEmpty(imageUrl)) {
            view.setThumbnail(Uri.parse(imageUrl));
        } else {

            Uri placeholderUri = ImageRequestBuilder
                    .newBuilderWithResourceId(R.drawable.recording_preview_placeholder)
                    .build().getSourceUri();

            view.setThumbnail(placeholderUri);
        }

        // The status text is the full start date, followed by a space and the time range when an
        // end time exists. It stays empty when the start time is missing.
        StringBuilder recordingStatusText = new StringBuilder();

        DateTime startTime = recordingInfo.getStartDateTime();
        DateTime endTime = recordingInfo.getEndDateTime();
        DateTime positionDateTime = recordingInfo.getPositionDateTime();

        // Progress is reset first so a reused row never shows the previous recording's bar when
        // start or end is missing.
        view.setProgress(0);
        if (startTime != null) {
            String starDtString = timeFormatter.formatFullDate(startTime);
            recordingStatusText.append(starDtString);

            if (endTime != null) {
                recordingStatusText.append(' ');
                recordingStatusText.append(timeFormatter.formatTimeRange(startTime, endTime));

                // Progress is computed only when start and end are both known. For a one-hour program
                // (3,600,000 ms) watched to 900,000 ms past its start, progress is 25. The int
                // cast truncates, so 25.9 becomes 25.
                if (positionDateTime != null) {
                    long programDuration = endTime.getMillis() - startTime.getMillis();
                    double progress = (positionDateTime.getMillis() - startTime.getMillis()) * 100.0 / programDuration;
                    view.setProgress((int) progress);
                } else {
                    view.setProgress(0);
                }
            }
        }

        // The text is set even when empty, which clears any earlier recording's text.
        view.setRecordingStatus(recordingStatusText.toString());

        // The interactor refreshes after `recording` is set, so `getProgramBaseInfo` already
        // returns the new recording when it calls back.
        interactor.refresh();

        subscribeRecordingState();
    }

    /**
     * Uses `recording`, so it must run after `bindRecording` has set it.
     */
    private void subscribeRecordingState() {
        if (disposable != null) {
            disposable.dispose();
        }

        // Emissions are moved to the scheduler from `mainScheduler.fetch()` before touching the
        // view in `updateChannel`.
        disposable = recordingRepository.getChannelByCid(recording.getCid())
                .observeOn(mainScheduler.fetch())
                .subscribe(new Consumer<ChannelData>() {
                    @Override
                    public void accept(ChannelData channel) throws Exception {
                        updateChannel(channel);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        // Errors leave the lock state unchanged.
                    }
                });
    }

    /**
     * The channel is stored even without a view, so `onRecordingClicked` decides correctly after
     * the view returns.
     */
    private void updateChannel(ChannelData channel) {
        channelData = channel;

        RecordingItemView view = getView();
        if (view != null) {
            // The lock is visible for a null channel or one reported unavailable.
            view.setLockIconVisible(channel == null || channel.isUnavailable());
        }
    }

    /**
     * A missing or unavailable channel shows the dialog with `configChangeListener`. Otherwise the
     * recording opens through the view, tagged with the recordings screen.
     */
    void onRecordingClicked() {
        if (channelData == null || channelData.isUnavailable()) {
            playbackController.showHiQNeededDialog(configChangeListener);
        } else {
            RecordingItemView view = getView();

            if (view != null) {
                view.openRecording(recording, Tracking.Screen.RECORDINGS);
            }
        }
    }

    /**
     * The screen name is passed straight to the interactor's bottom sheet.
     */
    void requestPlayback(String screen) {
        interactor.showBottomSheet(screen);
    }

    @Override
    public void setIconResource(int iconRes) {
        RecordingItemView view = getView();

        if (view != null) {
            view.setIconResource(iconRes);
        }
    }

    @Override
    public void setIconVisibility(int visibility) {
        RecordingItemView view = getView();

        if (view != null) {
            view.setIconVisibility(visibility);
        }
    }

    @Override
    public void onInfoClicked() {
        RecordingItemView view = getView();

        if (view != null) {
            view.trackRecordingAction(recording.getCid(), recording.getProgramId(), Tracking.Screen.RECORDINGS);
        }
    }

    @Override
    public void setText(CharSequence text) {
        RecordingItemView view = getView();

        if (view != null) {
            view.setExpirationStatus(text);
        }
    }

    public void setTextVisibility(int visibility) {
        RecordingItemView view = getView();

        if (view != null) {
            view.setExpirationStatusVisibility(visibility);
            // The recording status is only shown while the expiration status is not visible.
            view.setRecordingStatusVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        RecordingItemView view = getView();

        if (view != null) {
            view.setExpirationIconVisibility(visibility);
        }
    }

    /**
     * Disables the whole row. Only the next `bindRecording` re-enables it.
     */
    public void disable() {
        RecordingItemView view = getView();

        if (view != null) {
            view.setRootEnabled(false);
        }
    }

    /**
     * Returns the bound recording, which is null before the first successful bind.
     */
    @Override
    public ProgramBaseInfo getProgramBaseInfo() {
        return recording;
    }

    /**
     * The row always reports itself as visible to the interactor.
     */
    @Override
    public boolean isVisible() {
        return true;
    }

    /** The expiration colour is the row's style; only the text and its visibility change. */
    @Override
    public void setColor(int color) {
    }

    /**
     * Empties and hides the expiration text, but leaves the expiration icon and the recording
     * status visibility as they are.
     */
    @Override
    public void clear() {
        RecordingItemView view = getView();
        if (view != null) {
            view.setExpirationStatus(null);
            view.setExpirationStatusVisibility(View.GONE);
        }
    }

    /** An expired recording can no longer be opened from its row. */
    @Override
    public void markExpired() {
        RecordingItemView view = getView();
        if (view != null) {
            view.setRootEnabled(false);
        }
    }

    /**
     * Implemented by `RecordingViewHolder`. Each method maps to one widget change or to one call
     * on the activity-level listener.
     */
    interface RecordingItemView extends RecordingIconView {
        void setTitle(String titleText);

        void setEpisodeTitleVisibility(int visibility);

        void setEpisodeTitle(String episodeTitleText);

        void setThumbnail(Uri uri);

        void setLockIconVisible(boolean visible);

        void setProgress(int progress);

        void setExpirationStatusVisibility(int visibility);

        void setExpirationStatus(CharSequence text);

        void setExpirationIconVisibility(int visibility);

        void setRecordingStatus(CharSequence text);

        void setRecordingStatusVisibility(int visibility);

        void setRootEnabled(boolean enable);

        void openRecording(RecordingInfo recording, Tracking.TrackingObject screen);

        void requestPurchase();

        void trackRecordingAction(String cid, long programId, Tracking.TrackingObject screen);
    }
}
