package com.lanvonex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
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

import java.util.ArrayList;
import java.util.List;

/** Onboarding, password login, forgot password and logout, run from the app's start. */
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

    /** Forgot password (no HD build): the login form opens the provider's reset page in the browser. */
    @Test
    public void forgotPasswordOpensTheResetPage() throws Exception {
        AppRun run = new AppRun();
        Activity onboarding = openOnboarding(run, run.launch(null));
        onboarding.findViewById(R.id.onboarding_login_textview).performClick();
        run.settle();
        onboarding.findViewById(R.id.login_forgot_password).performClick();
        run.settle();
        Intent browser = shadowOf(onboarding).getNextStartedActivity();
        run.server.stop();

        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://login.tvprovider.example/Authentication/ForgotPassword", browser.getDataString());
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
