/*
 * Immutable snapshot of what the player controls display: a ButtonState for each of eleven
 * controls, the control mode, and paused, title-only and loading flags. Callers either pass every
 * value or use the mask constructor, whose defaults also give the all-default snapshot returned by
 * the no-argument constructor. Equality and hashing cover all fifteen fields, so two snapshots
 * built from equal parts compare equal.
 */
package com.lanvonex.core.component.player;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerControlsViewState {
    private final ButtonState rewind;
    private final ButtonState forward;
    private final ButtonState playPause;
    private final ButtonState switchToLive;
    private final ButtonState restart;
    private final ButtonState mediaTracks;
    private final ButtonState pip;
    private final ButtonState fullscreen;
    private final ButtonState volume;
    private final ButtonState progress;
    /**
     * The only reference field not checked for null, and the mask constructor's default for it is
     * null.
     */
    private final ControlMode controlMode;
    private final boolean paused;
    /**
     * Kept separately from controlMode; nothing here makes it agree with the mode's getTitleOnly.
     */
    private final boolean showOnlyTitle;
    private final boolean loading;
    private final ButtonState remainingTime;

    /**
     * Rejects a null for any of the eleven ButtonState arguments before assigning anything.
     */
    public PlayerControlsViewState(ButtonState rewind, ButtonState forward, ButtonState playPause, ButtonState switchToLive, ButtonState restart, ButtonState mediaTracks, ButtonState pip, ButtonState fullscreen, ButtonState volume, ButtonState progress, ControlMode controlMode, boolean paused, boolean showOnlyTitle, boolean loading, ButtonState remainingTime) {
        // Intrinsics.checkParameterIsNotNull throws an exception naming the parameter, so a null
        // fails at construction rather than when the view reads it.
        Intrinsics.checkParameterIsNotNull(rewind, "rewind");
        Intrinsics.checkParameterIsNotNull(forward, "forward");
        Intrinsics.checkParameterIsNotNull(playPause, "playPause");
        Intrinsics.checkParameterIsNotNull(switchToLive, "switchToLive");
        Intrinsics.checkParameterIsNotNull(restart, "restart");
        Intrinsics.checkParameterIsNotNull(mediaTracks, "mediaTracks");
        Intrinsics.checkParameterIsNotNull(pip, "pip");
        Intrinsics.checkParameterIsNotNull(fullscreen, "fullscreen");
        Intrinsics.checkParameterIsNotNull(volume, "volume");
        Intrinsics.checkParameterIsNotNull(progress, "progress");
        Intrinsics.checkParameterIsNotNull(remainingTime, "remainingTime");
        this.rewind = rewind;
        this.forward = forward;
        this.playPause = playPause;
        this.switchToLive = switchToLive;
        this.restart = restart;
        this.mediaTracks = mediaTracks;
        this.pip = pip;
        this.fullscreen = fullscreen;
        this.volume = volume;
        this.progress = progress;
        // Stored as given, including null, so readers of getControlMode must handle null.
        this.controlMode = controlMode;
        this.paused = paused;
        this.showOnlyTitle = showOnlyTitle;
        this.loading = loading;
        this.remainingTime = remainingTime;
    }

    // Applies the default values for the parameters flagged in mask.
    public PlayerControlsViewState(ButtonState rewind, ButtonState forward, ButtonState playPause, ButtonState switchToLive, ButtonState restart, ButtonState mediaTracks, ButtonState pip, ButtonState fullscreen, ButtonState volume, ButtonState progress, ControlMode controlMode, boolean paused, boolean showOnlyTitle, boolean loading, ButtonState remainingTime, int mask, DefaultConstructorMarker marker) {
        // Each of the fifteen parameters has its own bit, in declaration order from 1 (rewind) to
        // 0x4000 (remainingTime). A set bit swaps in DefaultButtonState.INSTANCE for a button,
        // null for controlMode (0x400), false for paused (0x800) and true for showOnlyTitle
        // (0x1000) and loading (0x2000). For example, mask 0x800 keeps every argument except
        // paused, which becomes false.
        this((mask & 1) != 0 ? DefaultButtonState.INSTANCE : rewind, (mask & 2) != 0 ? DefaultButtonState.INSTANCE : forward,
                (mask & 4) != 0 ? DefaultButtonState.INSTANCE : playPause, (mask & 8) != 0 ? DefaultButtonState.INSTANCE : switchToLive,
                (mask & 0x10) != 0 ? DefaultButtonState.INSTANCE : restart, (mask & 0x20) != 0 ? DefaultButtonState.INSTANCE : mediaTracks,
                (mask & 0x40) != 0 ? DefaultButtonState.INSTANCE : pip, (mask & 0x80) != 0 ? DefaultButtonState.INSTANCE : fullscreen,
                (mask & 0x100) != 0 ? DefaultButtonState.INSTANCE : volume, (mask & 0x200) != 0 ? DefaultButtonState.INSTANCE : progress,
                (mask & 0x400) != 0 ? null : controlMode, (mask & 0x800) != 0 ? false : paused,
                (mask & 0x1000) != 0 ? true : showOnlyTitle, (mask & 0x2000) != 0 ? true : loading,
                (mask & 0x4000) != 0 ? DefaultButtonState.INSTANCE : remainingTime);
    }

    public final ButtonState getRewind() {
        return rewind;
    }

    public final ButtonState getForward() {
        return forward;
    }

    public final ButtonState getPlayPause() {
        return playPause;
    }

    public final ButtonState getSwitchToLive() {
        return switchToLive;
    }

    public final ButtonState getRestart() {
        return restart;
    }

    public final ButtonState getMediaTracks() {
        return mediaTracks;
    }

    public final ButtonState getPip() {
        return pip;
    }

    public final ButtonState getFullscreen() {
        return fullscreen;
    }

    public final ButtonState getVolume() {
        return volume;
    }

    public final ButtonState getProgress() {
        return progress;
    }

    public final ControlMode getControlMode() {
        return controlMode;
    }

    public final boolean getPaused() {
        return paused;
    }

    public final boolean getShowOnlyTitle() {
        return showOnlyTitle;
    }

    public final boolean getLoading() {
        return loading;
    }

    public final ButtonState getRemainingTime() {
        return remainingTime;
    }

    public PlayerControlsViewState() {
        // 32767 is 0x7FFF, all fifteen bits, so every passed value is replaced: all buttons become
        // DefaultButtonState.INSTANCE, controlMode null, paused false, showOnlyTitle and loading
        // true. The nulls passed here therefore never reach the null checks.
        this(null, null, null, null, null, null, null, null, null, null, null, false, false, false, null, 32767, null);
    }

    @Override
    public boolean equals(Object o) {
        // The same instance returns true at once; otherwise the argument must be a
        // PlayerControlsViewState whose fields all match, with references compared by
        // Intrinsics.areEqual, which treats two nulls as equal and otherwise uses equals.
        if (this != o) {
            if (o instanceof PlayerControlsViewState) {
                PlayerControlsViewState other = (PlayerControlsViewState) o;
                if (Intrinsics.areEqual(rewind, other.rewind) && Intrinsics.areEqual(forward, other.forward)
                        && Intrinsics.areEqual(playPause, other.playPause) && Intrinsics.areEqual(switchToLive, other.switchToLive)
                        && Intrinsics.areEqual(restart, other.restart) && Intrinsics.areEqual(mediaTracks, other.mediaTracks)
                        && Intrinsics.areEqual(pip, other.pip) && Intrinsics.areEqual(fullscreen, other.fullscreen)
                        && Intrinsics.areEqual(volume, other.volume) && Intrinsics.areEqual(progress, other.progress)
                        && Intrinsics.areEqual(controlMode, other.controlMode) && paused == other.paused
                        && showOnlyTitle == other.showOnlyTitle && loading == other.loading
                        && Intrinsics.areEqual(remainingTime, other.remainingTime)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order as equals with multiplier 31, null adding 0 and each
        // boolean 1 or 0, so equal snapshots hash equally; int overflow simply wraps.
        int result = (rewind != null ? rewind.hashCode() : 0) * 31;
        result = (result + (forward != null ? forward.hashCode() : 0)) * 31;
        result = (result + (playPause != null ? playPause.hashCode() : 0)) * 31;
        result = (result + (switchToLive != null ? switchToLive.hashCode() : 0)) * 31;
        result = (result + (restart != null ? restart.hashCode() : 0)) * 31;
        result = (result + (mediaTracks != null ? mediaTracks.hashCode() : 0)) * 31;
        result = (result + (pip != null ? pip.hashCode() : 0)) * 31;
        result = (result + (fullscreen != null ? fullscreen.hashCode() : 0)) * 31;
        result = (result + (volume != null ? volume.hashCode() : 0)) * 31;
        result = (result + (progress != null ? progress.hashCode() : 0)) * 31;
        result = (result + (controlMode != null ? controlMode.hashCode() : 0)) * 31;
        result = (result + (paused ? 1 : 0)) * 31;
        result = (result + (showOnlyTitle ? 1 : 0)) * 31;
        result = (result + (loading ? 1 : 0)) * 31;
        return result + (remainingTime != null ? remainingTime.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Lists every field by name in declaration order; the button and mode parts print through
        // their own toString.
        return "PlayerControlsViewState(rewind=" + rewind + ", forward=" + forward + ", playPause=" + playPause + ", switchToLive=" + switchToLive
                + ", restart=" + restart + ", mediaTracks=" + mediaTracks + ", pip=" + pip + ", fullscreen=" + fullscreen + ", volume=" + volume
                + ", progress=" + progress + ", controlMode=" + controlMode + ", paused=" + paused + ", showOnlyTitle=" + showOnlyTitle + ", loading=" + loading
                + ", remainingTime=" + remainingTime + ")";
    }
}
