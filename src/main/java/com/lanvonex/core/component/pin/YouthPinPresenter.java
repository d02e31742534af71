package com.lanvonex.core.component.pin;

import android.view.KeyEvent;
import android.view.View;

/**
 * Drives a four-field youth protection PIN view: shows it while the PIN is asked for, hides it
 * once the PIN is valid, and hands a complete PIN to its listener.
 */
public class YouthPinPresenter {

    private static final int PIN_LENGTH = 4;

    private YouthPinView view;
    private PinProtectionListener listener;
    private boolean fake;
    private PinInputState inputState;

    public void attachView(YouthPinView view) {
        this.view = view;
        render();
    }

    /**
     * @param fake passed on with each PIN entered
     */
    public void setListener(PinProtectionListener listener, boolean fake) {
        this.listener = listener;
        this.fake = fake;
    }

    public PinInputState getInputState() {
        return inputState;
    }

    public void setInputState(PinInputState inputState) {
        this.inputState = inputState;
        render();
    }

    private void render() {
        if (view == null) {
            return;
        }
        if (inputState instanceof PinInputStateEntering) {
            view.setPinBlockedViewsVisible(false);
            view.setPinInputFieldsVisible(true);
            view.showPinView();
        } else if (inputState instanceof PinInputStateValid) {
            view.hidePinView();
        }
    }

    /**
     * Shows the current input state in the view attached last.
     */
    public void start() {
        render();
    }

    /**
     * Clears the PIN entered so far.
     */
    public void reset() {
        if (view != null) {
            view.onPinReset();
        }
    }

    public boolean isPinShown() {
        return view != null && view.isShown();
    }

    /**
     * Hides the PIN view and tells the listener that the dialog was closed.
     */
    public void hide() {
        if (view != null) {
            view.hidePinView();
        }
        if (listener != null) {
            listener.onPinDialogDismissed(true);
        }
    }

    /**
     * Delete in an empty field clears the field before it and moves there.
     */
    public boolean onKey(View field, int fieldIndex, int keyCode, KeyEvent keyEvent) {
        if (view != null && keyCode == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN
                && fieldIndex > 0 && field instanceof android.widget.TextView
                && ((android.widget.TextView) field).length() == 0) {
            view.clearPinField(fieldIndex - 1);
            return true;
        }
        return false;
    }

    public void onVisibilityChanged(boolean visible) {
        if (view == null) {
            return;
        }
        if (visible) {
            view.showSoftKeyboard();
        } else {
            view.hideSoftKeyboard();
        }
    }

    /**
     * A PIN with all four digits goes to the listener; otherwise the first empty field is focused.
     */
    public void onPinEntered(String digit1, String digit2, String digit3, String digit4) {
        String[] digits = {digit1, digit2, digit3, digit4};
        StringBuilder pin = new StringBuilder(PIN_LENGTH);
        for (int i = 0; i < digits.length; i++) {
            if (digits[i] == null || digits[i].isEmpty()) {
                if (view != null) {
                    view.clearPinField(i);
                }
                return;
            }
            pin.append(digits[i]);
        }
        if (view != null) {
            view.hideSoftKeyboard();
        }
        if (listener != null) {
            listener.onPinEntered(pin.toString(), fake);
        }
    }

    /**
     * Starts the input again from an empty first field.
     */
    public void onRetry() {
        if (view != null) {
            view.onRetry();
            view.onPinReset();
        }
    }

    public interface YouthPinView {
        void showSoftKeyboard();

        void hideSoftKeyboard();

        void setPinInputFieldsVisible(boolean visible);

        void setPinBlockedViewsVisible(boolean visible);

        void setPinHeadingText(String headingText);

        void setContentText(String contentText, boolean error);

        void setBlockedProgress(int progress);

        void showToast(String overlayText);

        void clearPinField(int fieldIndex);

        void onResume();

        void onPause();

        void onPinReset();

        void onRetry();

        void showRetrySnackBar(String text);

        void showPinView();

        void hidePinView();

        boolean isShown();
    }
}
