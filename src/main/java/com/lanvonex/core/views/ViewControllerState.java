/*
 * Mutable record of player-controller state: whether controls are showing, a seek drag is under
 * way, an ad plays or loads, buffering, fullscreen, and where playback runs. No flag is checked
 * against another; callers set and read each one on its own.
 */
package com.lanvonex.core.views;

import com.lanvonex.core.player.api.StreamController.StreamType;

public class ViewControllerState {

    private boolean showing;
    private boolean dragging;
    private StreamType playbackLocation;
    private boolean adPlayingOrLoading = false;
    private CharSequence nextTitle;
    private boolean buffering;
    private boolean fullscreen;

    public ViewControllerState() {
        // Playback counts as local until told otherwise, so isLocalPlayback is true for a new
        // instance.
        setPlaybackLocation(StreamType.LOCAL);
    }

    public boolean isAdPlayingOrLoading() {
        return adPlayingOrLoading;
    }

    public void setAdPlayingOrLoading(boolean adPlayingOrLoading) {
        this.adPlayingOrLoading = adPlayingOrLoading;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public boolean isDragging() {
        return dragging;
    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    public StreamType getPlaybackLocation() {
        return playbackLocation;
    }

    public void setPlaybackLocation(StreamType playbackLocation) {
        this.playbackLocation = playbackLocation;
    }

    public void setBuffering(boolean buffering) {
        this.buffering = buffering;
    }

    public boolean isBuffering() {
        return buffering;
    }

    public boolean isLocalPlayback() {
        // Calling equals on the constant means a null location reports false instead of throwing.
        return StreamType.LOCAL.equals(playbackLocation);
    }

    @Override
    public String toString() {
        // Lists the flags as text; fullscreen is not among them.
        return "BaseViewControllerState"
                + "{"
                + ", isAdPlayingOrLoading=" + adPlayingOrLoading
                + ", showing=" + showing
                + ", dragging=" + dragging
                + ", playbackLocation=" + playbackLocation
                + ", next=" + nextTitle
                + ", isBuffering=" + buffering
                + '}';
    }

    /**
     * Returns false here regardless of adPlayingOrLoading; subclasses can override this and the
     * live hooks below, and setLive stores nothing in this class.
     */
    public boolean isAdPlaying() {
        return false;
    }

    public boolean isLive() {
        return false;
    }

    public void setLive(boolean live) {

    }
}
