package com.lanvonex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowInstrumentation;

import com.lanvonex.core.service.response.SessionResponse;
import com.lanvonex.core.service.retrofit.ZapiCallback;
import com.lanvonex.core.service.retrofit.ZapiException;
import com.quickline.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ConsentJobsTest {

    /**
     * A logged-in session that requires two consents: when the app comes back to the front, it
     * asks for each ("(i of n)"); accept and decline reach the server with different values, after
     * which the session requires none and the settings list shows one on, one off.
     */
    @Test
    public void consentDialogsAskForEachRequiredConsent() throws Exception {
        AppRun run = new AppRun();
        Activity activity = SettingsJobsTest.startLoggedIn(run);
        Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
        run.settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String first = ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run.settle();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String second = ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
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

        assertTrue(first, first.startsWith("Usage statistics (1 ") && first.endsWith(" 2)"));
        assertTrue(second, second.startsWith("Recommendations (2 ") && second.endsWith(" 2)"));
        assertEquals("[done]", required.toString());
        assertTrue(analytics);
        assertFalse(recommendations);
    }
}
