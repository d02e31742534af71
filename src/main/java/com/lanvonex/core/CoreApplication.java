/*
 * Application base class that, at process start, builds the app component on first use, injects
 * its own fields, and then starts tracking, cookie syncing and Fresco. It compares the stored
 * previous version code with a fixed threshold so that the stored EPG window is reset once after
 * an upgrade. It then initializes the ProviderStore and records the start time. The injected crash
 * loggers are added to a CrashLoggerComposite through registerListeners, which the members
 * injector calls.
 */
package com.lanvonex.core;

import android.support.v7.app.AppCompatDelegate;
import android.webkit.CookieSyncManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.lanvonex.core.di.app.AppComponent;
import com.lanvonex.core.di.app.AppComponentBuilder;
import com.lanvonex.core.di.app.AppModule;
import com.lanvonex.core.provider.ProviderStore;
import com.lanvonex.core.util.AppLog;
import com.lanvonex.core.util.CrashLoggerComposite;
import com.lanvonex.core.util.CrashlyticsLogger;
import com.lanvonex.core.util.HockeyAppLogger;
import com.lanvonex.core.util.Tracker;

public abstract class CoreApplication extends android.app.Application {

    private static final String logTag = "a";

    AppPreferences preferences;
    Tracker trackingManager;
    AppConfig appConfig;
    ProviderStore providerStore;
    HockeyAppLogger sessionManager;
    CrashlyticsLogger configManager;
    private AppComponent appComponent;

    private void setupEarly() {
    }

    private void setupLate() {
    }

    @Override
    public void onCreate() {
        // Place all  custom initialization code which has to be called before super.onCreate()
        setupEarly();

        // Now call super.onCreate()
        super.onCreate();

        // Enable vector drawables from resources on pre-Lollipop devices.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // Must run before the lines below, which use the injected trackingManager, appConfig,
        // preferences and providerStore.
        initInjection();

        setupLate();

        // make sure that we keep the cookies across the app process
        CookieSyncManager.createInstance(this);

        trackingManager.init("com.example.player", appConfig.getTrackingConfig());

        Fresco.initialize(this);

        // The stored code is -1 on a fresh install, so the first start also takes this path;
        // writing 9223 afterwards keeps it from running on later starts.
        if (isUpgrade(preferences)) {
            AppLog.logInfo(logTag, "app upgrade detected, resetting start and end of epg available in provider");
            preferences.resetLastStream();
            preferences.setAppPreviousVersionCode(9223);
        }
        providerStore.initialize();
        preferences.setLastStart(System.currentTimeMillis());
    }

    void registerListeners(CrashLoggerComposite listenerRegistry) {
        listenerRegistry.addLogger(sessionManager);
        listenerRegistry.addLogger(configManager);
    }

    protected void initInjection() {
        getComponent().inject(this);
    }

    protected AppConfig getAppConfig() {
        return appConfig;
    }

    private boolean isUpgrade(AppPreferences preferences) {
        return preferences.getAppPreviousVersionCode() < 9223;

    }

    /**
     * Built lazily and then kept, so initInjection and every BaseActivity share one component per
     * Application instance.
     */
    public AppComponent getComponent() {
        if (appComponent == null) {
            appComponent = AppComponentBuilder.builder()
                       .appModule(new AppModule(this))
                       .build();
        }
        return appComponent;
    }
}
