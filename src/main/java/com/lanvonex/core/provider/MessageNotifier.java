/*
 * Shows short toasts from plain strings or from string resources, resolving the resources through
 * ResourceProvider. trackError only writes a warning to the log.
 */
package com.lanvonex.core.provider;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short messages to the user as toasts.
 */
public class MessageNotifier {

    private final Context context;
    private final ResourceProvider resourceProvider;

    public MessageNotifier(Context context, ResourceProvider resourceProvider) {
        this.context = context;
        this.resourceProvider = resourceProvider;
    }

    public void trackError(String message) {
        // Logs at warning level under the tag "MessageNotifier" and shows the user nothing.
        android.util.Log.w("MessageNotifier", message);
    }

    public void showToast(int messageResId, int duration) {
        // The resource id is turned into text first, and the String overload then shows it.
        showToast(resourceProvider.getString(messageResId), duration);
    }

    public void showToast(String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    public void showMessage(int messageResId) {
        // Uses a short toast when no duration is given.
        showToast(messageResId, Toast.LENGTH_SHORT);
    }

    public void showMessage(int messageResId, int duration) {
        showToast(messageResId, duration);
    }

    public void showMessage(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }
}
