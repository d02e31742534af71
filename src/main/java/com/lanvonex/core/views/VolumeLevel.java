package com.lanvonex.core.views;

/**
 * Player volumes for the audio focus states: full, lowered while another app speaks over it
 * ("ducking"), and muted.
 */
public enum VolumeLevel {
    FULL(1.0f),
    LOW(0.2f),
    MUTED(0.0f);

    public final float value;

    VolumeLevel(float value) {
        this.value = value;
    }
}
