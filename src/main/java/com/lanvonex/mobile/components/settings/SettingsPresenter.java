/*
 * Drives the settings screen. It reads stored preferences, analytics, picture-in-picture and
 * consent state, pushes them to the attached SettingsView, and writes the user's changes back.
 * onCreate fills the picture-in-picture section, the account fields and the consent list once, and
 * onStart refreshes the remaining rows on every start. Consent data is loaded and updated through
 * RxJava: work is subscribed on the scheduler from ioScheduler and observed on the one from
 * mainScheduler, and onDestroy disposes whatever is still running. Most methods that use the view
 * return quietly when none is attached.
 */
package com.lanvonex.mobile.components.settings;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;

import com.lanvonex.core.AppConfig;
import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.AppPreferences.ApiEnvironment;
import com.lanvonex.core.model.ConsentInfo;
import com.lanvonex.core.presenter.LifecyclePresenter;
import com.lanvonex.core.provider.PictureInPictureProvider;
import com.lanvonex.core.provider.ProviderStore;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.reactive.ReactivePairSupplier;
import com.lanvonex.core.reactive.ReactiveSupplier;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.util.AppLog;
import com.lanvonex.mobile.components.consent.ConsentRepository;
import com.lanvonex.mobile.components.settings.SettingsContract.SettingsView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class SettingsPresenter extends LifecyclePresenter<SettingsView> {
    private static final String TAG = "c";
    private final SessionService service;
    private final AppPreferences settings;
    private final ProviderStore analyticsSettings;
    private final PictureInPictureProvider pipSettings;
    private final AppConfig userInfo;
    private final ResourceProvider textUtils;
    private final ConsentRepository consentRepository;
    private final ReactivePairSupplier ioScheduler;
    private final ReactiveSupplier mainScheduler;
    /**
     * Holds every consent-update subscription; it is cleared in onDestroy.
     */
    private final CompositeDisposable consentUpdateDisposables = new CompositeDisposable();
    /**
     * Holds only the latest consent-list subscription, which is disposed and replaced on each
     * load.
     */
    private Disposable consentListDisposable;
    /**
     * Counts version-number taps. It stops at 9 and is never reset, so once that value is reached
     * every further tap takes the unlock branch.
     */
    private int versionTapCount = 0;

    public SettingsPresenter(AppPreferences settings, SessionService service, ProviderStore analyticsSettings,
                             PictureInPictureProvider pipSettings, AppConfig userInfo, ResourceProvider textUtils,
                             ConsentRepository repository, ReactivePairSupplier ioScheduler,
                             ReactiveSupplier mainScheduler) {
        this.settings = settings;
        this.service = service;
        this.analyticsSettings = analyticsSettings;
        this.pipSettings = pipSettings;
        this.userInfo = userInfo;
        this.textUtils = textUtils;
        this.consentRepository = repository;
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
    }

    /**
     * Order is the picture-in-picture section, then account info, then the consent list request;
     * each step reads getView() itself.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updatePipSettings();
        loadUserInfo();
        loadConsentList();
    }

    /**
     * Shows the default Chromecast app id through showUsername, and the current one through
     * showEmail only when it is non-blank and different. Example: both "abc" gives
     * showUsername("abc") only; a blank default with current "abc" gives showEmail("abc") only.
     */
    private void loadUserInfo() {
        SettingsView view = getView();
        if (view == null) {
            return;
        }

        String chromecastAppId = userInfo.getDefaultChromecastAppId();
        if (!textUtils.isBlank(chromecastAppId)) {
            view.showUsername(chromecastAppId);
        }
        String email = userInfo.getChromecastAppId();
        if (!textUtils.isBlank(email) && !email.equals(chromecastAppId)) {
            view.showEmail(email);
        }
    }

    /**
     * The view is captured once, before subscribing, so later results go to that view. If no view
     * was attached at call time, the list is still fetched but then dropped.
     */
    private void loadConsentList() {
        final SettingsView view = getView();

        // Disposing the earlier subscription first means only one load can deliver consents to the
        // view at a time.
        if (consentListDisposable != null) {
            consentListDisposable.dispose();
        }

        consentListDisposable = consentRepository.getConsentList()
                .subscribeOn(ioScheduler.fetchPrimary())
                .observeOn(mainScheduler.fetch())
                .subscribe(new Consumer<List<ConsentInfo>>() {
                    @Override
                    public void accept(List<ConsentInfo> consentInfoListResponse) throws Exception {
                        handleConsentList(consentInfoListResponse);
                    }

                    public void handleConsentList(List<ConsentInfo> consentInfoListResponse) {
                        if (view == null) {
                            return;
                        }
                        for (ConsentInfo consent : consentInfoListResponse) {
                            // Confirmation-only consents are skipped; the rest are added in list
                            // order.
                            if (!consent.isConfirmationOnly()) {
                                view.addConsentInfo(consent);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        handleConsentError(error);
                    }

                    // Errors are only logged, and the view keeps whatever consents it already had.
                    public void handleConsentError(Throwable error) {
                        AppLog.logError(TAG, "requestConsentList error", error);
                    }
                });
    }

    /**
     * The section is only ever made visible here, with its switch set from the stored choice. When
     * picture-in-picture is unsupported, the view is left as it was.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void updatePipSettings() {
        SettingsView view = getView();

        if (view == null) {
            return;
        }

        if (pipSettings.isPipSupported()) {
            view.setPipSectionVisible(true);
            view.setPipEnabled(pipSettings.isPipEnabled());
        }
    }

    public void setPipEnabled(boolean checked) {
        pipSettings.setPipEnabled(checked);
    }

    /**
     * Calls refreshView on every start, so values changed elsewhere appear when the screen
     * returns.
     */
    @Override
    public void onStart() {
        super.onStart();
        refreshView();
        if (isDebugBuild()) {
            getView().setDebugInfoEnabled(false);
        }
    }

    // Debug settings are unlocked from the tenth tap on the version number on.
    public void onVersionNumberClicked() {
        if (versionTapCount < 9) {
            versionTapCount++;
        } else {
            // refreshView then re-reads this setting, and the recall layout's visibility depends
            // on it.
            settings.setDebugSettingsEnabled(true);
            getView().setDebugInfoEnabled(false);
            refreshView();
            getView().showDebugModeEnabled();
        }
    }

    /**
     * Compares against the stored value with equals, so re-selecting the current environment, for
     * example when the spinner restores it, does nothing.
     */
    public void onBitrateSelected(ApiEnvironment newBitrateEnvironment) {
        if (settings.getZapiEnvironment().equals(newBitrateEnvironment)) {
            // ignore, bitrate hasn't changed
            return;
        }

        SettingsView view = getView();
        if (view == null) {
            // View detached.
            return;
        }
        view.showBitrateOptions(newBitrateEnvironment);
    }

    /**
     * Stores the environment first and then requests a logout with a null argument, so the new
     * value is already in place when logout runs.
     */
    public void setBitrate(ApiEnvironment bitrateEnvironment) {
        settings.setZapiEnvironment(bitrateEnvironment);
        service.logout(null);
    }

    /**
     * Switching on while tracking is off defers the change to the consent dialog, which ends in
     * onConsentAccepted or onConsentRejected. Switching off, or switching on when tracking is
     * already on, writes the value directly.
     */
    public void onGoogleAnalyticsToggled(boolean tracked) {
        if (tracked && !analyticsSettings.isAnalyticsTrackingEnabled()) {
            showConsentDialog();
        } else {
            analyticsSettings.setAnalyticsTrackingEnabled(tracked);
        }
    }

    public void onChromecastReceiverAppIdChanged(String id) {
        settings.setChromecastReceiverAppId(id);
    }

    public void onVideoInfoToggled(boolean videoInfoEnabled) {
        settings.setVideoStatsEnabled(videoInfoEnabled);
    }

    /** The debug switch for the leak detector; the choice is kept in the app preferences. */
    public void onLeakCanarySwitchChanged(boolean enabled) {
        settings.setLeakCanaryEnabled(enabled);
    }

    /**
     * Maps true to "1" and false to "0" before sending.
     */
    void updateConsent(final String consentId, boolean value) {
        String consentValue = value ? "1" : "0";

        // Each update is sent on its own; starting another does not cancel one in flight.
        consentUpdateDisposables.add(consentRepository.updateConsent(consentId, consentValue)
                .subscribeOn(ioScheduler.fetchPrimary())
                .observeOn(mainScheduler.fetch())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean consentUpdateResult) throws Exception {
                        handleConsentUpdate(consentUpdateResult);
                    }

                    public void handleConsentUpdate(Boolean consentUpdateResult) {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleConsentUpdateError(throwable);
                    }

                    public void handleConsentUpdateError(Throwable throwable) {
                        AppLog.logDebug(TAG, "UpdateConsent failure: " + throwable.getMessage());
                    }
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        consentUpdateDisposables.clear();
        if (consentListDisposable != null) {
            consentListDisposable.dispose();
        }
    }

    /**
     * Completes the opt-in that onGoogleAnalyticsToggled deferred to the dialog.
     */
    public void onConsentAccepted() {
        analyticsSettings.setAnalyticsTrackingEnabled(true);
    }

    /**
     * Only resets the switch. The stored tracking flag was never changed, so nothing needs to be
     * written.
     */
    public void onConsentRejected() {
        SettingsView view = getView();
        if (view == null) {
            return;
        }
        view.setGoogleAnalyticsEnabled(false);
    }

    /**
     * Re-reads the stored environment, so until setBitrate runs the selector shows the previous
     * value.
     */
    public void refreshSelectedBitrate() {
        SettingsView view = getView();
        if (view != null) {
            view.setSelectedBitrate(settings.getZapiEnvironment());
        }
    }

    /**
     * The recall layout shows in debug builds or once debug settings are unlocked. The consents,
     * video info and Chromecast rows follow isDebugBuild alone.
     */
    private void refreshView() {
        SettingsView view = getView();
        if (view == null) {
            // View detached.
            return;
        }

        view.setRecallLayoutVisible(isDebugBuild() || settings.isDebugSettingsEnabled());
        view.setRecallActive(settings.isVideoStatsEnabled());
        view.setConsentsVisible(isDebugBuild());
        view.setSelectedBitrate(settings.getZapiEnvironment());
        view.setVideoInfoVisible(isDebugBuild());
        view.setGoogleAnalyticsEnabled(analyticsSettings.isAnalyticsTrackingEnabled());
        view.setChromecastVisible(isDebugBuild());
    }

    private void showConsentDialog() {
        SettingsView view = getView();
        if (view == null) {
            return;
        }
        view.showConsentDialog();
    }

    /**
     * Package-private and non-final, so it can be overridden. As written it returns false, which
     * hides every row in refreshView that depends on it alone.
     */
    boolean isDebugBuild() {
        return false;
    }

}
