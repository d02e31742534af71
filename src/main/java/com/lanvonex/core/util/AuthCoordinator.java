package com.lanvonex.core.util;

import android.content.Context;

import com.facebook.login.LoginManager;
import com.lanvonex.core.AppConfig;
import com.lanvonex.core.AppPreferences;

import java.io.File;

/**
 * Clears what a signed-in user leaves behind: the SSO sessions and tokens, the account's stored
 * settings and the HTTP cache.
 */
public class AuthCoordinator {

    private static final String TAG = AuthCoordinator.class.getSimpleName();

    private final Context context;
    private final AppPreferences appPreferences;
    private final LoginManager facebookLoginManager;
    private final AppConfig appConfig;

    public AuthCoordinator(Context context, AppPreferences appPreferences, LoginManager facebookLoginManager, AppConfig appConfig) {
        this.context = context;
        this.appPreferences = appPreferences;
        this.facebookLoginManager = facebookLoginManager;
        this.appConfig = appConfig;
    }

    /**
     * Ends the Facebook session, when Facebook sign-in is in use.
     */
    public void clearSession() {
        if (facebookLoginManager != null) {
            facebookLoginManager.logOut();
        }
    }

    /**
     * Forgets the stored Google token.
     */
    public void clearTokens() {
        appPreferences.setGoogleTk(null);
    }

    /**
     * Resets the account's stored settings to their defaults.
     */
    public void clearAccount() {
        appPreferences.resetToDefaults();
    }

    /**
     * Ends every SSO session and forgets the tokens.
     */
    public void resetState() {
        clearSession();
        clearTokens();
    }

    /**
     * Removes the files of the HTTP cache. The session cookie stays: SessionService.logout calls
     * this before it sends the logout, which needs the session.
     */
    public void clearCache() {
        deleteContents(context.getCacheDir());
    }

    /**
     * Resets the stored settings to their defaults.
     */
    public void clearStorage() {
        clearAccount();
    }

    private static void deleteContents(File dir) {
        File[] files = dir != null ? dir.listFiles() : null;
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            if (!file.delete()) {
                AppLog.logDebug(TAG, "could not delete " + file);
            }
        }
    }
}
