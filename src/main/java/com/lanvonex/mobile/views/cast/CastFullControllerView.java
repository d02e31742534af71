/*
 * Full-size cast controller panel that inflates its own layout and forwards nearly every setter to
 * the embedded PlayerControlView, so callers drive playback controls through this one view.
 * setCallbacks wires the action, touch, header and recording callbacks in one call. The view-state
 * setters then push stream info, button state, progress and ad cues down as they change.
 * setStreamInfoViewStateWithTitle also paints the background image and receiver name, but it reads
 * the show-only-title flag back from the control view, so it depends on setPlayerControlsViewState
 * having run earlier. All child lookups go through a lazily built id-to-view cache.
 */
package com.lanvonex.mobile.views.cast;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quickline.player.R;
import com.lanvonex.core.ViewIds;
import com.lanvonex.core.component.player.PlayerControlsViewState;
import com.lanvonex.core.component.player.StreamInfoViewState;
import com.lanvonex.core.component.recording.RecordingButtonView;
import com.lanvonex.core.util.ViewUtilsKt;
import com.lanvonex.core.views.NormalizedAdCues;
import com.lanvonex.core.views.ViewProgress;
import com.lanvonex.mobile.components.mediaplayer.PlayerAction;
import com.lanvonex.mobile.components.mediaplayer.PlayerControlView;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CastFullControllerView extends FrameLayout implements RecordingButtonView {
    /**
     * Maps a view id to the child found for it; it stays null until the first findCachedViewById
     * call creates it.
     */
    private HashMap _$_findViewCache;

    public CastFullControllerView(
            Context context,
            AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Replaces any layout params with full parent width and content height.
        setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        // Inflates with attachToRoot true, so the layout's children become children of this
        // FrameLayout and findViewById on this view can reach them.
        LayoutInflater.from(getContext())
                .inflate(R.layout.view_cast_full_controller, this, true);
        // The close control is a TextView whose glyph comes from a string resource, so its look is
        // set through setText rather than an image.
        TextView playerControlsButtonClose = (TextView) findCachedViewById(ViewIds.LayoutIds.playerControlsButtonClose);
        playerControlsButtonClose.setText(getResources().getString(R.string.ic_z_arrow_thin_up));
    }

    /**
     * The shorter constructors default defStyleAttr to 0 and attrs to null, so every path runs the
     * inflation in the three-argument constructor.
     */
    public CastFullControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CastFullControllerView(Context context) {
        this(context, null);
    }

    @Override
    public void setRecordingButtonText(
            int text) {
    }

    /**
     * Wires all callbacks at once. Only onHeaderClicked is null-checked, at click time, while the
     * other three are passed straight to their targets. The touch listener goes on castDialogRoot,
     * not on this view.
     */
    public final void setCallbacks(Function1<? super PlayerAction, Unit> playerActionListener,
                                   View.OnTouchListener listener,
                            final Function0<Unit> onHeaderClicked,
                            Function0<Unit> onRecordingClicked) {
        PlayerControlView playerControlView = (PlayerControlView) findCachedViewById(ViewIds
                .LayoutIds.castPlayerControl);
        playerControlView.setPlayerActionListener(playerActionListener);
        ConstraintLayout playerControlsHeader = (ConstraintLayout) findCachedViewById(ViewIds
                .LayoutIds.playerControlsHeader);
        playerControlsHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                if (onHeaderClicked != null) {
                    onHeaderClicked.invoke();
                }
            }
        });
        ConstraintLayout castDialogRoot = (ConstraintLayout) findCachedViewById(ViewIds.LayoutIds
                .castDialogRoot);
        castDialogRoot.setOnTouchListener(listener);
        ((PlayerControlView) findCachedViewById(ViewIds
                .LayoutIds.castPlayerControl)).setRecordingButtonListener(onRecordingClicked);
    }

    public final void setStreamInfoViewState(StreamInfoViewState playerControlStreamInfoViewState) {
        PlayerControlView playerControlView = (PlayerControlView) findCachedViewById(ViewIds
                .LayoutIds.castPlayerControl);
        playerControlView.setPlayerControlStreamInfoViewState(playerControlStreamInfoViewState);
    }

    /**
     * Pushes the state to the control view first, then paints the background, receiver name and
     * receiver icon from the same state.
     */
    public final void setStreamInfoViewStateWithTitle(StreamInfoViewState playerControlStreamInfoViewState) {
        PlayerControlView playerControlView = (PlayerControlView) findCachedViewById(ViewIds
                .LayoutIds.castPlayerControl);
        playerControlView.setPlayerControlStreamInfoViewState(playerControlStreamInfoViewState);

        // showOnlyTitle is read from the control view's current PlayerControlsViewState, which
        // setPlayerControlsViewState sets, not from the argument; a stale controls state gives a
        // stale result here.
        final boolean showOnlyTitle = ((PlayerControlView) findCachedViewById(ViewIds
                .LayoutIds.castPlayerControl)).getPlayerControlsViewState().getShowOnlyTitle();

        final SimpleDraweeView castBackgroundImage = (SimpleDraweeView) findCachedViewById
                (ViewIds.LayoutIds.castBackgroundImage);
        final int imageRadius = 50;
        ViewUtilsKt.setImageUri(castBackgroundImage,
                playerControlStreamInfoViewState.getBackgroundUrl(),
                imageRadius);

        TextView castReceiverName = (TextView) findCachedViewById(ViewIds.LayoutIds
                .castReceiverName);
        // When only the title is shown the name text is cleared; setPlayerControlsViewState
        // separately hides the whole name view in that case.
        castReceiverName.setText(showOnlyTitle ? null :
                playerControlStreamInfoViewState.getCastDeviceName());

        TextView castReceiverIcon = (TextView) findCachedViewById(ViewIds.LayoutIds
                .castReceiverIcon);
        // Worked case: a name of "Living room" with showOnlyTitle false gives VISIBLE; a name of "
        // " is blank and gives GONE; any name with showOnlyTitle true gives GONE.
        final CharSequence castDeviceName = playerControlStreamInfoViewState.getCastDeviceName();
        // The receiver icon is hidden when there is no device name or only the title is shown.
        castReceiverIcon.setVisibility(
                ((castDeviceName != null
                        && !StringsKt.isBlank(castDeviceName)) ? false : true) || showOnlyTitle
                        ? View.GONE : View.VISIBLE);
    }

    /**
     * Besides forwarding the state, this shows the spinner only while loading and hides the
     * receiver name when only the title is shown. setStreamInfoViewStateWithTitle reads the same
     * title flag back, so call this one first when both change.
     */
    public final void setPlayerControlsViewState(PlayerControlsViewState playerControlButtonViewState) {
        PlayerControlView castPlayerControl = (PlayerControlView) findCachedViewById(ViewIds
                .LayoutIds.castPlayerControl);
        castPlayerControl.setPlayerControlsViewState(playerControlButtonViewState);
        ProgressBar bufferingView = (ProgressBar) findCachedViewById(ViewIds.LayoutIds
                .bufferingView);
        bufferingView.setVisibility(playerControlButtonViewState.getLoading() ? View.VISIBLE: View
                .GONE);

        TextView castReceiverName = (TextView) findCachedViewById(ViewIds.LayoutIds
                .castReceiverName);
        castReceiverName.setVisibility(!playerControlButtonViewState.getShowOnlyTitle() ?
                View.VISIBLE : View.GONE);
    }

    public final void setProgressViewState(ViewProgress playerControlProgressViewState) {
        PlayerControlView playerControlView = (PlayerControlView) findCachedViewById(ViewIds
                .LayoutIds.castPlayerControl);
        playerControlView.setPlayerControlProgressViewState(playerControlProgressViewState);
    }

    public final void setNormalizedAdCues(NormalizedAdCues cuesNormalized) {
        PlayerControlView playerControlView = (PlayerControlView) findCachedViewById(ViewIds
                .LayoutIds.castPlayerControl);
        playerControlView.setNormalizedAdCues(cuesNormalized);
    }

    /**
     * Replaces only the action listener set by setCallbacks; the header, touch and recording
     * callbacks stay as they were.
     */
    public final void setPlayerActionListener(Function1<? super PlayerAction, Unit> playerActionListener) {
        PlayerControlView playerControlView = (PlayerControlView) findCachedViewById(ViewIds
                .LayoutIds.castPlayerControl);
        playerControlView.setPlayerActionListener(playerActionListener);
    }

    /**
     * The recording button setters of RecordingButtonView are passed to the control view
     * unchanged.
     */
    @Override
    public void setRecordingButtonVisibility(
            int visbility) {
        PlayerControlView playerControlView = (PlayerControlView) findCachedViewById(ViewIds
                .LayoutIds.castPlayerControl);
        playerControlView.setRecordingButtonVisibility(visbility);
    }

    @Override
    public void setRecordingButtonIconFont(
            int font) {
        PlayerControlView playerControlView = (PlayerControlView) findCachedViewById(ViewIds
                .LayoutIds.castPlayerControl);
        playerControlView.setRecordingButtonIconFont(font);
    }

    @Override
    public void setRecordingButtonColor(
            int drawable) {
        PlayerControlView playerControlView = (PlayerControlView) findCachedViewById(ViewIds
                .LayoutIds.castPlayerControl);
        playerControlView.setRecordingButtonColor(drawable);
    }

    // Looks up views by id and caches them.
    public View findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        // The id is boxed as an Integer key. A missing view maps to null, so a failed lookup is
        // stored but retried on the next call, because get returns null for it too.
        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }
        return view;
    }
}
