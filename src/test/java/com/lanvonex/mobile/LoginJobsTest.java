package com.lanvonex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.AccountChangeEventsRequest;
import com.google.android.gms.auth.AccountChangeEventsResponse;
import com.google.android.gms.auth.TokenData;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.Status;
import com.lanvonex.core.AppConfig;
import com.lanvonex.core.AppConfig_Factory;
import com.lanvonex.core.CoreApplication;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.model.SsoProvider;
import com.lanvonex.core.service.response.SessionResponse;
import com.lanvonex.core.service.retrofit.ZapiCallback;
import com.lanvonex.core.service.retrofit.ZapiException;
import com.lanvonex.mobile.components.login.OnboardingActivity;
import com.lanvonex.mobile.models.DrawerItem;
import com.quickline.player.R;

import dagger.MembersInjector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.zapi.ZapiServer;

/** Onboarding, registration, password login, forgot password, SSO sign-in and logout, run from the app's start. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LoginJobsTest {

    /**
     * A brand's build with a switch turned on: the app's own wiring gets this AppConfig subclass
     * wherever it asks for its AppConfig (set before the app starts).
     */
    @Implements(AppConfig_Factory.class)
    public static class Brand {
        static AppConfig config;
        @RealObject
        AppConfig_Factory factory;

        @Implementation
        protected AppConfig get() {
            MembersInjector<AppConfig> members = ReflectionHelpers.getField(factory, "membersInjector");
            members.injectMembers(config);
            return config;
        }
    }

    /** The SSO tests' brand lists Facebook, Google and Amazon sign-in. */
    private static void ssoOn() {
        Brand.config = new AppConfig() {
            @Override
            public List<SsoProvider> getSsoProviders() {
                return Arrays.asList(SsoProvider.FACEBOOK, SsoProvider.GOOGLE, SsoProvider.AMAZON);
            }
        };
    }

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
     * With the brand's own settings the onboarding offers no signup and the login form no SSO
     * sign-in and no Register; its "Forgot password?" opens the reset page in the browser.
     */
    @Test
    public void brandLoginOpensTheResetPage() throws Exception {
        AppRun run = new AppRun();
        Activity onboarding = openOnboarding(run, run.launch(null));
        int signup = onboarding.findViewById(R.id.onboarding_signup_textview).getVisibility();
        onboarding.findViewById(R.id.onboarding_login_textview).performClick();
        run.settle();
        int sso = onboarding.findViewById(R.id.login_sso_container).getVisibility();
        int register = onboarding.findViewById(R.id.login_register_button).getVisibility();
        onboarding.findViewById(R.id.login_forgot_password).performClick();
        Intent browser = shadowOf(onboarding).getNextStartedActivity();
        run.server.stop();

        assertEquals(View.GONE, signup);
        assertEquals(View.GONE, sso);
        assertEquals(View.GONE, register);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://login.tvprovider.example/Authentication/ForgotPassword", browser.getDataString());
    }

    /**
     * Forgot password, where the brand turns the in-app form on (isHdEnabled): the login form's link
     * opens it; the e-mail sent there makes the server start a reset, and the form confirms it.
     */
    @Test
    @Config(shadows = Brand.class)
    public void forgotPasswordInTheApp() throws Exception {
        Brand.config = new AppConfig() {
            @Override
            public boolean isHdEnabled() {
                return true;
            }
        };
        AppRun run = new AppRun();
        run.server.addAccount("anna@example.ch", "secret1");
        Activity onboarding = openOnboarding(run, run.launch(null));
        onboarding.findViewById(R.id.onboarding_login_textview).performClick();
        run.settle();
        onboarding.findViewById(R.id.login_forgot_password).performClick();
        run.settle();
        int form = onboarding.findViewById(R.id.forgot_password_container).getVisibility();
        ((EditText) onboarding.findViewById(R.id.forgot_password_email)).setText("anna@example.ch");
        onboarding.findViewById(R.id.forgot_password_submit).performClick();
        run.settle();
        String shown = ((TextView) onboarding.findViewById(R.id.forgot_password_reset_hint)).getText().toString();
        run.server.stop();

        assertEquals(View.VISIBLE, form);
        assertEquals(onboarding.getString(R.string.sign_in_reset_password_confirmation, "anna@example.ch"), shown);
    }

    /**
     * Registration from the onboarding's signup button, where the brand shows it (isLoggingEnabled):
     * e-mail, password twice, gender and birthday create the account at the server, and the
     * onboarding closes with the new user logged in.
     */
    @Test
    @Config(shadows = Brand.class)
    public void registerFromTheOnboarding() throws Exception {
        Brand.config = new AppConfig() {
            @Override
            public boolean isLoggingEnabled() {
                return true;
            }
        };
        AppRun run = new AppRun();
        Activity onboarding = openOnboarding(run, run.launch(null));
        int signup = onboarding.findViewById(R.id.onboarding_signup_textview).getVisibility();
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

        assertEquals(View.VISIBLE, signup);
        assertTrue(onboarding.isFinishing());
        assertTrue(sessionStore.getSession().isLoggedin());
        assertEquals("new@example.ch", sessionStore.getAccountInfo().getLogin());
    }

    /**
     * Amazon sign-in: the button authorizes through Login with Amazon (its stand-in grants at once),
     * and the app signs in at the server with the token it got: a new SSO account, logged in.
     */
    @Test
    @Config(shadows = Brand.class)
    public void signInWithAmazon() throws Exception {
        ssoOn();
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
     * Google sign-in on a device with Play services: the button starts Google's sign-in screen;
     * handed back its signed-in account, the app gets the account's token from Play services and
     * signs in at the server with it.
     */
    @Test
    @Config(shadows = Brand.class)
    public void signInWithGoogle() throws Exception {
        ssoOn();
        AppRun run = new AppRun();
        installPlayServices(run.app);
        Activity onboarding = openOnboarding(run, run.launch(null));
        onboarding.findViewById(R.id.onboarding_login_textview).performClick();
        run.settle();
        onboarding.findViewById(R.id.login_sso_google).performClick();
        run.settle();
        ShadowActivity.IntentForResult signIn = shadowOf(onboarding).getNextStartedActivityForResult();
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"email\":\"gina@example.ch\",\"obfuscatedIdentifier\":\"gina\","
                + "\"grantedScopes\":[\"email\"],\"expirationTime\":" + (System.currentTimeMillis() / 1000 + 3600) + "}");
        shadowOf(onboarding).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        run.settle();
        SessionStore sessionStore = ((CoreApplication) run.app).getComponent().sessionStore();
        run.server.stop();

        assertEquals(SignInHubActivity.class.getName(), signIn.intent.getComponent().getClassName());
        assertTrue(onboarding.isFinishing());
        assertTrue(sessionStore.getSession().isLoggedin());
        assertTrue(sessionStore.getAccountInfo().getLogin(), sessionStore.getAccountInfo().getLogin().startsWith("google-"));
    }

    /**
     * Facebook sign-in: the button starts the Facebook SDK's login screen; handed back a token as
     * that screen returns it, the app signs in at the server with it (AppRun starts the SDK, with
     * its calls to Facebook's servers held back).
     */
    @Test
    @Config(shadows = Brand.class)
    public void signInWithFacebook() throws Exception {
        ssoOn();
        AppRun run = new AppRun();
        Activity onboarding = openOnboarding(run, run.launch(null));
        onboarding.findViewById(R.id.onboarding_login_textview).performClick();
        run.settle();
        onboarding.findViewById(R.id.login_sso_facebook).performClick();
        run.settle();
        ShadowActivity.IntentForResult login = shadowOf(onboarding).getNextStartedActivityForResult();
        Parcelable request = login.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        AccessToken token = new AccessToken("EAAstandin1", FacebookSdk.getApplicationId(), "1001",
                Arrays.asList("email", "public_profile"), null, AccessTokenSource.WEB_VIEW, null, null, null);
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        tokenResult.setAccessible(true);
        shadowOf(onboarding).receiveResult(login.intent, Activity.RESULT_OK,
                new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, request, token)));
        run.settle();
        SessionStore sessionStore = ((CoreApplication) run.app).getComponent().sessionStore();
        run.server.stop();

        assertEquals(FacebookActivity.class.getName(), login.intent.getComponent().getClassName());
        assertTrue(onboarding.isFinishing());
        assertTrue(sessionStore.getSession().isLoggedin());
        assertTrue(sessionStore.getAccountInfo().getLogin(), sessionStore.getAccountInfo().getLogin().startsWith("facebook-"));
    }

    /**
     * Logout from the account screen: the server ends the session's login, the screen then says
     * no one is logged in and its button opens the onboarding to sign in again; back from it, the
     * screen shows the account signed in.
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
        // Signing in on that onboarding: back on the account screen, it shows the account.
        run.controller.pause().stop();
        Activity onboarding = Robolectric.buildActivity(OnboardingActivity.class, next).setup().get();
        run.settle();
        onboarding.findViewById(R.id.onboarding_login_textview).performClick();
        run.settle();
        login(run, onboarding, "anna@example.ch", "secret1");
        run.controller.restart().resume();
        run.settle();
        String back = ((TextView) main.findViewById(R.id.account_login)).getText() + "/" + button.getText();
        run.server.stop();

        assertEquals(main.getString(R.string.account_logout), before);
        assertEquals("[true, false]", loggedIn.toString());
        assertEquals(main.getString(R.string.account_not_logged_in), shown);
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("anna@example.ch/" + main.getString(R.string.account_logout), back);
    }

    /** The user taps "Log out" and closes the account screen before the answer comes: the app goes on, logged out. */
    @Test
    public void logoutAnswerAfterTheAccountScreenWasClosed() throws Exception {
        AppRun run = new AppRun();
        run.server.addAccount("anna@example.ch", "secret1");
        Activity main = run.launch(null);
        ((CoreApplication) run.app).getComponent().sessionService().login("anna@example.ch", "secret1", null);
        run.settle();
        ((MobileActivity) main).onDrawerItemSelected(DrawerItem.ACCOUNT);
        run.settle();
        main.findViewById(R.id.account_logout).performClick();
        ((MobileActivity) main).onOverlayClosed();
        run.settle();
        View account = main.findViewById(R.id.account_login);
        run.server.stop();

        assertNull(account);
        assertNull(((CoreApplication) run.app).getComponent().sessionStore().getAccountInfo());
    }

    /**
     * The server out of reach at the first start: the onboarding opens with no session stored.
     * Reachable again, "Log in" first fetches a session; the user leaves the app before it comes.
     * Back in the app, the login form is there.
     */
    @Test
    public void loginAnswerAfterTheAppWasLeft() throws Exception {
        AppRun run = new AppRun();
        int port = run.server.port();
        run.server.stop();
        Intent next = shadowOf(run.launch(null)).getNextStartedActivity();
        ActivityController<OnboardingActivity> onboarding = Robolectric.buildActivity(OnboardingActivity.class, next).setup();
        run.settle();
        ZapiServer server = ZapiServer.start(port);
        onboarding.get().findViewById(R.id.onboarding_login_textview).performClick();
        onboarding.pause().saveInstanceState(new Bundle()).stop();
        run.settle();
        onboarding.restart().resume();
        run.settle();
        View form = onboarding.get().findViewById(R.id.login_email);
        server.stop();

        assertNotNull(form);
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
    /**
     * Puts Google Play services on the device as the platform has it: Play Store and Play services
     * signed with Google's certificate (the one the library checks against), and Play services'
     * token service, which answers each request with a token for the account.
     */
    private static void installPlayServices(Context app) throws Exception {
        Field certificates = Class.forName("com.google.android.gms.common.zzh").getDeclaredField("zzx");
        certificates.setAccessible(true);
        Method bytes = Class.forName("com.google.android.gms.common.zze").getDeclaredMethod("getBytes");
        bytes.setAccessible(true);
        Signature google = new Signature((byte[]) bytes.invoke(((Object[]) certificates.get(null))[0]));
        for (String name : new String[]{"com.android.vending", "com.google.android.gms"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.versionCode = 12451000;
            info.signatures = new Signature[]{google};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.enabled = true;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        ComponentName getToken = new ComponentName("com.google.android.gms", "com.google.android.gms.auth.GetToken");
        shadowOf((Application) app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent().setComponent(getToken), getToken, new PlayServicesTokenService());
    }

    /** Play services' token service (IAuthManagerService) as the library binds and calls it. */
    private static final class PlayServicesTokenService extends com.google.android.gms.internal.auth.zzb
            implements com.google.android.gms.internal.auth.zze {
        PlayServicesTokenService() {
            super("com.google.android.auth.IAuthManagerService");
        }

        @Override
        public Bundle zza(Account account, String scope, Bundle options) {
            try {
                Constructor<TokenData> tokenData = TokenData.class.getDeclaredConstructor(
                        int.class, String.class, Long.class, boolean.class, boolean.class, List.class, String.class);
                tokenData.setAccessible(true);
                Bundle details = new Bundle();
                details.putParcelable("TokenData", tokenData.newInstance(1, "ya29.standin-" + account.name, null, false, false, null, null));
                Bundle answer = new Bundle();
                answer.putBundle("tokenDetails", details);
                return answer;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public Bundle zza(String accountName, Bundle options) {
            return null;
        }

        @Override
        public AccountChangeEventsResponse zza(AccountChangeEventsRequest request) {
            return null;
        }

        @Override
        public Bundle zza(Account account) {
            return null;
        }

        @Override
        public Bundle zza(String accountName) {
            return null;
        }
    }
}
