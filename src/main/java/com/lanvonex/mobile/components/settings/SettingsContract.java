/*
 * Defines the calls SettingsPresenter makes on the settings screen: one-way commands that show
 * values, toggle sections and open dialogs. None of them return anything, so state flows only from
 * the presenter to the view.
 */
package com.lanvonex.mobile.components.settings;

import com.lanvonex.core.AppPreferences.ApiEnvironment;
import com.lanvonex.core.model.ConsentInfo;

public interface SettingsContract {
    interface SettingsView {
        void showDebugModeEnabled();

        /**
         * SettingsPresenter passes the newly picked environment here only when it differs from the
         * stored one. Nothing is saved until setBitrate.
         */
        void showBitrateOptions(ApiEnvironment showBitrateOptions);

        void addConsentInfo(ConsentInfo info);

        void showConsentDialog();

        void setDebugInfoEnabled(boolean enabled);

        void setRecallLayoutVisible(boolean visible);

        void setRecallActive(boolean active);

        void setConsentsVisible(boolean visible);

        void setSelectedBitrate(ApiEnvironment environment);

        void setVideoInfoVisible(boolean videoInfoVisible);

        void setGoogleAnalyticsEnabled(boolean enabled);

        void setChromecastVisible(boolean visible);

        void showUsername(String message);

        void showEmail(String message);

        void setPipSectionVisible(boolean visible);

        void setPipEnabled(boolean enabled);
    }
}
