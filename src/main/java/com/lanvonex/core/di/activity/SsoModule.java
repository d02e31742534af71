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
import com.facebook.d_2;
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
     * Activity, Context, fragment manager, loader manager and content resolver all come from this
     * single activity.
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

    LayoutInflater provideLayoutInflater(Context context) {
        return (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Requests the email scope and one further scope on top of the builder defaults.
     */
    GoogleSignInOptions provideGoogleSignInOptions() {
        return new GoogleSignInOptions.Builder(GoogleSignInOptions.f)
                .b()
                .requestScopes(new Scope("email"), new Scope("https://www.googleapis.com/auth/plus.login"))
                .d();
    }

    GoogleApiClient provideGoogleApiClient(
            GoogleSignInOptions googleSignInOptions,
            AppConfig appConfig, ConfigProvider configProvider) {
        // Returns null unless Google is both listed among the app's SSO providers and enabled by
        // the config provider, so callers must handle null.
        if (appConfig.getSsoProviders().contains(SsoProvider.GOOGLE) && configProvider.isGoogleEnabled()) {
            return new GoogleApiClient.Builder(activity)
                    .enableAutoManage(activity, new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {
                            AppLog.logDebug(TAG, "Google Login Connection Failed");
                        }
                    })
                    .a(com.google.android.gms.auth.api.a_2.e, googleSignInOptions)
                    .b();
        }
        return null;
    }

    AmazonAuthorizationManager provideAmazonAuthorizationManager(AppConfig appConfig) {
        // Returns null when Amazon is not a listed provider, or when the constructor throws
        // IllegalArgumentException.
        if (appConfig.getSsoProviders().contains(SsoProvider.AMAZON)) {
            try {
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

    d_2 provideFacebookLoginManager(AppConfig appConfig) {
        // Returns null unless Facebook is a listed provider.
        if (appConfig.getSsoProviders().contains(SsoProvider.FACEBOOK)) {
            return d_2.a_2.a();
        }
        return null;
    }

    com.google.android.gms.auth.api.signin.b_2 provideGoogleSignInClient() {
        return com.google.android.gms.auth.api.a_2.h;
    }

    AlertDialog.Builder provideAlertDialogBuilder(Context context) {
        return new AlertDialog.Builder(context, R.style.LanvonexAppTheme_Dialog);
    }

    FragmentManager provideFragmentManager() {
        return activity.getSupportFragmentManager();
    }

    com.google.android.gms.ads.a.e provideAdView(Context context) {
        return new com.google.android.gms.ads.a.e(context);
    }

    /**
     * The name aside, this yields a FavoriteChannelLoader, and a new one on every call.
     */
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
