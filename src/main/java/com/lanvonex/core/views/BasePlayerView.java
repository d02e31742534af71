/*
 * Base Android player view that passes user actions and window lifecycle to a presenter each
 * subclass supplies, and renders what the presenter sends back through the player-view contract:
 * subtitle text, a buffering indicator, an error dialog, toasts and ready-state notices. Attaching
 * to a window starts the presenter with no saved state, and detaching destroys it, so a detach and
 * reattach drives the presenter through a fresh create. The dialog builder factory must be
 * injected before showDialog runs, and setSubtitle does nothing while the subtitle view is null.
 */
package com.lanvonex.core.views;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quickline.player.R;
import com.lanvonex.core.BaseActivity;
import com.lanvonex.core.di.activity.MobileComponent;
import com.lanvonex.core.model.PowerGuide;
import com.lanvonex.core.player.api.PlaybackController;
import com.lanvonex.core.provider.DialogBuilderFactory;

public abstract class BasePlayerView<Presenter extends BaseWatchPresenter> extends ConstraintLayout implements BaseWatchContract.PlayerView {
    /**
     * Package-private so the members injector in this package can assign it; showDialog uses it to
     * build the error dialog.
     */
    DialogBuilderFactory provider;
    protected TextView subtitleView;
    protected AlertDialog errorDialog;
    private BasePlayerView.PlayerListener listener;
    /**
     * Seek bar handling has two modes: a user change outside a touch drag seeks at once by offset,
     * while changes during a drag are only remembered and applied once when the finger lifts.
     */
    protected SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        // Set when the first touch drag starts; this listener never clears it, so later user
        // changes are buffered as well.
        private boolean tracking = false;
        // -1 means no drag position is pending, so onStopTrackingTouch skips seeking, for example
        // when a touch starts and stops without moving the thumb.
        private int trackingProgress = -1;

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            getPresenter().finishSeek();
            tracking = true;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Programmatic updates, such as the presenter advancing progress, must not feed back
            // into a seek.
            if (!fromUser) {
                return;
            }
            if (!tracking) {
                getPresenter().seekByOffset(progress);
            } else {
                trackingProgress = progress;
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (trackingProgress == -1) {
                return;
            }
            getPresenter().seekAndRefresh(trackingProgress);
            // Reset so a following stop without movement does not repeat this seek.
            trackingProgress = -1;
        }

    };

    public BasePlayerView(Context context) {
        super(context);
    }

    public BasePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected abstract void injectComponent(MobileComponent component);

    protected abstract View getBufferingView();

    public abstract Presenter getPresenter();

    public abstract void setPlayerControl(PlaybackController playbackController);

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The view keeps no saved state, so the presenter is created with a null bundle each time.
        getPresenter().onCreate((Bundle) null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getPresenter().onDestroy();
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    protected void injectFromContext(Context context) {
        // Requires the context to be a BaseActivity; any other context fails the cast with a
        // ClassCastException.
        MobileComponent component = ((BaseActivity) context).getComponent();
        injectComponent(component);
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        if (subtitleView != null) {
            if (!TextUtils.isEmpty(subtitle)) {
                subtitleView.setText(subtitle);
                subtitleView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the subtitle's layout space, unlike the buffering view which
                // uses GONE, so hiding the text does not shift neighbouring views.
                subtitleView.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public void setBuffering2(boolean isBuffering) {
        getBufferingView().setVisibility(isBuffering ? VISIBLE : GONE);
    }

    @Override
    public void showDialog() {

        // Built once and reused, so later calls only show it again; dismissing it by any means
        // tells the presenter to cancel the seek overlay.
        if (errorDialog == null) {
            errorDialog = provider.createBuilder().setMessage(R.string.selective_recall_ffwd)
                    .setPositiveButton(R.string.ok, null)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            getPresenter().cancelSeekOverlay();
                        }
                    }
                    )
                    .create();
        }
        errorDialog.show();
    }

    @Override
    public void hideDialog() {

        // Does nothing if the dialog was never built or is already hidden.
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
    }

    public void requestRecall() {
        getPresenter().release();
    }

    public void showPowerGuide(PowerGuide powerGuide) {
        getPresenter().onPowerGuideUpdated(powerGuide);
    }

    public void requestNext() {
        getPresenter().refreshPlayerControls();
    }

    @Override
    public void showToast(CharSequence text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public void setPowerGuide(PowerGuide next) {
        getPresenter().setPowerGuide(next);
    }

    @Override
    public void notifyListener(String room, boolean isReady) {
        // Notices are dropped while no listener is set.
        if (listener != null) {
            listener.onStatusChanged(room, isReady);

        }
    }

    /**
     * Callback for a host that wants room and ready-state changes passed on by notifyListener.
     */
    public interface PlayerListener {
        void onStatusChanged(String room, boolean isReady);
    }

}
