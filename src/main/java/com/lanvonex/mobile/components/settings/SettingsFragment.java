/*
 * Settings screen fragment that shows streaming bitrate choices for Wi-Fi and mobile data,
 * tracking and push toggles, recall, consents and a set of debug controls, and writes the user's
 * choices back when stopped. onViewCreated wires adapters and listeners, onStart loads a
 * SettingsInfo from the SettingsStore and registers for change callbacks, onResume copies stored
 * values into the views, and onStop reads the switches back, updates the push subscription and
 * saves. Bitrate and push edits go into the shared settingsInfo object, while the adjust and
 * analytics flags go into AppPreferences. Debug, consent, environment and picture-in-picture state
 * is set by the presenter through the SettingsContract.SettingsView callbacks, and input on those
 * controls is forwarded back to it.
 */
package com.lanvonex.mobile.components.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import com.appboy.enums.NotificationSubscriptionType;
import com.quickline.player.R;
import com.lanvonex.core.ActivityLifecycleListener;
import com.lanvonex.core.AppConfig;
import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.config.SettingsStore;
import com.lanvonex.core.di.fragments.FragmentInjector;
import com.lanvonex.core.model.Bitrate;
import com.lanvonex.core.model.ConsentInfo;
import com.lanvonex.core.model.SettingsInfo;
import com.lanvonex.core.provider.AppboyProvider;
import com.lanvonex.core.provider.DialogBuilderFactory;
import com.lanvonex.core.provider.MessageNotifier;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.provider.VersionProvider;
import com.lanvonex.core.service.GsonProvider;
import com.lanvonex.core.service.response.ZapiSuccessResponse;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.service.retrofit.ZapiCallback;
import com.lanvonex.core.service.retrofit.ZapiException;
import com.lanvonex.core.util.AppLog;
import com.lanvonex.core.util.Tracker;
import com.lanvonex.core.util.Tracking;
import com.lanvonex.mobile.fragments.OverlayFragment;
import com.lanvonex.mobile.views.SettingsSpinnerView;
import com.lanvonex.mobile.views.SettingsSwitchView;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Acts both as a SettingsStore listener, reloading when stored settings change, and as the view
 * the presenter drives.
 */
public class SettingsFragment extends OverlayFragment implements SettingsStore.Listener, SettingsContract.SettingsView {
    private static final String logTag = "SettingsFragment";

    @BindView(R.id.settings_spinner_wifi_bitrate)
    SettingsSpinnerView wifiBitrateSettingsSpinnerView;

    @BindView(R.id.settings_spinner_mobile_bitrate)
    SettingsSpinnerView mobileBitrateSettingsSpinnerView;

    @BindView(R.id.settings_switch_appboy)
    SettingsSwitchView appboySettingsSwitchView;

    @BindView(R.id.settings_switch_adjust)
    SettingsSwitchView adjustSettingsSwitchView;

    @BindView(R.id.settings_switch_google_analytics)
    SettingsSwitchView googleAnalyticsSettingsSwitchView;

    @BindView(R.id.settings_switch_video_info)
    SettingsSwitchView videoInfoSwitchView;

    @BindView(R.id.appboy_header)
    View headerAppboyView;

    @BindView(R.id.appboy_divider)
    View dividerAppboyView;

    @BindView(R.id.settings_imprint_divider)
    View imprintDivider;

    @BindView(R.id.settings_imprint)
    TextView imprint;

    @BindView(R.id.settings_text_subtitle_version_number)
    TextView versionNumberTextView;

    @BindView(R.id.settings_debug_layout)
    View debugSettingsView;

    @BindView(R.id.settings_privacy_policy)
    TextView privacyPolicyTextView;

    @BindView(R.id.settings_environment)
    View environmentSettingView;

    @BindView(R.id.settings_spinner_environment)
    Spinner environmentSpinner;

    @BindView(R.id.settings_pip_divider)
    View pipDivider;

    @BindView(R.id.settings_pip_section_label)
    View pipSettingsLabel;

    @BindView(R.id.settings_pip_switch)
    SettingsSwitchView pipSwitch;

    @BindView(R.id.settings_leakcanary_switch)
    SettingsSwitchView leakCanarySwitchView;

    @BindView(R.id.settings_chromecast)
    View chromecastLayout;

    @BindView(R.id.settings_chromecast_receiver_app_id)
    EditText chromecastReceiverAppIdEditText;

    @BindView(R.id.settings_enable_recall_button)
    Button activateRecallButton;

    @BindView(R.id.settings_enable_recall_info)
    View recallInfoButton;

    @BindView(R.id.settings_recording_layout)
    View enableRecallLayout;

    @BindView(R.id.settings_consents_layout) LinearLayout consentsLayout;

    /**
     * Holds the adjust and analytics tracking flags, kept apart from settingsInfo: read in
     * populateSettings and written in onStop.
     */
    AppPreferences settingsStore;

    SessionService recallService;
    DialogBuilderFactory dialogProvider;
    ResourceProvider urlChecker;
    AppboyProvider appboyProvider;
    GsonProvider serviceProvider;
    MessageNotifier toastNotifier;
    SessionStore recallHelper;
    SettingsPresenter presenter;
    AppConfig config;
    VersionProvider versionProvider;
    Tracker tracker;

    /**
     * Every Bitrate constant in declaration order; a spinner position is an index into this list
     * in both directions.
     */
    private List<Bitrate> bitrates;
    /**
     * Created in onViewCreated, so onStart and onStop rely on the view having been created before
     * them.
     */
    private SettingsStore settingsManager;
    /**
     * Loaded in onStart and reloaded in onSettingsChanged; it is null before the first onStart,
     * which is why the appboy switch listener checks it.
     */
    private SettingsInfo settingsInfo;
    /**
     * The two initialized flags skip tracking of the first selection event per spinner and stay
     * true afterwards; pushEnabledAtStart keeps the push state seen in onStart so onStop can tell
     * a re-enable from an unchanged enabled state.
     */
    private boolean wifiInitialized = false, mobileInitialized = false, pushEnabledAtStart = true;


    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    protected void inject(FragmentInjector injector) {
        injector.inject(this);
    }

    @Override
    protected ActivityLifecycleListener getPresenter() {
        return presenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter gets its view on attach and loses it in onDetach, so presenter calls
        // between those points reach this fragment.
        presenter.setView(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter.clearView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Listeners on this store are added in onStart and removed in onStop.
        settingsManager = new SettingsStore(getActivity(), serviceProvider);
        // EnumSet iterates in ordinal order, so item i of the adapter below labels
        // bitrates.get(i).
        bitrates = new ArrayList<>(EnumSet.allOf(Bitrate.class));

        List<String> items = new ArrayList<>();

        for (Bitrate bitrate : bitrates) {
            items.add(getResources().getString(bitrate.resIdLabel));
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity()
                .getApplicationContext(), R.layout.list_item_settings_spinner, items);

        // Both spinners share one adapter, so they offer the same choices in the same order.
        wifiBitrateSettingsSpinnerView.setAdapter(adapter);
        mobileBitrateSettingsSpinnerView.setAdapter(adapter);

        // The first selection comes from populating the spinner and is not tracked.
        AdapterView.OnItemSelectedListener wifiListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only changes settingsInfo in memory; it is persisted when onStop saves.
                settingsInfo.setWifiBitrate(bitrates.get(position));
                if (wifiInitialized) {
                    // Any value other than HIGH is reported as "low".
                    tracker.track(Tracking.Screen.SETTINGS.wlanBitrate, bitrates.get(position)
                            .equals(Bitrate.HIGH) ? "high" : "low");
                } else {
                    wifiInitialized = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };

        AdapterView.OnItemSelectedListener mobileListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                settingsInfo.setMobileBitrate(bitrates.get(position));
                if (mobileInitialized) {
                    tracker.track(Tracking.Screen.SETTINGS.mobileBitrate, bitrates.get(position)
                            .equals(Bitrate.HIGH) ? "high" : "low");
                } else {
                    mobileInitialized = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };

        wifiBitrateSettingsSpinnerView.setOnItemSelectedListener(wifiListener);
        mobileBitrateSettingsSpinnerView.setOnItemSelectedListener(mobileListener);

        // Sections whose feature is turned off in AppConfig are hidden; the rest keep their layout
        // default.
        if (!config.isAppboyEnabled()) {
            dividerAppboyView.setVisibility(View.GONE);
            headerAppboyView.setVisibility(View.GONE);
            appboySettingsSwitchView.setVisibility(View.GONE);
        }
        if (!config.isGoogleAnalyticsEnabled()) {
            googleAnalyticsSettingsSwitchView.setVisibility(View.GONE);
        }
        if (!config.isAdjustEnabled()) {
            adjustSettingsSwitchView.setVisibility(View.GONE);
        }
        // The imprint entry only becomes visible when the override host parses as a valid URL;
        // openImprint checks the same condition again.
        if (android.webkit.URLUtil.isValidUrl(config.getOverrideHost())) {
            imprintDivider.setVisibility(View.VISIBLE);
            imprint.setVisibility(View.VISIBLE);
        }

        appboySettingsSwitchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Skips callbacks that arrive before onStart has loaded settingsInfo; onStop reads
                // the switch state back anyway, so such an early change is still saved.
                if (settingsInfo != null) {
                    settingsInfo.setPushNotificationsEnabled(isChecked);
                }
            }
        });

        privacyPolicyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the privacy policy from the session store when it is a valid URL,
                // otherwise a fixed fallback address.
                Uri uri = Uri.parse(android.webkit.URLUtil.isValidUrl(recallHelper.getPrivacyPolicy())
                        ? recallHelper.getPrivacyPolicy() : "http://www.provider.example/agb");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        pipSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                presenter.setPipEnabled(isChecked);
            }
        });

        // values() returns constants in declaration order, so adapter positions equal
        // ApiEnvironment ordinals; onEnvironmentSelected and setSelectedBitrate rely on that.
        environmentSpinner.setAdapter(new ArrayAdapter<>(getContext(),
                R.layout.list_item_settings_spinner_right, AppPreferences.ApiEnvironment.values()));

        // Recall controls are set up once, from the session store's state at view creation.
        setupRecall();

        leakCanarySwitchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.onLeakCanarySwitchChanged(isChecked);
            }
        });

        chromecastReceiverAppIdEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Called after every edit with the whole current text, including text set by
                // showEmail, since setText also notifies watchers.
                presenter.onChromecastReceiverAppIdChanged(s.toString());
            }
        });

        videoInfoSwitchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton root, boolean isChecked) {
                presenter.onVideoInfoToggled(isChecked);
            }
        });
    }

    private void addConsentView(final ConsentInfo consentInfo) {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without attaching, so it gets layout params from consentsLayout, and is added
        // explicitly at the end.
        final View consentView = inflater.inflate(R.layout.consent_privacy_settings, consentsLayout, false);

        final TextView label = consentView.findViewById(R.id.consent_privacy_settings_label);
        // The more-info label is only shown for consents with a valid redirect URL.
        if (android.webkit.URLUtil.isValidUrl(consentInfo.getRedirectUrl())) {
            label.setText(R.string.dialog_consent_button_more);
            label.setOnClickListener(createRedirectListener(consentInfo));
        } else {
            label.setVisibility(View.GONE);
        }

        SettingsSwitchView switchView = consentView.findViewById(R.id.consent_privacy_settings_switch);
        switchView.setText(consentInfo.getTitle());
        // A consent with no stored value starts unchecked.
        switchView.setChecked(consentInfo.getValue() != null ? consentInfo.getValue() : false);
        // The listener is attached after setChecked, so the initial state is not reported to the
        // presenter.
        switchView.setOnCheckedChangeListener(createConsentListener(consentInfo));
        consentsLayout.addView(consentView);
    }

    private CompoundButton.OnCheckedChangeListener createConsentListener(final ConsentInfo consentInfo) {
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Each toggle sends the consent's identifier and new state to the presenter;
                // nothing is kept locally.
                presenter.updateConsent(consentInfo.getIdentifier(), isChecked);
            }
        };
    }

    @NonNull
    private View.OnClickListener createRedirectListener(final ConsentInfo consentInfo) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the URL again at click time; an empty URL makes the tap do nothing.
                if (!TextUtils.isEmpty(consentInfo.getRedirectUrl())) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(consentInfo.getRedirectUrl())));
                }
            }
        };
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloaded on every start so changes made while stopped are shown; the push flag captured
        // here is compared in onStop.
        settingsInfo = settingsManager.load();
        pushEnabledAtStart = settingsInfo.arePushNotificationsEnabled();
        settingsManager.addListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        populateSettings();
    }

    @Override
    public void onStop() {
        super.onStop();
        // This fragment is no longer registered when the save below runs.
        settingsManager.removeListener(this);
        // The switch is read back here rather than relying only on its checked listener.
        settingsInfo.setPushNotificationsEnabled(appboySettingsSwitchView.isSwitchChecked());
        if (config.isAppboyEnabled()) {
            // Three outcomes: enabled now but disabled at start gives OPTED_IN, enabled both times
            // gives SUBSCRIBED, and disabled now gives UNSUBSCRIBED whatever the start state was.
            if (settingsInfo.arePushNotificationsEnabled()) {
                if (pushEnabledAtStart == false) {
                    AppLog.logDebug(logTag, "Appboy re-enable push notifications");
                    appboyProvider.getUser().setNotificationSubscriptionType(NotificationSubscriptionType.OPTED_IN);
                } else {
                    AppLog.logDebug(logTag, "Appboy enable push notifications");
                    appboyProvider.getUser().setNotificationSubscriptionType(NotificationSubscriptionType.SUBSCRIBED);
                }
            } else {
                AppLog.logDebug(logTag, "Appboy unregister push notifications");
                appboyProvider.getUser().setNotificationSubscriptionType(NotificationSubscriptionType.UNSUBSCRIBED);
            }
        }
        // Tracking flags go straight to AppPreferences; settingsInfo is saved last.
        settingsStore.setAdjustTrackingEnabled(adjustSettingsSwitchView.isSwitchChecked());
        settingsStore.setAnalyticsTrackingEnabled(googleAnalyticsSettingsSwitchView.isSwitchChecked());
        settingsManager.save(settingsInfo);
    }

    @OnItemSelected(R.id.settings_spinner_environment)
    public void onEnvironmentSelected(int position) {
        // Maps the spinner position back to its ApiEnvironment by ordinal and hands it to
        // presenter.onBitrateSelected.
        presenter.onBitrateSelected(AppPreferences.ApiEnvironment.values()[position]);
    }

    private void setupRecall() {
        // canRecall decides the button and info state, isRecallAllowed the section visibility.
        boolean enabled = recallHelper.canRecall();
        if (recallHelper.isRecallAllowed()) {
            enableRecallLayout.setVisibility(View.VISIBLE);
        } else {
            enableRecallLayout.setVisibility(View.GONE);
        }
        updateRecallButton(enabled);
        setupRecallInfo(enabled);
    }

    private void updateRecallButton(boolean enabled) {
        // Inverted: the button is clickable only while canRecall is false, and its text follows
        // its enabled state.
        activateRecallButton.setEnabled(!enabled);
        updateRecallButtonText();
        activateRecallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activateRecall();
                // Disabled at once so further taps send no new request while this one runs;
                // onError turns it back on.
                activateRecallButton.setEnabled(false);
                updateRecallButtonText();
            }
        });
    }

    private void setupRecallInfo(boolean enabled) {
        // Shows the info button when recall is already possible; it is never hidden here, so
        // otherwise it keeps its layout visibility.
        if (enabled) {
            recallInfoButton.setVisibility(View.VISIBLE);
        }
        recallInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The OK button has no listener and only closes the dialog.
                dialogProvider.createBuilder().setMessage(R.string.settings_recall_info_message).setPositiveButton(R.string.ok, null).show();
            }
        });
    }

    private void updateRecallButtonText() {
        if (activateRecallButton.isEnabled()) {
            activateRecallButton.setText(R.string.enable_recall_dialog_title);
        } else {
            activateRecallButton.setText(R.string.recall_activated);
        }
    }

    private void activateRecall() {
        // Nothing is requested when recall is not allowed.
        if (!recallHelper.isRecallAllowed()) {
            return;
        }
        recallService.fetchRecordingsCleanup(new ZapiCallback<ZapiSuccessResponse>() {
            @Override
            public void onSuccess(ZapiSuccessResponse s) {
                // After a successful cleanup a guest session is requested and the info dialog is
                // shown.
                resetRecall();
                dialogProvider.createBuilder().setMessage(R.string.settings_recall_info_message).setPositiveButton(R.string.ok, null).show();
            }

            @Override
            public void onError(ZapiException error) {
                // Re-enables the button for another try and restores its label to match.
                activateRecallButton.setEnabled(true);
                updateRecallButtonText();
                // A failed request is reported with a short toast only.
                Toast.makeText(getContext(), R.string.login_activity_system_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void resetRecall() {
        // Passes no callback, so the outcome of this request is not handled here.
        recallService.fetchGuestSession(null);
    }

    @Override
    public int getTitleText() {
        return R.string.settings;
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.fragment_settings;
    }

    @Override
    public Tracking.TrackingObject getTrackingObject() {
        return Tracking.Screen.SETTINGS;
    }

    @OnClick(R.id.settings_imprint)
    public void openImprint() {
        // Does nothing when the override host is not a valid URL.
        if (!android.webkit.URLUtil.isValidUrl(config.getOverrideHost())) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(config.getOverrideHost()));
        startActivity(intent);
    }

    @OnClick(R.id.settings_text_subtitle_version_number)
    public void onVersionNumberClicked() {
        presenter.onVersionNumberClicked();
    }

    @Override
    public void onSettingsChanged() {
        // Called by SettingsStore while registered between onStart and onStop; reloads and
        // repaints every stored value.
        settingsInfo = settingsManager.load();
        populateSettings();
    }

    private void populateSettings() {
        AppLog.logDebug(logTag, "version: 2.1837.2");

        // indexOf yields the spinner position because bitrates holds every constant in adapter
        // order.
        wifiBitrateSettingsSpinnerView.setSelection(bitrates.indexOf(settingsInfo.getWifiBitrate()));
        mobileBitrateSettingsSpinnerView.setSelection(bitrates.indexOf(settingsInfo.getMobileBitrate()));
        appboySettingsSwitchView.setChecked(settingsInfo.arePushNotificationsEnabled());
        adjustSettingsSwitchView.setChecked(settingsStore.isAdjustTrackingEnabled());
        googleAnalyticsSettingsSwitchView.setChecked(settingsStore.isAnalyticsTrackingEnabled());

        // The literal is never empty, so the label is always set; for example a build number of 41
        // yields "2.1837.2 (9223-41)".
        if (!TextUtils.isEmpty("2.1837.2")) {
            String formattedVersion = "2.1837.2 (9223-" + versionProvider.getBuildNumber() + ")";

            versionNumberTextView.setText(formattedVersion);
        }
    }

    @Override
    public void setRecallLayoutVisible(boolean visible) {
        // Shows or hides the whole debug settings layout.
        debugSettingsView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setRecallActive(boolean isRecallActive) {
        videoInfoSwitchView.setChecked(isRecallActive);
    }

    @Override
    public void setConsentsVisible(boolean showPrivacySection) {
        // Only toggles the environment selector row.
        environmentSettingView.setVisibility(showPrivacySection ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSelectedBitrate(AppPreferences.ApiEnvironment apiEnvironment) {
        // Selects by ordinal, matching the values() order used to fill the spinner.
        environmentSpinner.setSelection(apiEnvironment.ordinal());
    }

    @Override
    public void setVideoInfoVisible(boolean showVideoInfo) {
        // Only changes the visibility of the leakCanary switch.
        leakCanarySwitchView.setVisibility(showVideoInfo ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setGoogleAnalyticsEnabled(boolean enabled) {
        // Only sets the leakCanary switch's checked state.
        leakCanarySwitchView.setChecked(enabled);
    }

    @Override
    public void setPipSectionVisible(boolean visible) {
        // Label, switch and divider always share one visibility.
        int visibility = visible ? View.VISIBLE : View.GONE;
        pipSettingsLabel.setVisibility(visibility);
        pipSwitch.setVisibility(visibility);
        pipDivider.setVisibility(visibility);
    }

    @Override
    public void setPipEnabled(boolean enabled) {
        pipSwitch.setChecked(enabled);
    }

    @Override
    public void setChromecastVisible(boolean visible) {
        chromecastLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setDebugInfoEnabled(boolean enabled) {
        // While disabled the version label receives no clicks, so onVersionNumberClicked is not
        // called.
        versionNumberTextView.setEnabled(enabled);
    }


    @Override
    public void showBitrateOptions(final AppPreferences.ApiEnvironment apiEnvironment) {
        // The dialog cannot be cancelled, so the user must pick: confirm passes the chosen
        // environment to presenter.setBitrate, decline asks the presenter to refresh the
        // selection.
        dialogProvider.createBuilder().setMessage(highlightKill("You will be logged out and you will need to kill the app and restart it for the environment change to take place"))
                .setPositiveButton("Do it!", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.setBitrate(apiEnvironment);
                    }
                }).setNegativeButton("Nah, I'm good", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.refreshSelectedBitrate();
            }
        })
                .setCancelable(false)
                .show();
    }

    @Override
    public void showConsentDialog() {
        // OK and cancel report the decision to the presenter; unlike showBitrateOptions this
        // dialog can be dismissed without either callback.
        dialogProvider.createBuilder().setMessage(highlightKill("You will need to kill the app for the changes to be applied.")).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.onConsentAccepted();
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.onConsentRejected();
            }
        })
                .show();
    }

    @Override
    public void showDebugModeEnabled() {
        toastNotifier.showMessage(R.string.settings_debug_notification, Toast.LENGTH_LONG);
    }

    @Override
    public void showEmail(String email) {
        // Setting the text also reaches the presenter through the text watcher.
        this.chromecastReceiverAppIdEditText.setText(email);
    }

    @Override
    public void showUsername(String hint) {
        // Only the hint changes, so the text watcher is not notified.
        this.chromecastReceiverAppIdEditText.setHint(hint);
    }

    @Override
    public void addConsentInfo(ConsentInfo consentInfo) {
        addConsentView(consentInfo);
    }

    private CharSequence highlightKill(String text) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        String toBeHighlighted = "kill";
        // Highlights the first "kill" and needs text that contains it; for "You will need to kill
        // the app..." position is 17, so both spans cover 17 to 21.
        int position = spannableStringBuilder.toString().indexOf(toBeHighlighted);

        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), position, position + toBeHighlighted.length(), 0);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.b100)), position, position + toBeHighlighted.length(), 0);
        return spannableStringBuilder;
    }
}
