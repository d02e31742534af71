package com.lanvonex.core.provider;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.quickline.player.R;
import com.lanvonex.core.AppConfig;
import com.lanvonex.core.ConfigChangeListener;

import javax.inject.Provider;

/**
 * Makes the app's themed alert dialogs: plain builders, and the stock connectivity dialogs.
 */
public class DialogBuilderFactory {

    private final AppConfig appConfig;
    private final Provider<AlertDialog.Builder> builderProvider;
    private final ResourceProvider resourceProvider;
    private AlertDialog shown;

    public DialogBuilderFactory(AppConfig appConfig, Provider<AlertDialog.Builder> builderProvider, ResourceProvider resourceProvider) {
        this.appConfig = appConfig;
        this.builderProvider = builderProvider;
        this.resourceProvider = resourceProvider;
    }

    /**
     * A new themed builder on every call.
     */
    public AlertDialog.Builder createBuilder() {
        return builderProvider.get();
    }

    /**
     * The plain dialog, which the user can only dismiss.
     */
    public AlertDialog show() {
        return shown = createBuilder()
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * Dismisses the plain dialog if it is still showing.
     */
    public void reset() {
        if (shown != null && shown.isShowing()) {
            shown.dismiss();
        }
        shown = null;
    }

    /**
     * Asks the user to confirm; listener hears of it only when the user does.
     */
    public AlertDialog showConfirmation(final ConfigChangeListener listener) {
        return createBuilder()
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onConfigChanged();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Tells the user that the stream needs a Wi-Fi connection.
     */
    public AlertDialog showWifiNeededDialog() {
        return createBuilder()
                .setTitle(R.string.connectivity_dialog_title)
                .setMessage(R.string.wifi_needed_message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * Tells the user that the stream needs a high quality connection; listener hears of it once
     * the dialog is dismissed.
     */
    public AlertDialog showHiQNeededDialog(final ConfigChangeListener listener) {
        return createBuilder()
                .setTitle(R.string.connectivity_dialog_title)
                .setMessage(R.string.hiq_needed_message)
                .setPositiveButton(R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onConfigChanged();
                        }
                    }
                })
                .show();
    }

    /**
     * Tells the user that there is no internet connection; onClickListener handles the button.
     */
    public AlertDialog showNoConnectionDialog(DialogInterface.OnClickListener onClickListener) {
        return createBuilder()
                .setMessage(R.string.no_connection_message)
                .setPositiveButton(R.string.ok, onClickListener)
                .show();
    }
}
