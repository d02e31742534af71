/*
 * Keeps the app config, cast controller, cast manager, resources and config provider in final
 * fields set once by the constructor.
 */
package com.lanvonex.mobile.cast.presenter;

import android.content.res.Resources;

import com.lanvonex.core.AppConfig;
import com.lanvonex.core.provider.ConfigProvider;
import com.lanvonex.mobile.cast.CastController;
import com.lanvonex.mobile.cast.CastManager;

/**
 * Holds what the cast screens share: the build's cast settings, the cast state and the routes.
 */
public class CastPresenter {
    private final AppConfig appConfig;
    private final CastController castController;
    private final CastManager castManager;
    private final Resources resources;
    private final ConfigProvider configProvider;

    /**
     * Each argument is stored as given, with no null checks, and cannot be replaced later.
     */
    public CastPresenter(AppConfig appConfig, CastController castController, CastManager castManager,
                         Resources resources, ConfigProvider configProvider) {
        this.appConfig = appConfig;
        this.castController = castController;
        this.castManager = castManager;
        this.resources = resources;
        this.configProvider = configProvider;
    }
}
