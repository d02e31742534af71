/*
 * A list row view for one `RecordingInfo` that hands all decisions to a `RecordingItemPresenter`.
 * On `bind` it attaches itself to the presenter and binds the item, and the presenter then calls
 * back into the setter methods here to update the bound widgets. Clicks go to the presenter, and
 * the open, track and purchase requests that come back are forwarded to a
 * `RecordingActionListener` set from outside. On `unbind` the presenter's view is cleared.
 */
package com.lanvonex.mobile.components.recording.list;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quickline.player.R;
import com.lanvonex.core.component.list.adapter.BaseViewHolder;
import com.lanvonex.core.model.RecordingInfo;
import com.lanvonex.core.util.Tracking;

/**
 * Serves as both the adapter's holder for `RecordingInfo` and the `RecordingItemView` the
 * presenter drives.
 */
public class RecordingViewHolder extends BaseViewHolder<RecordingInfo> implements RecordingItemPresenter.RecordingItemView {
    private static final String TAG = "RecordingViewHolder";

    /**
     * Also passed to the superclass constructor, and kept here to call the presenter-specific
     * methods.
     */
    private final RecordingItemPresenter presenter;

    /**
     * Implemented outside the row, and receives the actions this row cannot carry out itself.
     */
    public interface RecordingActionListener {
        void openRecording(RecordingInfo recording, Tracking.TrackingObject screen);

        void onPurchaseRequested();

        void trackRecordingAction(String cid, long programId, Tracking.TrackingObject screen);
    }

    /**
     * The bound fields are filled by `RecordingViewHolder_ViewBinding` and set to null by its
     * `unbind`, so they are only usable between those two calls.
     */
    @BindView(R.id.list_item_recording_root)
    View root;

    @BindView(R.id.list_item_recording_thumbnail)
    SimpleDraweeView thumbnail;

    @BindView(R.id.list_item_recordings_lock_icon)
    ImageView lockIcon;

    @BindView(R.id.list_item_recording_title)
    TextView titleTextView;

    @BindView(R.id.list_item_recording_episode_title)
    TextView episodeTitleTextView;

    @BindView(R.id.list_item_recording_status_textview)
    TextView recordingStatusTextView;

    @BindView(R.id.list_item_recording_progress)
    ProgressBar progressBar;

    @BindView(R.id.list_item_recording_icon_textview)
    TextView recordingIconTextView;

    @BindView(R.id.recording_expiration_icon_textview)
    View expirationIconView;

    @BindView(R.id.recording_expiration_status_textview)
    TextView expirationStatusTextView;

    /**
     * Used without a null check in `openRecording`, `trackRecordingAction` and `requestPurchase`,
     * so it must be set before any of them is reached.
     */
    private RecordingActionListener listener;

    public RecordingViewHolder(Context context, RecordingItemPresenter presenter) {
        super(R.layout.recording_viewholder, context, presenter);
        this.presenter = presenter;
    }

    public void setListener(RecordingActionListener listener) {
        this.listener = listener;
    }

    /**
     * The view is attached before binding because `bindRecording` returns early when the presenter
     * has no view.
     */
    @Override
    protected void bind(RecordingInfo item) {
        presenter.setView(this);
        presenter.bindRecording(item);
    }

    /**
     * The whole row goes to the presenter, which either opens the recording or shows the dialog
     * depending on channel availability.
     */
    @OnClick(R.id.list_item_recording_root)
    void onRootClicked() {
        presenter.onRecordingClicked();
    }

    /**
     * Passes the recordings screen's name string, not the tracking object, on to the presenter's
     * bottom sheet.
     */
    @OnClick(R.id.list_item_recordings_overflow_menu_container)
    void onOverFlowMenuClicked() {
        presenter.requestPlayback(Tracking.Screen.RECORDINGS.getName());
    }

    @Override
    public void setTitle(String titleText) {
        titleTextView.setText(titleText);
    }

    @Override
    public void setEpisodeTitleVisibility(int visibility) {
        episodeTitleTextView.setVisibility(visibility);
    }

    @Override
    public void setEpisodeTitle(String episodeTitleText) {
        episodeTitleTextView.setText(episodeTitleText);
    }


    @Override
    public void setThumbnail(Uri uri) {
        thumbnail.setImageURI(uri);
    }

    /**
     * Hidden uses `GONE`, so the lock takes no layout space when not shown.
     */
    @Override
    public void setLockIconVisible(boolean visible) {
        lockIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    @Override
    public void setExpirationStatusVisibility(int visibility) {
        expirationStatusTextView.setVisibility(visibility);
    }

    @Override
    public void setExpirationStatus(CharSequence text) {
        expirationStatusTextView.setText(text);
    }

    @Override
    public void setExpirationIconVisibility(int visibility) {
        expirationIconView.setVisibility(visibility);
    }

    @Override
    public void setRecordingStatus(CharSequence text) {
        recordingStatusTextView.setText(text);
    }

    @Override
    public void setRecordingStatusVisibility(int visibility) {
        recordingStatusTextView.setVisibility(visibility);
    }

    @Override
    public void setIconVisibility(int visibility) {
        recordingIconTextView.setVisibility(visibility);
    }

    /**
     * `iconRes` is treated as a string resource and set as the icon text view's text.
     */
    @Override
    public void setIconResource(int iconRes) {
        recordingIconTextView.setText(iconRes);
    }

    @Override
    public void setRootEnabled(boolean enable) {
        root.setEnabled(enable);
    }

    @Override
    public void openRecording(RecordingInfo recording, Tracking.TrackingObject screen) {
        listener.openRecording(recording, screen);
    }

    @Override
    public void trackRecordingAction(String cid, long programId, Tracking.TrackingObject screen) {
        listener.trackRecordingAction(cid, programId, screen);
    }

    @Override
    public void requestPurchase() {
        listener.onPurchaseRequested();
    }

    /**
     * The presenter's view is cleared after the superclass unbind, which also disposes its channel
     * subscription.
     */
    @Override
    protected void unbind() {
        super.unbind();
        presenter.clearView();
    }
}
