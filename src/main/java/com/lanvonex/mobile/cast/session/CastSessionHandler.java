package com.lanvonex.mobile.cast.session;

import android.content.res.Resources;

import com.lanvonex.core.AppConfig;
import com.lanvonex.core.provider.GooglePlayServicesProvider;
import com.lanvonex.mobile.cast.CastController;
import com.lanvonex.mobile.cast.CastHelper;

/**
 * Holds what a Chromecast session needs on the phone: the build's cast settings, the Chromecast
 * player, the cast state, and whether Play services (which the Cast framework needs) are there.
 */
public class CastSessionHandler {
    private final AppConfig appConfig;
    private final CastHelper castHelper;
    private final CastController castController;
    private final Resources resources;
    private final GooglePlayServicesProvider googlePlayServicesProvider;

    public CastSessionHandler(AppConfig appConfig, CastHelper castHelper, CastController castController,
                              Resources resources, GooglePlayServicesProvider googlePlayServicesProvider) {
        this.appConfig = appConfig;
        this.castHelper = castHelper;
        this.castController = castController;
        this.resources = resources;
        this.googlePlayServicesProvider = googlePlayServicesProvider;
    }
}
