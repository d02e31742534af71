/*
 * Binds the settings layout's views into SettingsFragment's fields and routes three user events to
 * it, using ButterKnife helpers. The constructor first lets OverlayFragment_ViewBinding bind the
 * parent's views, then looks up each view by id, failing if one is absent or has the wrong class.
 * Taps on the version number and the imprint, and selections in the environment spinner, call the
 * fragment's handlers; those three views are kept here so unbind can detach their listeners.
 * unbind reverses the constructor and may run only once.
 */
package com.lanvonex.mobile.components.settings;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quickline.player.R;
import com.lanvonex.mobile.fragments.OverlayFragment_ViewBinding;
import com.lanvonex.mobile.views.SettingsSpinnerView;
import com.lanvonex.mobile.views.SettingsSwitchView;

public class SettingsFragment_ViewBinding extends OverlayFragment_ViewBinding {
    /**
     * Non-null between construction and unbind; unbind uses it to detect a second call.
     */
    private SettingsFragment target;
    /**
     * Kept only so unbind can remove the click listener set on it.
     */
    private View imprintView;
    private View versionNumberView;
    private View environmentSpinnerView;

    /**
     * Every listed id must exist in source. A missing view throws at once, with the quoted field
     * name in the message, so a layout change must keep these ids.
     */
    public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Lookup and type check are split into findRequiredView and castView so the same raw view
        // can also receive the listener. The description string appears only in exception text.
        view = Utils.findRequiredView(source, R.id.settings_version_number, "field 'versionNumberTextView' and method 'onVersionNumberClicked'");
        target.versionNumberTextView = Utils.castView(view, R.id.settings_version_number, "field 'versionNumberTextView'", TextView.class);
        versionNumberView = view;
        // ButterKnife's debouncing listener ignores clicks that arrive in quick succession, so not
        // every physical tap reaches the tap counter behind onVersionNumberClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onVersionNumberClicked();
            }
        });
        // Plain field bindings: findRequiredViewAsType finds the view and checks its class in one
        // step, with no listener attached.
        target.privacyPolicyTextView = Utils.findRequiredViewAsType(source, R.id.text_settings_privacy_policy, "field 'privacyPolicyTextView'", TextView.class);
        target.consentsLayout = Utils.findRequiredViewAsType(source, R.id.layout_settings_consents, "field 'consentsLayout'", LinearLayout.class);
        target.dividerAppboyView = Utils.findRequiredView(source, R.id.settings_appboy_divider, "field 'dividerAppboyView'");
        target.headerAppboyView = Utils.findRequiredView(source, R.id.settings_appboy_header, "field 'headerAppboyView'");
        target.imprintDivider = Utils.findRequiredView(source, R.id.settings_imprint_divider, "field 'imprintDivider'");
        view = Utils.findRequiredView(source, R.id.settings_imprint, "field 'imprint' and method 'openImprint'");
        target.imprint = Utils.castView(view, R.id.settings_imprint, "field 'imprint'", TextView.class);
        imprintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.openImprint();
            }
        });
        target.enableRecallLayout = Utils.findRequiredView(source, R.id.layout_settings_enable_recall, "field 'enableRecallLayout'");
        target.activateRecallButton = Utils.findRequiredViewAsType(source, R.id.settings_activate_recall_button, "field 'activateRecallButton'", Button.class);
        target.recallInfoButton = Utils.findRequiredView(source, R.id.settings_recall_info_button, "field 'recallInfoButton'");
        target.wifiBitrateSettingsSpinnerView = Utils.findRequiredViewAsType(source, R.id.settings_wifi_bitrate_settingsspinner, "field 'wifiBitrateSettingsSpinnerView'", SettingsSpinnerView.class);
        target.mobileBitrateSettingsSpinnerView = Utils.findRequiredViewAsType(source, R.id.settings_mobile_bitrate_settingsspinner, "field 'mobileBitrateSettingsSpinnerView'", SettingsSpinnerView.class);
        target.googleAnalyticsSettingsSwitchView = Utils.findRequiredViewAsType(source, R.id.settings_google_analytics_settingsswitch, "field 'googleAnalyticsSettingsSwitchView'", SettingsSwitchView.class);
        target.adjustSettingsSwitchView = Utils.findRequiredViewAsType(source, R.id.settings_adjust_settingsswitch, "field 'adjustSettingsSwitchView'", SettingsSwitchView.class);
        target.appboySettingsSwitchView = Utils.findRequiredViewAsType(source, R.id.settings_appboy_settingsswitch, "field 'appboySettingsSwitchView'", SettingsSwitchView.class);
        target.debugSettingsView = Utils.findRequiredView(source, R.id.settings_debug_info, "field 'debugSettingsView'");
        target.videoInfoSwitchView = Utils.findRequiredViewAsType(source, R.id.settings_video_info, "field 'videoInfoSwitchView'", SettingsSwitchView.class);
        // Only the selected position is passed on, so the fragment has to map it to an environment
        // itself.
        view = Utils.findRequiredView(source, R.id.settings_environment_spinner, "field 'environmentSpinner' and method 'onEnvironmentSelected'");
        target.environmentSpinner = Utils.castView(view, R.id.settings_environment_spinner, "field 'environmentSpinner'", Spinner.class);
        environmentSpinnerView = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
                target.onEnvironmentSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        target.environmentSettingView = Utils.findRequiredView(source, R.id.settings_environment, "field 'environmentSettingView'");
        target.leakCanarySwitchView = Utils.findRequiredViewAsType(source, R.id.settings_leak_canary, "field 'leakCanarySwitchView'", SettingsSwitchView.class);
        target.pipSettingsLabel = Utils.findRequiredView(source, R.id.settings_pip_label, "field 'pipSettingsLabel'");
        target.pipSwitch = Utils.findRequiredViewAsType(source, R.id.settings_pip_switch, "field 'pipSwitch'", SettingsSwitchView.class);
        target.pipDivider = Utils.findRequiredView(source, R.id.pip_divider, "field 'pipDivider'");
        target.chromecastReceiverAppIdEditText = Utils.findRequiredViewAsType(source, R.id.settings_chromecast_receiver_app_id_edittext, "field 'chromecastReceiverAppIdEditText'", EditText.class);
        target.chromecastLayout = Utils.findRequiredView(source, R.id.settings_chromecast_container_layout, "field 'chromecastLayout'");
    }

    @Override
    public void unbind() {
        SettingsFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the fragment no longer holds the views, and any use of them
        // after unbind hits a null reference.
        target.versionNumberTextView = null;
        target.privacyPolicyTextView = null;
        target.consentsLayout = null;
        target.dividerAppboyView = null;
        target.headerAppboyView = null;
        target.imprintDivider = null;
        target.imprint = null;
        target.enableRecallLayout = null;
        target.activateRecallButton = null;
        target.recallInfoButton = null;
        target.wifiBitrateSettingsSpinnerView = null;
        target.mobileBitrateSettingsSpinnerView = null;
        target.googleAnalyticsSettingsSwitchView = null;
        target.adjustSettingsSwitchView = null;
        target.appboySettingsSwitchView = null;
        target.debugSettingsView = null;
        target.videoInfoSwitchView = null;
        target.environmentSpinner = null;
        target.environmentSettingView = null;
        target.leakCanarySwitchView = null;
        target.pipSettingsLabel = null;
        target.pipSwitch = null;
        target.pipDivider = null;
        target.chromecastReceiverAppIdEditText = null;
        target.chromecastLayout = null;

        // Listeners are removed from the saved views rather than through target, because target's
        // fields are already null at this point.
        versionNumberView.setOnClickListener(null);
        versionNumberView = null;
        imprintView.setOnClickListener(null);
        imprintView = null;
        ((AdapterView<?>) environmentSpinnerView).setOnItemSelectedListener(null);
        environmentSpinnerView = null;

        // The parent unbinds last, so its own state is released after this class's.
        super.unbind();
    }
}
