package com.lanvonex.core.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Parcelable;

import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.CoreApplication;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.di.app.AppComponent;
import com.lanvonex.core.model.PendingSubscription;
import com.lanvonex.core.provider.BroadcastManager;
import com.lanvonex.core.provider.SettingsProvider;
import com.lanvonex.core.service.response.ZapiErrorResponse;
import com.lanvonex.core.service.response.ZapiResponse;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.util.AppLog;
import com.lanvonex.core.util.Tracker;

import java.io.Serializable;

import javax.inject.Inject;

/**
 * Base of the app's intent services: injects the shared fields on create, sends result events as
 * local broadcasts and handles the session errors of ZAPI responses.
 */
public abstract class BaseIntentService extends IntentService {

    @Inject
    AppPreferences settings;

    @Inject
    SessionService api;

    @Inject
    ServiceProvider serviceProvider;

    @Inject
    Tracker tracker;

    @Inject
    SessionStore sessionStore;

    @Inject
    BroadcastManager broadcastManager;

    @Inject
    SettingsProvider settingsProvider;

    public BaseIntentService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        inject(((CoreApplication) getApplicationContext()).getComponent());
    }

    protected abstract void inject(AppComponent appComponent);

    /**
     * Broadcasts the action with one extra. A null key sends no extra; values that are neither
     * Parcelable nor Serializable are sent as their string form.
     */
    protected void sendEvent(String action, String key, Object value) {
        final Intent intent = new Intent(action);
        if (key != null) {
            if (value instanceof Parcelable) {
                intent.putExtra(key, (Parcelable) value);
            } else if (value instanceof Serializable) {
                intent.putExtra(key, (Serializable) value);
            } else if (value != null) {
                intent.putExtra(key, value.toString());
            } else {
                intent.putExtra(key, (String) null);
            }
        }
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * Handles the session errors of a failed response: code 3 (invalid session) and code 18 fetch
     * a new session, code 18 after clearing the failed subscription and resetting the settings.
     * Returns true when the error was handled that way, false for a null response and any other
     * error, which the caller then reports.
     */
    protected boolean handleError(String tag, ZapiResponse response) {
        final ZapiErrorResponse error = response != null ? response.getError() : null;
        AppLog.logDebug(tag, "error: " + (error != null ? error.getInternalCode() : "none"));
        if (error == null) {
            return false;
        }
        if (error.getInternalCode() == 18) {
            settings.setFailedSubscription((PendingSubscription) null);
            settingsProvider.reset();
            api.fetchSessionWithReset(null, true);
            return true;
        } else if (error.getInternalCode() == 3) {
            api.fetchSessionWithReset(null, true);
            return true;
        }
        return false;
    }
}
