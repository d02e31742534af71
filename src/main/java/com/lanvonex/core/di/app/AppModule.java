/*
 * Hands out app-wide objects drawn from the single CoreApplication given to the constructor: the
 * application itself under three types, its Resources and ContentResolver, Google Play services
 * availability, an optional Facebook LoginManager, RxJava schedulers wrapped in supplier objects,
 * and a Room database with its EPG DAO. provideRoomDatabase takes a Context and provideEpgDao
 * takes the database, so the database has to exist before the DAO can be asked for.
 */
package com.lanvonex.core.di.app;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;

import android.arch.persistence.room.Room;

import com.facebook.login.LoginManager;
import com.google.android.gms.common.GoogleApiAvailability;
import com.lanvonex.core.AppConfig;
import com.lanvonex.core.CoreApplication;
import com.lanvonex.core.epg.EpgDao;
import com.lanvonex.core.model.SsoProvider;
import com.lanvonex.core.reactive.ReactivePairSupplier;
import com.lanvonex.core.reactive.ReactiveSupplier;
import com.lanvonex.core.room.LanvonexRoomDatabase;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * App-wide bindings that come from the application object itself.
 */
public class AppModule {

    /**
     * Held for the module's lifetime; every method that needs a Context or an application service
     * reads from it.
     */
    private final CoreApplication application;

    public AppModule(CoreApplication application) {
        this.application = application;
    }

    CoreApplication provideCoreApplication() {
        return application;
    }

    Application provideApplication() {
        return application;
    }

    /**
     * The same object as the two methods above, under its Context type, so it lives as long as the
     * application and not an activity.
     */
    Context provideContext() {
        return application;
    }

    Resources provideResources() {
        return application.getResources();
    }

    ContentResolver provideContentResolver() {
        return application.getContentResolver();
    }

    GoogleApiAvailability provideGoogleApiAvailability() {
        return GoogleApiAvailability.getInstance();
    }

    /**
     * Facebook's login manager, only when Facebook is one of the app's SSO providers.
     */
    LoginManager provideFacebookLoginManager(AppConfig appConfig) {
        if (appConfig.getSsoProviders().contains(SsoProvider.FACEBOOK)) {
            return LoginManager.getInstance();
        }
        // When FACEBOOK is missing from the SSO providers the result is null, so whoever receives
        // it has to handle a missing manager.
        return null;
    }

    /**
     * Subscribes on the I/O pool (primary) or the computation pool (secondary).
     */
    ReactivePairSupplier provideSubscribeOnSchedulers() {
        // A new anonymous supplier on each call, but both methods return RxJava's shared pools, so
        // separate suppliers still hand out the same schedulers.
        return new ReactivePairSupplier() {
            @Override
            public Scheduler fetchPrimary() {
                return Schedulers.io();
            }

            @Override
            public Scheduler fetchSecondary() {
                return Schedulers.computation();
            }
        };
    }

    /**
     * Observes on the main thread.
     */
    ReactiveSupplier provideObserveOnScheduler() {
        return new ReactiveSupplier() {
            @Override
            public Scheduler fetch() {
                return AndroidSchedulers.mainThread();
            }
        };
    }

    LanvonexRoomDatabase provideRoomDatabase(Context context) {
        // Each call of this method builds a new database object; "lanvonex_room" is the database
        // name, so every instance built here opens the same file.
        return Room.databaseBuilder(context, LanvonexRoomDatabase.class, "lanvonex_room").build();
    }

    EpgDao provideEpgDao(LanvonexRoomDatabase database) {
        return database.getEpgDao();
    }
}
