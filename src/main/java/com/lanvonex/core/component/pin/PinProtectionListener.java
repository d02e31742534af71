package com.lanvonex.core.component.pin;

/**
 * Told of the youth protection PIN dialog: the PIN entered, or the dialog dismissed.
 */
public interface PinProtectionListener {
    /**
     * @param fake true when the PIN did not come from the user's own input
     */
    void onPinEntered(String youthProtectionPin, boolean fake);

    void onPinDialogDismissed(boolean closed);
}
