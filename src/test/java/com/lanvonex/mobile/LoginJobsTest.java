package com.lanvonex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanvonex.core.CoreApplication;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.service.response.SessionResponse;
import com.lanvonex.core.service.retrofit.ZapiCallback;
import com.lanvonex.core.service.retrofit.ZapiException;
import com.lanvonex.mobile.components.login.OnboardingActivity;
import com.lanvonex.mobile.models.DrawerItem;
import com.quickline.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Onboarding, registration, password login, forgot password, SSO sign-in and logout, run from the app's start. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LoginJobsTest {

    /**
     * First start: the launcher opens the onboarding; its sign-in link shows the login form. An
     * empty field, a wrong password and an unknown login each show their message on the e-mail
     * field; the right password closes the onboarding with the session logged in.
     */
    @Test
    public void firstStartOnboardingThenPasswordLogin() throws Exception {
        AppRun run = new AppRun();
        run.server.addAccount("anna@example.ch", "secret1");
        Activity main = run.launch(null);
        Activity onboarding = openOnboarding(run, main);
        onboarding.findViewById(R.id.onboarding_login_textview).performClick();
        run.settle();

        String empty = login(run, onboarding, "", "secret1");
        String wrong = login(run, onboarding, "anna@example.ch", "wrong");
        String unknown = login(run, onboarding, "nobody@example.ch", "secret1");
        login(run, onboarding, "anna@example.ch", "secret1");
        SessionStore sessionStore = ((CoreApplication) run.app).getComponent().sessionStore();
        run.server.stop();

        assertEquals(onboarding.getString(R.string.register_activity_invalid_email), empty);
        assertEquals(onboarding.getString(R.string.sign_in_error), wrong);
        assertEquals(onboarding.getString(R.string.sign_in_error), unknown);
        assertTrue(onboarding.isFinishing());
        assertTrue(sessionStore.getSession().isLoggedin());
        assertEquals("anna@example.ch", sessionStore.getAccountInfo().getLogin());
    }

    /**
     * Forgot password: the login form's link opens the in-app form; the e-mail sent there makes the
     * server start a reset, and the form confirms it.
     */
    @Test
    public void forgotPasswordInTheApp() throws Exception {
        AppRun run = new AppRun();
        run.server.addAccount("anna@example.ch", "secret1");
        Activity onboarding = openOnboarding(run, run.launch(null));
        onboarding.findViewById(R.id.onboarding_login_textview).performClick();
        run.settle();
        onboarding.findViewById(R.id.login_forgot_password).performClick();
        run.settle();
        ((EditText) onboarding.findViewById(R.id.forgot_password_email)).setText("anna@example.ch");
        onboarding.findViewById(R.id.forgot_password_submit).performClick();
        run.settle();
        String shown = ((TextView) onboarding.findViewById(R.id.forgot_password_reset_hint)).getText().toString();
        run.server.stop();

        assertEquals(onboarding.getString(R.string.sign_in_reset_password_confirmation, "anna@example.ch"), shown);
    }

    /**
     * Registration from the onboarding's signup button: e-mail, password twice, gender and birthday
     * create the account at the server, and the onboarding closes with the new user logged in.
     */
    @Test
    public void registerFromTheOnboarding() throws Exception {
        AppRun run = new AppRun();
        Activity onboarding = openOnboarding(run, run.launch(null));
        onboarding.findViewById(R.id.onboarding_signup_textview).performClick();
        run.settle();
        ((EditText) onboarding.findViewById(R.id.register_email)).setText("new@example.ch");
        ((EditText) onboarding.findViewById(R.id.register_password)).setText("secret2");
        ((EditText) onboarding.findViewById(R.id.register_password_confirmation)).setText("secret2");
        ((Spinner) onboarding.findViewById(R.id.register_gender)).setSelection(0);
        onboarding.findViewById(R.id.register_birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1990, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run.settle();
        onboarding.findViewById(R.id.register_submit).performClick();
        run.settle();
        SessionStore sessionStore = ((CoreApplication) run.app).getComponent().sessionStore();
        run.server.stop();

        assertTrue(onboarding.isFinishing());
        assertTrue(sessionStore.getSession().isLoggedin());
        assertEquals("new@example.ch", sessionStore.getAccountInfo().getLogin());
    }

    /**
     * Amazon sign-in: the button authorizes through Login with Amazon (its stand-in grants at once),
     * and the app signs in at the server with the token it got: a new SSO account, logged in.
     */
    @Test
    public void signInWithAmazon() throws Exception {
        AppRun run = new AppRun();
        Activity onboarding = openOnboarding(run, run.launch(null));
        onboarding.findViewById(R.id.onboarding_login_textview).performClick();
        run.settle();
        onboarding.findViewById(R.id.login_sso_amazon).performClick();
        run.settle();
        SessionStore sessionStore = ((CoreApplication) run.app).getComponent().sessionStore();
        run.server.stop();

        assertTrue(onboarding.isFinishing());
        assertTrue(sessionStore.getSession().isLoggedin());
        assertTrue(sessionStore.getAccountInfo().getLogin(), sessionStore.getAccountInfo().getLogin().startsWith("amazon-"));
    }

    /**
     * Logout from the account screen: the server ends the session's login, the screen then says
     * no one is logged in and its button opens the onboarding to sign in again.
     */
    @Test
    public void logoutFromTheAccountScreen() throws Exception {
        AppRun run = new AppRun();
        run.server.addAccount("anna@example.ch", "secret1");
        Activity main = run.launch(null);
        final List<Boolean> loggedIn = new ArrayList<>();
        ZapiCallback<SessionResponse> record = new ZapiCallback<SessionResponse>() {
            @Override
            public void onSuccess(SessionResponse data) {
                loggedIn.add(data.getSessionInfo().isLoggedin());
            }

            @Override
            public void onError(ZapiException e) {
                throw new AssertionError(e);
            }
        };
        ((CoreApplication) run.app).getComponent().sessionService().login("anna@example.ch", "secret1", record);
        run.settle();
        shadowOf(main).getNextStartedActivity();
        ((MobileActivity) main).onDrawerItemSelected(DrawerItem.ACCOUNT);
        run.settle();
        TextView button = main.findViewById(R.id.account_logout);
        String before = button.getText().toString();
        button.performClick();
        run.settle();
        ((CoreApplication) run.app).getComponent().sessionService().fetchGuestSession(record);
        run.settle();
        String shown = ((TextView) main.findViewById(R.id.account_login)).getText().toString();
        button.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        run.server.stop();

        assertEquals(main.getString(R.string.account_logout), before);
        assertEquals("[true, false]", loggedIn.toString());
        assertEquals(main.getString(R.string.account_not_logged_in), shown);
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
    }

    private static Activity openOnboarding(AppRun run, Activity main) throws Exception {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("the first start opens no onboarding", next);
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        Activity onboarding = Robolectric.buildActivity(OnboardingActivity.class, next).setup().get();
        run.settle();
        return onboarding;
    }

    /** Enters the credentials, taps "Log in" and returns the error shown on the e-mail field. */
    private static String login(AppRun run, Activity onboarding, String email, String password) throws Exception {
        EditText emailView = onboarding.findViewById(R.id.login_email);
        emailView.setError(null);
        emailView.setText(email);
        ((EditText) onboarding.findViewById(R.id.login_password)).setText(password);
        onboarding.findViewById(R.id.login_button).performClick();
        run.settle();
        return emailView.getError() == null ? null : emailView.getError().toString();
    }
}
