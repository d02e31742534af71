/*
 * Presenter for the cast mini controller that turns cast and PIN events into calls on an attached
 * view. Every method reads the view field and does nothing until attachView has run, so events
 * that arrive before attach are dropped. A valid PIN input state hides the controls, shows the PIN
 * alert and opens the PIN dialog before the state itself is passed on.
 */
package com.lanvonex.mobile.views.castcontroller;

import com.lanvonex.core.component.pin.PinInputState;
import com.lanvonex.core.component.pin.PinInputStateValid;

public final class CastControllerPresenterImpl
        implements CastControllerContract.CastControllerPresenter {

    private CastControllerContract.CastControllerView2 view;

    @Override
    public void attachView(CastControllerContract.CastControllerView2 view) {
        this.view = view;
    }

    @Override
    public void onViewReady() {
        // The alert is hidden first so that showControls, which re-applies button state in the
        // view, finds it gone and can reveal the pause button.
        CastControllerContract.CastControllerView2 view = this.view;
        if (view != null) {
            view.hidePinAlert();
        }
        CastControllerContract.CastControllerView2 view2 = this.view;
        if (view2 != null) {
            view2.showControls();
        }
    }

    @Override
    public void onCastStateChanged() {
        CastControllerContract.CastControllerView2 view = this.view;
        if (view != null) {
            view.resetState();
        }
    }

    @Override
    public void onPinInputStateChanged(
            PinInputState pinInputState) {
        if (pinInputState instanceof PinInputStateValid) {
            onControlsHidden();
            onPinDialogRequested();
        }

        CastControllerContract.CastControllerView2 view = this.view;
        if (view != null) {
            view.onPinInputStateChanged(pinInputState);
        }
    }


    /**
     * Hides the controls and shows the PIN alert, the same pair the view runs when its PIN dialog
     * is dismissed.
     */
    public void onControlsHidden() {
        CastControllerContract.CastControllerView2 view = this.view;
        if (view != null) {
            view.hideControls();
        }
        CastControllerContract.CastControllerView2 view2 = this.view;
        if (view2 != null) {
            view2.showPinAlert();
        }
    }

    public final void onPinDialogRequested() {
        CastControllerContract.CastControllerView2 view = this.view;
        if (view != null) {
            view.showPinDialog();
        }
    }
}
