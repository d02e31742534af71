package com.lanvonex.mobile.views.castcontroller;

import com.lanvonex.core.component.pin.PinInputState;

/**
 * The cast mini controller: its presenter decides when the controls, the youth PIN alert and the
 * PIN dialog show.
 */
public interface CastControllerContract {

    interface CastControllerPresenter {
        void attachView(CastControllerView2 view);

        void onViewReady();

        void onCastStateChanged();

        void onPinInputStateChanged(PinInputState pinInputState);
    }

    interface CastControllerView2 {
        void showPinAlert();

        void hidePinAlert();

        void showControls();

        void hideControls();

        void showPinDialog();

        void resetState();

        void onPinInputStateChanged(PinInputState pinInputState);
    }
}
