package com.lanvonex.mobile.components.detail;

import android.content.Intent;
import android.content.res.Configuration;

import com.lanvonex.mobile.fragments.OverlayFragment;

/**
 * Base of the detail overlays (programme details, TVOD film details). The hosting activity tells
 * it when its content is on screen (after the enter transition); closing the details closes the
 * overlay.
 */
public abstract class BaseDetailFragment extends OverlayFragment {

    protected boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Called by the host once the details are fully on screen. */
    public void onContentReady() {
    }

    protected void closeDetails() {
        closeOverlay();
    }

    protected void sendServiceIntent(Intent intent) {
        sendIntent(intent);
    }
}
