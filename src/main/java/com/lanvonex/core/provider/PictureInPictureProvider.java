/*
 * Controls picture-in-picture for whichever activity is attached. It reports support and mode,
 * enters PiP while playback is active, brings the activity back to the front, and keeps the PiP
 * window's single play/pause action in step with the player. attachActivity must come first: each
 * activity-dependent method returns false or does nothing while none is attached. The auto-PiP
 * preference is read and written through AppPreferences. The action's label and icon come from the
 * injected resource and icon providers.
 */
package com.lanvonex.core.provider;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.google.common.collect.ImmutableList;
import com.quickline.player.R;
import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.player.PlayerControls;
import com.lanvonex.core.util.AppLog;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PictureInPictureProvider {
    /**
     * Action and extra key of the broadcast sent when the PiP play/pause action is tapped.
     * REQUEST_CODE serves as both the PendingIntent request code and the extra's value.
     */
    public static final String ACTION_PIP_CONTROL = "com.lanvonex.action.PIP_MEDIA_CONTROL";
    public static final int REQUEST_CODE = 1;
    public static final String EXTRA_CONTROL_TYPE = "pip_control_type";
    private final AndroidOsProvider androidOs;
    private final PlayerControls playerControl;
    private final PackageManager packageManager;
    private final AppPreferences appPrefs;
    private final ResourceProvider stringProvider;
    private final IconProvider iconProvider;
    private final IntentProvider intentProvider;

    /**
     * Set by attachActivity and cleared by detachActivity. It is the only activity the PiP calls
     * act on.
     */
    private Activity activity;

    /**
     * These default to false and 0, which keeps the PiP action list empty until
     * setPipActionsEnabled(true) and setIconResources supply them.
     */
    private boolean pipActionsEnabled;
    private int pauseIconRes, playIconRes;

    public PictureInPictureProvider(AndroidOsProvider androidOSProvider,
                                    PlayerControls lanvonexPlayerControl,
                                    AppPreferences appPrefs,
                                    ResourceProvider stringProvider,
                                    IconProvider iconProvider,
                                    IntentProvider intentProvider,
                                    PackageManager packageManager) {
        androidOs = androidOSProvider;
        playerControl = lanvonexPlayerControl;
        this.appPrefs = appPrefs;
        this.stringProvider = stringProvider;
        this.iconProvider = iconProvider;
        this.intentProvider = intentProvider;
        this.packageManager = packageManager;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public boolean isInPictureInPictureMode() {
        // Short-circuit order matters: the activity method is only called when an activity exists
        // and the platform check passes.
        return activity != null && isPipSupported() && activity.isInPictureInPictureMode();
    }

    @TargetApi(Build.VERSION_CODES.N)
    public boolean isPipSupported() {
        // Requires API level 26 (O) or later plus the device's picture-in-picture system feature.
        return androidOs.isAtLeast(Build.VERSION_CODES.O) && packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
    }

    public boolean isPipEnabled() {
        return appPrefs.isAutoPipOnAppLeaveEnabled();
    }

    public void setPipEnabled(boolean value) {
        appPrefs.setAutoPipOnAppLeaveEnabled(value);
    }

    public boolean isPlaybackActive() {
        // Buffering counts as active, so PiP can be entered while the stream is still loading.
        return playerControl.isPlaying() || playerControl.isBuffering();
    }

    private PictureInPictureParams buildPictureInPictureParams() {
        PictureInPictureParams.Builder pictureInPictureParams = new PictureInPictureParams.Builder();

        // An action is offered only when actions are enabled, both icons are non-zero and the
        // player is not buffering. Otherwise an empty action list is set.
        if (pipActionsEnabled && pauseIconRes != 0 && playIconRes != 0 && !playerControl.isBuffering()) {
            boolean isPlaying = isPlaybackActive();
            // Playing selects the pause string and pause icon; otherwise
            // R.string.epg_detailed_button and the play icon. The label serves as both title and
            // content description.
            String label = stringProvider.getString(isPlaying ? R.string.pause
                    : R.string.epg_detailed_button);
            String title = label;

            Icon actionIcon = iconProvider.getIcon(activity, isPlaying ? pauseIconRes : playIconRes);
            // Every rebuild uses the same request code, action and extra, so the broadcast always
            // carries control type 1.
            PendingIntent playPauseIntent = PendingIntent.getBroadcast(activity, REQUEST_CODE,
                    new Intent(ACTION_PIP_CONTROL).putExtra(EXTRA_CONTROL_TYPE, REQUEST_CODE), 0);

            RemoteAction mediaAction = new RemoteAction(actionIcon, title, title, playPauseIntent);
            pictureInPictureParams.setActions((List) ImmutableList.copyOf(new RemoteAction[]{mediaAction}));
        } else {
            pictureInPictureParams.setActions(CollectionsKt.emptyList());
        }

        return pictureInPictureParams.build();
    }

    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    public void detachActivity() {
        activity = null;
    }

    public void setIconResources(int pauseIconRes, int playIconRes) {
        this.pauseIconRes = pauseIconRes;
        this.playIconRes = playIconRes;
    }

    @TargetApi(Build.VERSION_CODES.O)
    public boolean enterPictureInPictureMode() {
        // Returns true only when the platform call completed. An IllegalStateException is logged
        // and reported as false.
        if (activity == null) return false;

        if (isPipSupported() && isPlaybackActive()) {
            try {
                activity.enterPictureInPictureMode(buildPictureInPictureParams());
                return true;
            } catch (IllegalStateException e) {
                AppLog.logError("PictureInPictureProvider", "Pip is enabled by system but not supported by device");
            }
        }
        return false;
    }

    public void returnToActivity() {
        if (activity == null) return;

        if (isPipSupported() && isInPictureInPictureMode()) {
            // Starts the attached activity's own class with REORDER_TO_FRONT, bringing an existing
            // instance forward.
            Activity activity = this.activity;
            activity.startActivity(intentProvider.createIntent(activity, activity.getClass(),
                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    public void updatePictureInPictureParams() {
        if (activity == null) return;

        if (isPipSupported()) {
            try {
                activity.setPictureInPictureParams(buildPictureInPictureParams());
            } catch (IllegalStateException e) {
                AppLog.logError("PictureInPictureProvider", "Pip is enabled by system but not supported by device");
            }
        }
    }

    /**
     * Refreshes the PiP params at once. setIconResources does not refresh them, so set the icons
     * before enabling actions for them to appear.
     */
    public void setPipActionsEnabled(boolean enabled) {
        pipActionsEnabled = enabled;
        updatePictureInPictureParams();
    }

    public static final class Companion {
        private Companion() {
        }

    }

    public static final Companion companion = new Companion();
}
