/*
 * Drives the login screen: it decides which sign-in options the view shows, validates email and
 * password logins, and runs the Facebook, Google and Amazon single sign-on flows. Each SSO flow
 * ends by trading a provider token for a session through sessionService. setView registers the
 * Facebook callback and computes the SSO visibility that updateSsoVisibility later reapplies.
 * Provider results arrive through the SDK listener fields or through handleActivityResult and
 * converge on loginWithSsoToken. Credential and SSO logins both report to the shared
 * sessionCallback. SDK and token errors go through showSystemError, which clears stored
 * credentials and in-memory tokens on the UI thread.
 */
package com.lanvonex.core.component.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.view.View;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.authorization.api.AmazonAuthorizationManager;
import com.amazon.identity.auth.device.authorization.api.AuthorizationListener;
import com.amazon.identity.auth.device.authorization.api.AuthzConstants;
import com.amazon.identity.auth.device.shared.APIListener;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.quickline.player.R;
import com.lanvonex.core.AppConfig;
import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.model.AccountInfo;
import com.lanvonex.core.model.SessionInfo;
import com.lanvonex.core.model.SsoProvider;
import com.lanvonex.core.presenter.LifecyclePresenter;
import com.lanvonex.core.provider.ConfigProvider;
import com.lanvonex.core.provider.ConnectivityProvider;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.provider.SsoHelper;
import com.lanvonex.core.service.response.SessionResponse;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.service.retrofit.ZapiCallback;
import com.lanvonex.core.service.retrofit.ZapiException;
import com.lanvonex.core.util.AppLog;
import com.lanvonex.core.util.AuthCoordinator;

import java.io.IOException;
import java.util.Arrays;

public class LoginPresenter extends LifecyclePresenter<LoginPresenter.LoginView> {

    /**
     * Callbacks the presenter drives. getActivity supplies the activity for UI-thread posts, the
     * Google token fetch and stopAutoManage. getFragment launches the sign-in activities, so their
     * results come back through the fragment.
     */
    public interface LoginView {

        void setSsoDividerVisibility(int visibility);

        void setRegisterVisibility(int visibility);

        void setHelpTextVisibility(int visibility);

        void setForgotPasswordVisibility(int visibility);

        void setSsoVisibility(int visibility);

        void showHelpText(Spanned text);

        void showSsoRegistration(SsoProvider ssoProvider, AccountInfo accountInfo);

        void setSsoProviderEnabled(SsoProvider provider, boolean enabled);

        void showError(CharSequence s);

        void showProgress();

        FragmentActivity getActivity();

        Fragment getFragment();

        void onLoginSuccess();

        // Called if the SSO login was cancelled by the user
        void onSsoCancelled();
    }

    private static final String TAG = "e";
    private final String googleEmailScope = "https://www.googleapis.com/auth/userinfo.email";
    private final String googlePlusScope = "https://www.googleapis.com/auth/plus.login";
    /**
     * Scope string for GoogleAuthUtil.getToken: the oauth2: prefix, then the plus scope, a space
     * and the email scope, giving one string that asks for both scopes.
     */
    private final String googleOAuthScope = "oauth2:" + googlePlusScope + " " + googleEmailScope;

    /**
     * Its session, tokens and account are cleared by ssoLogout.
     */
    private final AuthCoordinator credentialStore;
    private final ResourceProvider stringProvider;
    private final SsoHelper ssoHelper;
    /**
     * Receives the Google token through setGoogleTk just before that token is sent to the server.
     */
    private final AppPreferences tokenStore;
    private final SessionStore sessionManager;
    /**
     * Checked only for email and password logins; the SSO flows start without it.
     */
    private final ConnectivityProvider connectivity;
    private final SessionService sessionService;
    private final CallbackManager facebookCallbackManager;
    private final LoginManager facebookLoginManager;
    private final GoogleSignInApi googleSignInClient;
    private final AmazonAuthorizationManager amazonAuthManager;
    private final GoogleApiClient googleApiClient;
    /**
     * Source of the enabled SSO provider list and of the registration, forgot-password, help-text
     * and SSO-registration switches.
     */
    private final AppConfig configProvider;
    /**
     * Its isGoogleEnabled gates the Google button, together with the configured provider list.
     */
    private final ConfigProvider googleAvailability;
    /**
     * Written and read on the token fetch thread; ssoLogout resets it to null.
     */
    private String googleToken;
    /**
     * Account name of the last Google token fetch, used to fetch again after recovery.
     */
    private String googleAccountName;
    /**
     * Set on Facebook success and returned by getFacebookToken; it is null before that and after
     * ssoLogout.
     */
    private AccessToken facebookToken;
    /**
     * Provider of the last SSO exchange, read by sessionCallback for showSsoRegistration;
     * loginWithSsoToken sets it and ssoLogout clears it.
     */
    private SsoProvider ssoProvider;

    /**
     * Set true on the first recoverable Google error and never reset, so this presenter launches
     * at most one recovery screen; a second recoverable error ends in showSystemError.
     */
    private boolean recoveryStarted = false;

    /**
     * VISIBLE when at least one provider was usable at setView, otherwise GONE; kept so that
     * updateSsoVisibility can apply it again.
     */
    private int ssoVisibility;

    // callback for Facebook SSO login
    private FacebookCallback<LoginResult> facebookCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            facebookToken = loginResult.getAccessToken();
            loginWithSsoToken(SsoProvider.FACEBOOK, facebookToken.getToken());
        }

        @Override
        public void onCancel() {
            LoginView view = getView();
            if (view != null) {
                view.onSsoCancelled();
            }
        }

        @Override
        public void onError(FacebookException e2) {
            showSystemError();
        }
    };

    // callback for amazon API SSO login
    private final APIListener amazonApiListener = new APIListener() {
        @Override
        public void onSuccess(Bundle response) {
            final String accessToken = response.getString(AuthzConstants.BUNDLE_KEY.TOKEN.val);
            AppLog.logDebug(TAG, "Amazon SSO Token Listener: onSuccess()");
            loginWithSsoToken(SsoProvider.AMAZON, accessToken);
        }

        @Override
        public void onError(AuthError ae) {
            showSystemError();
        }
    };
    // callback for amazon SSO login
    private final AuthorizationListener amazonAuthListener = new AuthorizationListener() {
        @Override
        public void onCancel(Bundle bundle) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoginView view = getView();
                    if (view != null) {
                        view.onSsoCancelled();
                    }
                }
            });
        }

        @Override
        public void onSuccess(Bundle response) {
            // Requests the same two scopes that startAmazonLogin authorized; the token arrives in
            // amazonApiListener.
            amazonAuthManager.getToken(new String[]{"profile", "postal_code"}, amazonApiListener);
        }

        @Override
        public void onError(AuthError ae) {
            showSystemError();
        }
    };

    /**
     * Shared by credential and SSO logins, so its error branch also runs ssoLogout after a failed
     * email and password login.
     */
    private ZapiCallback<SessionResponse> sessionCallback = new ZapiCallback<SessionResponse>() {
        @Override
        public void onSuccess(SessionResponse result) {
            LoginView view = getView();
            if (view == null) {
                // Without a view the result is dropped entirely, including the playlist fetch
                // below.
                return;
            }

            SessionInfo session = null;
            AccountInfo accountInfo = null;
            boolean shouldRegister = false;
            // Registration is offered only when the stored session exists, is logged in and has an
            // account that reports a new SSO user; any other case counts as a completed login.
            if ((session = sessionManager.getSession()) != null && session.isLoggedin()) {
                accountInfo = session.getAccountInfo();
                if (accountInfo != null && accountInfo.isNewSsoUser()) {
                    shouldRegister = true;
                }
            }
            // Example: a new SSO user with SSO registration disabled in config still goes straight
            // to onLoginSuccess.
            if (shouldRegister && configProvider.isSsoRegistrationEnabled()) {
                // show sso user registration screen for new sso users
                view.showSsoRegistration(ssoProvider, accountInfo);
            } else {
                // complete login
                view.onLoginSuccess();
            }
            // Runs after either branch, but only when a view was present.
            sessionService.fetchPlaylist(null);
        }

        @Override
        public void onError(ZapiException exception) {
            // Clears stored credentials and tokens before the error message is mapped and shown.
            ssoLogout();
            LoginView view = getView();
            if (view != null) {
                view.showError(getErrorMessage(exception));
            }
        }
    };

    public LoginPresenter(GoogleApiClient googleApiClient, AmazonAuthorizationManager amazonAuthManager, AuthCoordinator credentialStore, AppPreferences tokenStore,
                          ResourceProvider stringProvider, SessionStore sessionManager, SessionService sessionService, ConnectivityProvider connectivity,
                          CallbackManager facebookCallbackManager, LoginManager facebookLoginManager, GoogleSignInApi googleSignInClient,
                          AppConfig configProvider, ConfigProvider googleAvailability, SsoHelper ssoHelper) {
        this.amazonAuthManager = amazonAuthManager;
        this.googleApiClient = googleApiClient;
        this.credentialStore = credentialStore;
        this.tokenStore = tokenStore;
        this.stringProvider = stringProvider;
        this.sessionManager = sessionManager;
        this.sessionService = sessionService;
        this.connectivity = connectivity;
        this.facebookCallbackManager = facebookCallbackManager;
        this.facebookLoginManager = facebookLoginManager;
        this.googleSignInClient = googleSignInClient;
        this.configProvider = configProvider;
        this.googleAvailability = googleAvailability;
        this.ssoHelper = ssoHelper;
    }

    @Override
    public void setView(LoginView view) {
        super.setView(view);

        // A provider counts as available only if it is in the configured list and its client is
        // present, or for Google, reported as enabled. For example, with only GOOGLE configured
        // and isGoogleEnabled false, all three buttons are disabled and both the SSO section and
        // the divider become GONE.
        boolean isFacebookAvailable = configProvider.getSsoProviders().contains(SsoProvider.FACEBOOK) && facebookLoginManager != null;
        if (isFacebookAvailable) {
            // Runs on every setView call while Facebook is available; without it the Facebook
            // login result never reaches facebookCallback.
            facebookLoginManager.registerCallback(facebookCallbackManager, facebookCallback);
        }
        view.setSsoProviderEnabled(SsoProvider.FACEBOOK, isFacebookAvailable);

        boolean isAmazonAvailable = configProvider.getSsoProviders().contains(SsoProvider.AMAZON) && amazonAuthManager != null;
        view.setSsoProviderEnabled(SsoProvider.AMAZON, isAmazonAvailable);

        boolean isGoogleAvailable = configProvider.getSsoProviders().contains(SsoProvider.GOOGLE) && googleAvailability.isGoogleEnabled();
        view.setSsoProviderEnabled(SsoProvider.GOOGLE, isGoogleAvailable);

        ssoVisibility = (isFacebookAvailable || isGoogleAvailable || isAmazonAvailable) ? View.VISIBLE : View.GONE;
        view.setSsoVisibility(ssoVisibility);

        view.setRegisterVisibility(configProvider.isRegistrationEnabled() ? View.VISIBLE : View.GONE);
        view.setForgotPasswordVisibility(configProvider.isForgotPasswordEnabled() ? View.VISIBLE : View.GONE);
        // The divider needs both the forgot-password option and a visible SSO section.
        view.setSsoDividerVisibility(configProvider.isForgotPasswordEnabled() && ssoVisibility == View.VISIBLE ? View.VISIBLE : View.GONE);

        String lastSuccessfulProvider = stringProvider.getLastSsoProvider();
        // Help text appears only when it is enabled and a last provider name is stored; an empty
        // name hides it.
        if (configProvider.isSsoHelpTextEnabled() && !stringProvider.isEmpty(lastSuccessfulProvider)) {
            view.setHelpTextVisibility(View.VISIBLE);
            view.showHelpText(ssoHelper.getHelpText(lastSuccessfulProvider));
        } else {
            view.setHelpTextVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        LoginView view = getView();
        // stopAutoManage needs the activity, which only an attached view provides; with no view or
        // no Google client nothing is stopped.
        if (view != null && googleApiClient != null) {
            googleApiClient.stopAutoManage(view.getActivity());
        }
        super.onDestroy();
    }

    /**
     * Dispatches on the provider constant; null or any other provider starts nothing.
     */
    public void startSsoLogin(SsoProvider provider) {
        if (SsoProvider.FACEBOOK.equals(provider)) {
            startFacebookLogin();
        } else if (SsoProvider.GOOGLE.equals(provider)) {
            startGoogleLogin();
        } else if (SsoProvider.AMAZON.equals(provider)) {
            startAmazonLogin();
        }
    }

    /**
     * The checks run in order and only the first failing one is shown: with an empty email and an
     * empty password, only the invalid-email message appears and no request is sent. Progress is
     * shown and the login sent only when all checks pass, and the result goes to sessionCallback.
     */
    void loginWithCredentials(String email, String password) {
        LoginView view = getView();
        if (view == null) {
            return;
        }

        // verify that we've got meaningful login parameters
        if (stringProvider.isEmpty(email)) {
            view.showError(stringProvider.getString(R.string.register_activity_invalid_email));
        } else if (stringProvider.isEmpty(password)) {
            view.showError(stringProvider.getString(R.string.register_activity_invalid_password));
        } else if (!connectivity.isConnected()) {
            view.showError(stringProvider.getString(R.string.no_internet_connection));
        } else {
            view.showProgress();
            sessionService.login(email, password, sessionCallback);
        }
    }

    /**
     * Applies the last computed visibility of the sso buttons to the view again.
     */
    public void updateSsoVisibility() {
        LoginView view = getView();
        if (view == null) {
            return;
        }

        view.setSsoVisibility(ssoVisibility);
    }

    public AccessToken getFacebookToken() {
        return facebookToken;
    }

    /**
     * Request codes 54648 and 45654 are handled here; any other code goes to the Facebook
     * callback manager when there is one.
     */
    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // request code of the Google sign in
        if (requestCode == 54648) {
            // Any result other than RESULT_OK counts as a cancel and hands control back to the
            // view.
            if (resultCode == Activity.RESULT_OK) {
                GoogleSignInResult result = googleSignInClient.getSignInResultFromIntent(data);
                // The signed-in account's email becomes the account name for the token fetch; a
                // failed result or a missing account ends in showSystemError.
                if (result.isSuccess() && result.getSignInAccount() != null) {
                    fetchGoogleToken(result.getSignInAccount().getEmail());
                } else {
                    showSystemError();
                }
            } else {
                // if sso was cancelled or result not positive we should show buttons again
                LoginView view = getView();
                if (view != null) {
                    view.onSsoCancelled();
                }
            }
        } else if (requestCode == 45654) {
            if (resultCode == Activity.RESULT_OK) {
                // Fetches again with the account name saved by the earlier fetch, once the
                // recovery screen started from fetchGoogleToken has returned OK.
                fetchGoogleToken(googleAccountName);
            } else {
                LoginView view = getView();
                if (view != null) {
                    view.onSsoCancelled();
                }
            }
        } else if (facebookCallbackManager != null) {
            // Every other request code goes to the Facebook SDK, which reports to
            // facebookCallback; with no callback manager such results are ignored.
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Resets stored and in-memory SSO state; googleAccountName and recoveryStarted are kept.
     */
    private void ssoLogout() {
        AppLog.logDebug(TAG, "ssoLogout");

        credentialStore.clearSession();
        credentialStore.clearTokens();
        credentialStore.clearAccount();

        facebookToken = null;
        googleToken = null;
        ssoProvider = null;
    }

    /**
     * display system error during SSO login
     */
    private void showSystemError() {
        // dispatch to the UI thread to display the error
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The logout happens inside the posted task, so with no view attached
                // runOnUiThread drops the task and neither the logout nor the message takes place.
                ssoLogout();
                LoginView view = getView();
                if (view != null) {
                    // login error id
                    view.showError(stringProvider.getString(R.string.login_activity_system_error) + "(9015)");
                }
            }
        });
    }

    /**
     * request Lanvonex access token from SSO access token
     *
     * @param ssoProvider provider for and instance of this object, incl. Facebook, Google, Amazon
     * @param accessToken corresponding access token for that provider
     */
    private void loginWithSsoToken(SsoProvider ssoProvider, String accessToken) {
        // The provider is recorded before the request so that sessionCallback can read it when the
        // result arrives.
        this.ssoProvider = ssoProvider;
        sessionService.loginWithSso(ssoProvider, accessToken, sessionCallback);
    }

    /**
     * start Facebook login
     */
    private void startFacebookLogin() {
        LoginView view = getView();
        if (view == null || facebookLoginManager == null) {
            return;
        }
        // Set permissions
        facebookLoginManager.logInWithReadPermissions(view.getFragment(), Arrays.asList("email", "public_profile", "user_birthday"));
        // Progress is shown after the SDK login starts; the outcome reaches facebookCallback
        // through handleActivityResult.
        view.showProgress();
    }

    /**
     * start Google login
     */
    private void startGoogleLogin() {
        LoginView view = getView();
        // Without a view or a Google client the button does nothing.
        if (view == null || googleApiClient == null) {
            return;
        }
        if (googleApiClient.isConnected()) {
            // Clears the default account when connected, so the sign-in intent does not reuse the
            // previous choice.
            googleApiClient.clearDefaultAccountAndReconnect();
        }
        Intent signInIntent = googleSignInClient.getSignInIntent(googleApiClient);
        // The result comes back as request code 54648 to handleActivityResult.
        view.getFragment().startActivityForResult(signInIntent, 54648);
        view.showProgress();
    }

    /**
     * start Amazon login
     */
    private void startAmazonLogin() {
        LoginView view = getView();
        if (view == null || amazonAuthManager == null) {
            return;
        }
        // Bundle.EMPTY passes no extra options; the outcome arrives in amazonAuthListener.
        amazonAuthManager.authorize(new String[]{"profile", "postal_code"}, Bundle.EMPTY, amazonAuthListener);
        view.showProgress();
    }

    /**
     * fetch the Google OAuth2 access token for the given account
     *
     * @param accountName the Google account name
     */
    private void fetchGoogleToken(final String accountName) {
        final LoginView view = getView();
        if (view == null) {
            return;
        }
        // Saved so that the recovery path in handleActivityResult can fetch again for the same
        // account.
        googleAccountName = accountName;
        // start the async fetch for the Google access token
        Thread fetchGoogleTokenThread = new Thread() {
            @Override
            public void run() {
                try {
                    googleToken = GoogleAuthUtil.getToken(view.getActivity(), accountName, googleOAuthScope);
                } catch (IOException transientEx) {
                    AppLog.logDebug(TAG, transientEx.getMessage());
                    showSystemError();
                    return;
                } catch (UserRecoverableAuthException recoverableException) {
                    AppLog.logDebug(TAG, recoverableException.getMessage());
                    if (!recoveryStarted) {
                        // only try the recovery once
                        recoveryStarted = true;
                        Intent recover = recoverableException.getIntent();
                        // On RESULT_OK, this recovery result makes handleActivityResult call
                        // fetchGoogleToken again.
                        view.getFragment().startActivityForResult(recover, 45654);
                        return;
                    } else {
                        showSystemError();
                        return;
                    }
                } catch (GoogleAuthException authEx) {
                    AppLog.logDebug(TAG, authEx.getMessage());
                    showSystemError();
                    return;
                } catch (Exception ex) {
                    AppLog.logDebug(TAG, ex.getMessage());
                    showSystemError();
                    return;
                }
                // cache access token and attempt authentication
                if (!stringProvider.isEmpty(googleToken)) {
                    tokenStore.setGoogleTk(googleToken);
                    loginWithSsoToken(SsoProvider.GOOGLE, googleToken);
                } else {
                    AppLog.logDebug(TAG, "Problem getting access token from Google");
                    showSystemError();
                }
            }
        };
        fetchGoogleTokenThread.start();
    }

    /**
     * Gets the error message for a failed login
     *
     * @param exception The caught ZapiException
     * @return the error message
     */
    private CharSequence getErrorMessage(ZapiException exception) {
        // A network error takes priority over any internal code.
        if (exception.isNetworkError()) {
            // no network error id
            return stringProvider.getString(R.string.no_internet_connection);
        }
        switch (exception.getInternalCode()) {
            case 422:
                return stringProvider.getString(R.string.error_422_subscription_required);
            case 210:
                // SSO account without an email
                return stringProvider.getString(R.string.sso_no_email);
            case 200:
                return stringProvider.getString(R.string.sign_in_error);
            // Falls through to default when the server gave no login message; for example, code
            // 203 with no message yields the system error text plus " (203)".
            case 203:
                // use the server's message for the login field if there is one
                String message = exception.getError("login");
                if (!stringProvider.isEmpty(message)) {
                    return message;
                }
            // Appends the code for any unlisted value, so code 500 gives the system error text
            // followed by " (500)".
            default:
                // default system error id
                return stringProvider.getString(R.string.login_activity_system_error) + stringProvider.formatString(" (%d)", exception.getInternalCode());
            // Though it is placed after default, code 12 still matches here; the message is filled
            // with the app name and a fixed contact value.
            case 12:
                // unsupported locale
                return stringProvider.formatString(stringProvider.getString(R.string.login_activity_system_error_locale_support), stringProvider.getString(R.string.app_name), "helpdesk@tvprovider.example");
        }
    }

    /**
     * run the task on the UI thread
     *
     * @param task the UI task to run
     */
    private void runOnUiThread(Runnable task) {
        // Posts through the view's activity; with no view the task is dropped.
        LoginView view = getView();
        if (view != null) {
            view.getActivity().runOnUiThread(task);
        }
    }
}
