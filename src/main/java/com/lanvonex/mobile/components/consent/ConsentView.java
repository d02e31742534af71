package com.lanvonex.mobile.components.consent;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Views of the consent flow.
 */
public interface ConsentView {

    /**
     * Host of the consent dialogs (the main activity): it shows one consent at a time with
     * accept, decline and "more" buttons, and opens the page a consent links to.
     */
    interface ConsentDialog {
        /**
         * Shows a consent dialog and returns it. A null decline or redirect listener leaves that
         * button out.
         */
        AlertDialog showConsentDialog(String title, String description,
                                      DialogInterface.OnClickListener acceptListener,
                                      DialogInterface.OnClickListener declineListener,
                                      DialogInterface.OnClickListener redirectListener,
                                      DialogInterface.OnDismissListener dismissListener);

        void openUrl(String url);
    }
}
