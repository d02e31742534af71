/*
 * Answers each CastWrapper question from the CastController's Chromecast and set top box selection
 * flags, reading them anew on every call and keeping no state here. With a Chromecast selected,
 * isGoogleCast, supportsPlayReady and isPlayReadyPreferred are true; with a set top box selected,
 * canCastPreview is true.
 */
package com.lanvonex.core.cast;

import com.lanvonex.mobile.cast.CastController;

/**
 * CastWrapper backed by the CastController's route selection and playback flags. Chromecast
 * receivers take PlayReady streams; a set top box takes the preview streams.
 */
public class CastSessionImpl implements CastWrapper {
    private final CastController castController;

    public CastSessionImpl(CastController castController) {
        this.castController = castController;
    }

    @Override
    public boolean isCasting() {
        return castController.isCastPlaybackActive();
    }

    @Override
    public boolean isCastDeviceSelected() {
        return castController.isChromecastSelected() || castController.isSetTopBoxSelected();
    }

    @Override
    public boolean isGoogleCast() {
        return castController.isChromecastSelected();
    }

    @Override
    public boolean canCastPreview() {
        return castController.isSetTopBoxSelected();
    }

    @Override
    public boolean supportsPlayReady() {
        return castController.isChromecastSelected();
    }

    @Override
    public boolean isPlayReadyPreferred() {
        return castController.isChromecastSelected();
    }

    @Override
    public boolean isCastEnabled() {
        // Same as isCastDeviceSelected: a selected target counts as enabled before cast playback
        // starts.
        return isCastDeviceSelected();
    }
}
