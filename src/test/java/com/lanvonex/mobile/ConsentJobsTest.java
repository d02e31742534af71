package com.lanvonex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;


import com.lanvonex.core.service.response.SessionResponse;
import com.lanvonex.core.service.retrofit.ZapiCallback;
import com.lanvonex.core.service.retrofit.ZapiException;
import com.quickline.player.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ConsentJobsTest {

    /**
     * A logged-in session that requires two consents: when the app starts, it asks for each ("(i of n)"); accept and decline reach the server with different values, even when the
     * decline comes before the accept has been sent, after
     * which the session requires none and the settings list shows one on, one off.
     */
    @Test
    public void consentDialogsAskForEachRequiredConsent() throws Exception {
        AppRun run = new AppRun();
        SettingsJobsTest.startLoggedIn(run);
        Activity activity = run.launch(null);   // the app started again with the logged-in session
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String first = ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString();
        // The app's background work waits until both choices are made.
        final TestScheduler held = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> held);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String second = ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        RxJavaPlugins.setIoSchedulerHandler(null);
        held.triggerActions();
        run.settle();
        final List<String> required = new ArrayList<>();
        SettingsJobsTest.component(run).sessionService().fetchSession(new ZapiCallback<SessionResponse>() {
            @Override
            public void onSuccess(SessionResponse data) {
                required.addAll(data.getSessionInfo().getConsentList());
                required.add("done");
            }

            @Override
            public void onError(ZapiException e) {
                throw new AssertionError(e);
            }
        });
        run.settle();
        ViewGroup consents = SettingsJobsTest.openSettings(run, activity).findViewById(R.id.layout_settings_consents);
        boolean analytics = SettingsJobsTest.switchOf(consents.getChildAt(0), R.id.consent_privacy_settings_switch).isChecked();
        boolean recommendations = SettingsJobsTest.switchOf(consents.getChildAt(1), R.id.consent_privacy_settings_switch).isChecked();
        run.server.stop();

        assertEquals("Usage statistics (1 of 2)", first);
        assertEquals("Recommendations (2 of 2)", second);
        assertEquals("[done]", required.toString());
        assertTrue(analytics);
        assertFalse(recommendations);
    }
}
