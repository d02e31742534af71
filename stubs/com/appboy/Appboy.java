// Stand-in for Appboy (not served): one instance per process with the configured settings and a current user; nothing is sent.
package com.appboy;

import android.content.Context;

import com.appboy.configuration.AppboyConfig;

public class Appboy {
    private static AppboyConfig pendingConfig;
    private static volatile Appboy instance;

    private final Context context;
    private final AppboyConfig config;
    private final AppboyUser currentUser = new AppboyUser();

    private Appboy(Context context, AppboyConfig config) {
        this.context = context;
        this.config = config;
    }

    /** Must run before the first getInstance; returns false once the instance exists. */
    public static synchronized boolean configure(Context context, AppboyConfig config) {
        if (instance != null) {
            return false;
        }
        pendingConfig = config;
        return true;
    }

    public static Appboy getInstance(Context context) {
        if (instance == null) {
            synchronized (Appboy.class) {
                if (instance == null) {
                    AppboyConfig config = pendingConfig != null ? pendingConfig : new AppboyConfig.Builder().build();
                    instance = new Appboy(context.getApplicationContext() != null ? context.getApplicationContext() : context, config);
                }
            }
        }
        return instance;
    }

    public AppboyUser getCurrentUser() {
        return currentUser;
    }

    public AppboyConfig getConfig() {
        return config;
    }

    /** Session bookkeeping for the lifecycle listener; the stand-in opens no network session. */
    boolean openSession(android.app.Activity activity) {
        return activity != null;
    }

    boolean closeSession(android.app.Activity activity) {
        return activity != null;
    }
}
