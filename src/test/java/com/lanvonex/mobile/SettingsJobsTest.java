/*
 * Drives the settings overlay end to end under Robolectric against the run's ZapiServer. Static
 * helpers log an account in, open and close the overlay through MobileActivity's drawer and
 * overlay callbacks, find a row's switch or spinner by the row's id, and press a button on the
 * latest dialog. The one test changes settings, launches again and reads the saved values back
 * from the new views. It then unlocks the debug section and picks another API environment,
 * checking that this logs out and moves the server URL.
 */
package com.lanvonex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.lanvonex.core.CoreApplication;
import com.lanvonex.core.di.app.AppComponent;
import com.lanvonex.core.provider.ServerConfig;
import com.lanvonex.core.service.response.SessionResponse;
import com.lanvonex.core.service.retrofit.ZapiCallback;
import com.lanvonex.core.service.retrofit.ZapiException;
import com.lanvonex.mobile.models.DrawerItem;
import com.quickline.player.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.zapi.ZapiServer;

/**
 * Each test builds its own AppRun, so no state is shared between tests through fields.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SettingsJobsTest {

    /** Starts the app, logs the account in through the app's session service and starts the launcher again. */
    static Activity startLoggedIn(AppRun run) throws Exception {
        // The account must exist on the server before the login call below, or onError would
        // throw.
        run.server.addAccount("a@b.c", "secret");
        Activity activity = run.launch(null);
        component(run).sessionService().login("a@b.c", "secret", new ZapiCallback<SessionResponse>() {
            @Override
            public void onSuccess(SessionResponse data) {
            }

            @Override
            public void onError(ZapiException e) {
                // A refused login throws from the callback, so it fails the test instead of
                // leaving the app logged out.
                throw new AssertionError("login failed: " + e);
            }
        });
        // Settling lets the login callback run before the activity is handed back.
        run.settle();
        return activity;
    }

    static AppComponent component(AppRun run) {
        // Throws ClassCastException if the run's application is not a CoreApplication.
        return ((CoreApplication) run.app).getComponent();
    }

    static View openSettings(AppRun run, Activity activity) throws Exception {
        ((MobileActivity) activity).onDrawerItemSelected(DrawerItem.SETTINGS);
        run.settle();
        // The settings screen is the fragment tagged "overlay"; if none was added,
        // findFragmentByTag returns null and getView() throws a NullPointerException.
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("overlay").getView();
    }

    static void closeSettings(AppRun run, Activity activity) throws Exception {
        ((MobileActivity) activity).onOverlayClosed();
        run.settle();
    }

    static Switch switchOf(View settings, int id) {
        // Rows share the inner ids settings_switch and settings_spinner_view_spinner, so the row
        // is found first by its own id and the control is then found inside it.
        return settings.findViewById(id).findViewById(R.id.settings_switch);
    }

    static Spinner spinnerOf(View settings, int id) {
        return settings.findViewById(id).findViewById(R.id.settings_spinner_view_spinner);
    }

    static void clickDialogButton(int which) {
        // This must run right after the step that opened the dialog, because later dialogs replace
        // it as the latest. The cast fails for any dialog that is not an AppCompat AlertDialog.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.support.v7.app.AlertDialog) dialog).getButton(which).performClick();
    }

    /**
     * Settings from the drawer: bitrate, picture-in-picture, privacy link, recall activation and
     * consent switches reach storage or the server and show again after the app is started again;
     * ten taps on the version show the debug part, whose API environment choice logs out and
     * points the app at that environment's server.
     */
    @Test
    public void settingsChangeWhatTheySayAndKeepIt() throws Exception {
        AppRun run = new AppRun();
        // The PiP feature is declared before the first launch, ahead of setting the pip switch
        // below.
        shadowOf(run.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        Activity activity = startLoggedIn(run);
        View settings = openSettings(run, activity);
        List<String> texts = AppRun.texts(settings);
        assertTrue(texts.toString(), texts.contains("Usage statistics") && texts.contains("Recommendations"));
        // Recall starts off after a fresh login, so the later true from canRecall comes from the
        // button press.
        assertFalse(component(run).sessionStore().canRecall());

        // Position 0 is the value read back after the relaunch.
        spinnerOf(settings, R.id.settings_wifi_bitrate_settingsspinner).setSelection(0);   // Bitrate.LOW
        switchOf(settings, R.id.settings_pip_switch).setChecked(false);
        ViewGroup consents = settings.findViewById(R.id.layout_settings_consents);
        // The app's background work waits until the consent switches have been set (the first on,
        // the second on and off again); each change reaches the server.
        TestScheduler held = new TestScheduler();
        // Io work is held on a TestScheduler. The handler is reset before triggerActions, so later
        // work runs normally, and the three queued consent changes run in the order they were
        // made.
        RxJavaPlugins.setIoSchedulerHandler(s -> held);
        switchOf(consents.getChildAt(0), R.id.consent_privacy_settings_switch).setChecked(true);
        switchOf(consents.getChildAt(1), R.id.consent_privacy_settings_switch).setChecked(true);
        switchOf(consents.getChildAt(1), R.id.consent_privacy_settings_switch).setChecked(false);
        RxJavaPlugins.setIoSchedulerHandler(null);
        held.triggerActions();
        settings.findViewById(R.id.text_settings_privacy_policy).performClick();
        // The privacy link is the server's base URL plus legal/privacy, sent as an activity's data
        // string.
        assertEquals(run.server.url() + "legal/privacy", shadowOf(activity).getNextStartedActivity().getDataString());
        settings.findViewById(R.id.settings_activate_recall_button).performClick();
        run.settle();
        assertTrue(component(run).sessionStore().canRecall());
        // Activation shows a dialog, which is closed with its positive button before the overlay
        // is closed.
        clickDialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
        closeSettings(run, activity);

        // Every view is looked up again in the new activity, because the old references belong to
        // the previous screen.
        activity = run.launch(null);   // the app started again
        settings = openSettings(run, activity);
        assertEquals(0, spinnerOf(settings, R.id.settings_wifi_bitrate_settingsspinner).getSelectedItemPosition());
        assertFalse(switchOf(settings, R.id.settings_pip_switch).isChecked());
        consents = settings.findViewById(R.id.layout_settings_consents);
        assertTrue(switchOf(consents.getChildAt(0), R.id.consent_privacy_settings_switch).isChecked());
        assertFalse(switchOf(consents.getChildAt(1), R.id.consent_privacy_settings_switch).isChecked());
        // Recall was activated before the relaunch, so its button comes back disabled.
        assertFalse(settings.findViewById(R.id.settings_activate_recall_button).isEnabled());

        View debug = settings.findViewById(R.id.settings_debug_info);
        TextView version = settings.findViewById(R.id.settings_version_number);
        // Nine taps leave the debug section hidden and the tenth shows it, which pins the
        // threshold at exactly ten.
        for (int i = 0; i < 9; i++) {
            version.performClick();
            run.settle();
        }
        assertEquals(View.GONE, debug.getVisibility());
        version.performClick();
        run.settle();
        assertEquals(View.VISIBLE, debug.getVisibility());

        ZapiServer staging = ZapiServer.start(0);
        // The staging URL is stored before the environment is picked, so the choice points at the
        // second server. commit() writes synchronously.
        run.app.getSharedPreferences("lanvonex.prefs", 0).edit().putString("zapi_url_staging", staging.url()).commit();
        ((Spinner) settings.findViewById(R.id.settings_environment_spinner)).setSelection(1);   // STAGING
        run.settle();
        // Picking an environment asks for confirmation, and the positive button accepts it.
        clickDialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
        run.settle();
        // Results are read before both servers stop, so a failed assertion cannot leave a server
        // running.
        boolean loggedIn = component(run).sessionStore().getSession().isLoggedin();
        // The ServerConfig is built from the app's preferences and resources, so its URL comes
        // from what the environment choice saved.
        String url = new ServerConfig(component(run).appPreferences(), run.app.getResources()).getUrl().toString();
        staging.stop();
        run.server.stop();
        assertFalse(loggedIn);
        assertEquals(staging.url(), url);
    }
}
