package com.lanvonex.mobile.components.mediaplayer;

/**
 * Receives the youth protection PIN typed into a player's PIN dialog, and the dialog's dismissal.
 */
public interface PinInputEventHandler {

    void onPinEntered(String youthProtectionPin, boolean fake);

    void onPinDialogDismissed(boolean closed);
}
