/*
 * Application startup: after the core onCreate, runs appStarter's setup only when the app config
 * enables Appboy, then always runs componentInitializer. Both fields are filled by the component
 * inject in initInjection.
 */
package com.lanvonex.mobile;

import com.lanvonex.core.CoreApplication;
import com.lanvonex.core.component.initializer.ComponentInitializer;

public class MobileApp extends CoreApplication {

    NotificationChannelsSetup appStarter;
    ComponentInitializer componentInitializer;

    @Override
    public void onCreate() {
        super.onCreate();

        if (getAppConfig().isAppboyEnabled()) {
            appStarter.setup();
        }
        componentInitializer.init();
    }

    @Override
    protected void initInjection() {
        getComponent().inject(this);
    }

}
