/*
 * Mini cast controller that shows channel, title and a pause button for the current cast session
 * and gates playback behind a youth-protection PIN. It keeps the last stream info, button,
 * progress and ad-cue states in fields and applies them to its own children. It mirrors each of
 * these states into an owned CastControllerDialog, which also receives the same action and touch
 * listeners. User actions leave through playerActionListener as PlayerAction values, while a
 * presenter drives the PIN flow through the CastControllerView2 methods. The stored states let
 * showControls re-apply everything after the controls were hidden.
 */
package com.lanvonex.mobile.views.castcontroller;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quickline.player.R;
import com.lanvonex.core.ViewIds;
import com.lanvonex.core.component.pin.PinInputState;
import com.lanvonex.core.component.pin.PinInputStateEntering;
import com.lanvonex.core.component.pin.PinInputStateValid;
import com.lanvonex.core.component.pin.PinProtectionListener;
import com.lanvonex.core.component.player.PlayerControlsViewState;
import com.lanvonex.core.component.player.StreamInfoViewState;
import com.lanvonex.core.util.ViewUtilsKt;
import com.lanvonex.core.views.NormalizedAdCues;
import com.lanvonex.core.views.ViewProgress;
import com.lanvonex.mobile.components.mediaplayer.CloseAction;
import com.lanvonex.mobile.components.mediaplayer.PauseAction;
import com.lanvonex.mobile.components.mediaplayer.PinEntered;
import com.lanvonex.mobile.components.mediaplayer.PlayAction;
import com.lanvonex.mobile.components.mediaplayer.PlayerAction;
import com.lanvonex.mobile.views.cast.CastControllerDialog;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function1;

public final class CastControllerView
        extends ConstraintLayout
        implements CastControllerContract.CastControllerView2 {

    /**
     * Created once per view and reused; the isAdded checks below keep it from being shown twice or
     * dismissed when it is not shown.
     */
    private final CastControllerDialog pinDialog;

    /**
     * May be null; every handler checks it before invoking, so actions that occur before
     * setPlayerActionListener are dropped.
     */
    private Function1<? super PlayerAction, Unit> playerActionListener;

    /**
     * Last stream info pushed in; showControls re-applies it.
     */
    private StreamInfoViewState streamInfoViewState;

    private PlayerControlsViewState buttonViewState;

    /**
     * Unlike the two states above, this starts null, so showControls only re-applies it once it
     * has been set.
     */
    private ViewProgress progressViewState;
    private NormalizedAdCues normalizedAdCues;
    private HashMap _$_findViewCache;

    public CastControllerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CastControllerView(Context context) {
        this(context, null, 0);
    }

    public CastControllerView(Context context,
                              AttributeSet attributeSet,
                              int defStyle) {
        super(context, attributeSet, defStyle);
        // The dialog is built before the listeners below so that setPinState can be called on it
        // during construction.
        this.pinDialog = new CastControllerDialog();
        LayoutInflater.from(context).inflate(R.layout.cast_mini_controller, this, true);
        TextView playerControlsButtonClose = (TextView) findCachedViewById(ViewIds
                .LayoutIds.playerControlsButtonClose);
        playerControlsButtonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Function1<PlayerAction, Unit> playerActionListener =
                        CastControllerView.this.getPlayerActionListener();
                if (playerActionListener != null) {
                    playerActionListener.invoke(CloseAction.INSTANCE);
                }
            }
        });
        TextView castPauseButton = (TextView) findCachedViewById(ViewIds
                .LayoutIds.castPauseButton);
        castPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Function1<PlayerAction, Unit> playerActionListener =
                        CastControllerView.this.getPlayerActionListener();
                if (playerActionListener != null) {
                    // Toggles from the stored state: paused sends PlayAction and playing sends
                    // PauseAction. The icon itself changes only when a new button state arrives.
                    playerActionListener.invoke(CastControllerView.this.getPlayerControlButtonViewState()
                            .getPaused()
                            ? PlayAction.INSTANCE : PauseAction.INSTANCE);
                }
            }
        });

        pinDialog.setPinState(new PinProtectionListener() {
            // A PIN entered in the dialog goes out through the same action listener as a
            // PinEntered action.
            @Override
            public void onPinEntered(String youthProtectionPin, boolean fake) {
                Function1<PlayerAction, Unit> playerActionListener =
                        CastControllerView.this.getPlayerActionListener();
                if (playerActionListener != null) {
                    playerActionListener.invoke(new PinEntered(youthProtectionPin));
                }
            }

            // Dismissing the dialog leaves the controls hidden and the alert visible, so the user
            // can tap the alert to reopen the dialog.
            @Override
            public void onPinDialogDismissed(boolean closed) {
                CastControllerView.this.hideControls();
                CastControllerView.this.showPinAlert();
            }
        });
        setBackgroundColor(ViewUtilsKt.getColorCompat(context, R.color.nuance30));
        ConstraintLayout castHeader = (ConstraintLayout) findCachedViewById(ViewIds.LayoutIds
                .castHeader);
        // Both the header and the PIN alert open the PIN dialog on click.
        castHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                CastControllerView.this.showPinDialog();
            }
        });
        TextView castPinAlert = (TextView) findCachedViewById(ViewIds.LayoutIds.castPinAlert);
        castPinAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                CastControllerView.this.showPinDialog();
            }
        });
        // Placeholder states with no content, so getPaused and the other getters work before any
        // real state is pushed.
        StreamInfoViewState streamInfoViewState = new StreamInfoViewState(
                null,
                null,
                null,
                null,
                false,
                0,
                0,
                null,
                null,
                504,
                null
        );
        this.streamInfoViewState = (streamInfoViewState);
        PlayerControlsViewState buttonViewState = new PlayerControlsViewState(
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                false,
                false,
                false,
                null,
                32767,
                null
        );
        this.buttonViewState = (buttonViewState);
    }

    // Looks up views by id and caches them.
    public View findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }
        return view;
    }

    public final Function1<PlayerAction, Unit> getPlayerActionListener() {
        // Unchecked cast from the stored wildcard type; the listener only ever receives
        // PlayerAction values, so callers can invoke it with any action.
        return (Function1<PlayerAction, Unit>) this.playerActionListener;
    }

    public final void setPlayerActionListener(Function1<? super PlayerAction, Unit>
                                                      playerActionListener) {
        this.playerActionListener = playerActionListener;
        // The dialog gets the same listener, so actions from its controls reach the same handler
        // as the mini controller's.
        pinDialog.setActionHandler(this.playerActionListener);
    }

    public final StreamInfoViewState getPlayerControlStreamInfoViewState() {
        return this.streamInfoViewState;
    }

    /**
     * The value must not be null because each of its fields is read. Besides updating the images
     * and texts, this hands the state to the dialog.
     */
    public final void setPlayerControlStreamInfoViewState(StreamInfoViewState value) {
        this.streamInfoViewState = value;
        SimpleDraweeView castBackgroundImage = (SimpleDraweeView) findCachedViewById(ViewIds
                .LayoutIds.castBackgroundImage);
        final int radius = 50;
        ViewUtilsKt.setImageUri(castBackgroundImage, value.getBackgroundUrl(), radius);

        SimpleDraweeView playerControlsChannelIcon =
                (SimpleDraweeView) findCachedViewById(ViewIds.LayoutIds.playerControlsChannelIcon);
        playerControlsChannelIcon.setImageURI(value.getIconUrl(), getContext());

        TextView playerControlsTitle = (TextView) findCachedViewById(ViewIds.LayoutIds.playerControlsTitle);
        playerControlsTitle.setText((CharSequence) value.getTitle());

        TextView playerControlsSubtitle =
                (TextView) findCachedViewById(ViewIds.LayoutIds.playerControlsSubtitle);
        playerControlsSubtitle.setText((CharSequence) value.getSubTitle());

        pinDialog.setPlaybackConfig(value);

        TextView playerControlsSubtitle2 =
                (TextView) findCachedViewById(ViewIds.LayoutIds.playerControlsSubtitle);
        // The subtitle view is hidden when the subtitle is null or blank: "  " gives GONE and
        // "Episode 3" gives VISIBLE.
        CharSequence subTitle = (CharSequence) value.getSubTitle();
        playerControlsSubtitle2.setVisibility(
                ((subTitle != null && !StringsKt.isBlank(subTitle)) ? false : true) ? View.GONE :
                        View.VISIBLE);
    }

    public final PlayerControlsViewState getPlayerControlButtonViewState() {
        return this.buttonViewState;
    }

    /**
     * The visibility of the pause button and spinner depends on the current PIN alert visibility.
     * After the alert is shown or hidden, this setter must run again to bring them in line, as
     * showControls does.
     */
    public final void setPlayerControlButtonViewState(PlayerControlsViewState value) {
        this.buttonViewState = value;

        final int visible = View.VISIBLE;
        // Example: play/pause visible, not loading and alert GONE give a visible pause button. The
        // same state with loading true hides the button and shows the spinner. With the alert
        // VISIBLE, both stay GONE.
        TextView castPauseButton = (TextView) findCachedViewById(ViewIds.LayoutIds.castPauseButton);
        final int gone = View.GONE;
        // The pause button and the buffering spinner stay hidden while the pin alert is shown.
        castPauseButton.setVisibility(
                value.getPlayPause().getVisible() && !value.getLoading()
                        && ((TextView) findCachedViewById(ViewIds.LayoutIds.castPinAlert)).getVisibility
                        () != visible
                        ? visible : gone);

        TextView castPauseButton2 = (TextView) findCachedViewById(ViewIds.LayoutIds.castPauseButton);
        final boolean enabled = value.getPlayPause().getEnabled();
        // The enabled state is set apart from visibility, so a hidden button may still be enabled.
        castPauseButton2.setEnabled(enabled);

        TextView castPauseButton3 = (TextView) findCachedViewById(ViewIds.LayoutIds.castPauseButton);
        // Paused shows the play glyph and playing shows the pause glyph, matching the action the
        // click handler sends.
        final int stringRes = value.getPaused() ? R.string.ic_z_play : R.string.ic_z_pause;
        ViewUtilsKt.setTextFromResource(castPauseButton3, stringRes);
        pinDialog.setPlayerStatus(value);

        ProgressBar bufferingView = (ProgressBar) findCachedViewById(ViewIds.LayoutIds.bufferingView);
        final boolean showLoading = value.getLoading()
                && ((TextView) findCachedViewById(ViewIds.LayoutIds.castPinAlert)).getVisibility() != visible;
        bufferingView.setVisibility(showLoading ? visible : gone);
    }

    public final ViewProgress getPlayerControlProgressViewState() {
        return this.progressViewState;
    }

    public final void setPlayerControlProgressViewState(ViewProgress value) {
        this.progressViewState = value;
        // Accepts null, and the dialog receives whatever is passed.
        pinDialog.setInfoView(value);
    }

    public final void resetPinDialog() {
        pinDialog.restorePosition();
    }

    public final NormalizedAdCues getNormalizedAdCues() {
        return this.normalizedAdCues;
    }

    public final void setNormalizedAdCues(NormalizedAdCues value) {
        this.normalizedAdCues = value;
        pinDialog.setCastControls(value);
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener listener) {
        // The header has its own click listener, so it gets the touch listener too; the dialog
        // gets it so that touches there reach the same handler.
        super.setOnTouchListener(listener);
        ConstraintLayout constraintLayout = (ConstraintLayout) findCachedViewById(ViewIds
                .LayoutIds.castHeader);
        constraintLayout.setOnTouchListener(listener);

        pinDialog.setTouchListener(listener);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only GONE dismisses the dialog, and only if it is currently added; INVISIBLE leaves it
        // open.
        if (visibility == View.GONE && pinDialog.isAdded()) {
            pinDialog.dismiss();
        }
    }

    @Override
    public void showPinAlert() {
        TextView castPinAlert =
                (TextView) findCachedViewById(ViewIds.LayoutIds.castPinAlert);
        castPinAlert.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePinAlert() {
        TextView castPinAlert =
                (TextView) findCachedViewById(ViewIds.LayoutIds.castPinAlert);
        castPinAlert.setVisibility(View.GONE);
    }

    /**
     * Sets all three children visible, then re-applies the stored states. Those can hide the pause
     * button and spinner again, depending on loading and the PIN alert.
     */
    @Override
    public void showControls() {
        ConstraintLayout castHeader = (ConstraintLayout) findCachedViewById(ViewIds
                .LayoutIds.castHeader);
        castHeader.setVisibility(View.VISIBLE);
        TextView castPauseButton = (TextView) findCachedViewById(ViewIds.LayoutIds.castPauseButton);
        castPauseButton.setVisibility(View.VISIBLE);
        ProgressBar bufferingView = (ProgressBar) findCachedViewById(ViewIds.LayoutIds.bufferingView);
        bufferingView.setVisibility(View.VISIBLE);

        setPlayerControlButtonViewState(getPlayerControlButtonViewState());
        // Stream info is always re-applied because it starts as a default instance; progress is
        // skipped until its first update.
        setPlayerControlStreamInfoViewState(getPlayerControlStreamInfoViewState());
        ViewProgress progress = getPlayerControlProgressViewState();
        if (progress != null) {
            setPlayerControlProgressViewState(progress);
        }
    }

    /**
     * Leaves the PIN alert as it is; callers pair this with showPinAlert.
     */
    @Override
    public void hideControls() {
        ConstraintLayout castHeader = (ConstraintLayout) findCachedViewById(ViewIds
                .LayoutIds.castHeader);
        castHeader.setVisibility(View.GONE);
        TextView castPauseButton = (TextView) findCachedViewById(ViewIds.LayoutIds.castPauseButton);
        castPauseButton.setVisibility(View.GONE);
        ProgressBar bufferingView = (ProgressBar) findCachedViewById(ViewIds.LayoutIds.bufferingView);
        bufferingView.setVisibility(View.GONE);
    }

    @Override
    public void showPinDialog() {
        // Shows the dialog only when the context is itself an AppCompatActivity, so a wrapped
        // context leaves it closed. The isAdded check stops a repeated tap from showing the same
        // fragment a second time.
        Context context = getContext();
        if (!(context instanceof AppCompatActivity)) {
            context = null;
        }

        AppCompatActivity activity = (AppCompatActivity) context;
        if (activity != null && !this.pinDialog.isAdded()) {
            this.pinDialog.show(activity.getSupportFragmentManager(), null);
        }
    }

    @Override
    public void onPinInputStateChanged(
            PinInputState pinInputState) {
        // Valid and Entering leave the alert as it is, and any other state hides it; this method
        // never shows the alert itself.
        boolean pinAlertShown = (pinInputState instanceof PinInputStateValid) || (pinInputState
                instanceof PinInputStateEntering);
        if (!pinAlertShown) {
            hidePinAlert();
        }
        pinDialog.setPinInputState(pinInputState);
    }

    @Override
    public void resetState() {
        // The alert is hidden before showControls so that the re-applied button state finds it
        // gone and can reveal the pause button and spinner; hidePin is then called on the dialog.
        hidePinAlert();
        showControls();
        pinDialog.hidePin();
    }
}
