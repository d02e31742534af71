/*
 * Provides Android objects and single-sign-on clients tied to one FragmentActivity, which serves
 * as both Activity and Context. Fragment and loader managers and the content resolver come from
 * that activity, while the inflater, dialog builder, ad view and package manager come from
 * whatever Context is passed in. The Google API client, Amazon manager and Facebook callback
 * manager are built only when AppConfig lists the matching provider, and are null otherwise.
 * Factories in this package call these methods on each get().
 */
package com.lanvonex.core.di.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

import com.amazon.identity.auth.device.authorization.api.AmazonAuthorizationManager;
import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.quickline.player.R;
import com.lanvonex.core.AppConfig;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.loader.FavoriteChannelLoader;
import com.lanvonex.core.model.SsoProvider;
import com.lanvonex.core.provider.ChannelCursorExtractor;
import com.lanvonex.core.provider.ConfigProvider;
import com.lanvonex.core.provider.ConnectivityProvider;
import com.lanvonex.core.util.AppLog;

/**
 * Module for android components and login managers for sso
 */
public class SsoModule {
    public static final String TAG = SsoModule.class.getSimpleName();

    /**
     * The only state; every activity-bound provision reads it, so one module instance serves one
     * activity.
     */
    private FragmentActivity activity;

    public SsoModule(FragmentActivity activity) {
        this.activity = activity;
    }

    Activity provideActivity() {
        return activity;
    }

    Context provideContext() {
        return activity;
    }

    /**
     * Uses the given Context rather than the field, so the inflater follows whichever Context the
     * graph supplies.
     */
    LayoutInflater provideLayoutInflater(Context context) {
        return (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    GoogleSignInOptions provideGoogleSignInOptions() {
        return new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(new Scope("email"), new Scope("https://www.googleapis.com/auth/plus.login"))
                .build();
    }

    GoogleApiClient provideGoogleApiClient(
            GoogleSignInOptions googleSignInOptions,
            AppConfig appConfig, ConfigProvider configProvider) {
        // Google needs both: listed in AppConfig and enabled by ConfigProvider; otherwise null is
        // returned and callers must handle it.
        if (appConfig.getSsoProviders().contains(SsoProvider.GOOGLE) && configProvider.isGoogleEnabled()) {
            return new GoogleApiClient.Builder(activity)
                    .enableAutoManage(activity, new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {
                            // Failures are only logged at debug level; the client is still
                            // returned and no error reaches the caller.
                            AppLog.logDebug(TAG, "Google Login Connection Failed");
                        }
                    })
                    .addApi(com.google.android.gms.auth.api.Auth.GOOGLE_SIGN_IN_API, googleSignInOptions)
                    .build();
        }
        return null;
    }

    AmazonAuthorizationManager provideAmazonAuthorizationManager(AppConfig appConfig) {
        if (appConfig.getSsoProviders().contains(SsoProvider.AMAZON)) {
            try {
                // Constructor failure with IllegalArgumentException is turned into null, the same
                // result as when Amazon is not configured.
                return  new AmazonAuthorizationManager(activity, Bundle.EMPTY);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        return null;
    }

    LoaderManager provideLoaderManager() {
        return activity.getSupportLoaderManager();
    }

    CallbackManager provideFacebookLoginManager(AppConfig appConfig) {
        if (appConfig.getSsoProviders().contains(SsoProvider.FACEBOOK)) {
            // A new CallbackManager per call; callers that need one shared manager must keep the
            // instance.
            return CallbackManager.Factory.create();
        }
        return null;
    }

    com.google.android.gms.auth.api.signin.GoogleSignInApi provideGoogleSignInClient() {
        // Static API entry point rather than a per-activity client, so the activity field is not
        // involved.
        return com.google.android.gms.auth.api.Auth.GoogleSignInApi;
    }

    AlertDialog.Builder provideAlertDialogBuilder(Context context) {
        // Themed with the app's dialog style on the Context passed in.
        return new AlertDialog.Builder(context, R.style.LanvonexAppTheme_Dialog);
    }

    FragmentManager provideFragmentManager() {
        return activity.getSupportFragmentManager();
    }

    com.google.android.gms.ads.doubleclick.PublisherAdView provideAdView(Context context) {
        return new com.google.android.gms.ads.doubleclick.PublisherAdView(context);
    }

    FavoriteChannelLoader provideStreamManager(Context context, LoaderManager loaderManager, ChannelCursorExtractor cursorExtractor, SessionStore sessionStore, ConnectivityProvider connectivityProvider) {
        return new FavoriteChannelLoader(context, loaderManager, cursorExtractor, sessionStore, connectivityProvider);
    }

    ContentResolver provideContentResolver() {
        return activity.getContentResolver();
    }

    PackageManager providePackageManager(Context context) {
        return context.getPackageManager();
    }
}
