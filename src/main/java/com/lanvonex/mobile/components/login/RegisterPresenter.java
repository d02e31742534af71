/*
 * Drives a registration form through the View2 interface. It validates the entered fields, keeps
 * the chosen birthday, and sends either a new-account request or an account-update request to
 * SessionService; the update request is used when the user arrived through single sign-on. The
 * state shared between calls is birthday, set by setBirthday or by a Facebook profile lookup, and
 * accountInfo, set by loginWithSso. register reads both, so on the sign-on path loginWithSso must
 * run first. Server replies return through two callbacks that turn error codes into text for the
 * view.
 */
package com.lanvonex.mobile.components.login;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.quickline.player.R;
import com.lanvonex.core.component.login.FacebookRequestFactory;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.model.AccountInfo;
import com.lanvonex.core.model.Gender;
import com.lanvonex.core.model.SsoProvider;
import com.lanvonex.core.presenter.LifecyclePresenter;
import com.lanvonex.core.provider.ConnectivityProvider;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.service.response.CredentialsResponse;
import com.lanvonex.core.service.response.SessionResponse;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.service.retrofit.ZapiCallback;
import com.lanvonex.core.service.retrofit.ZapiException;
import com.lanvonex.core.util.DateFormatter;
import com.lanvonex.core.util.DateUtils;
import com.lanvonex.core.util.Tracker;

import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPresenter extends LifecyclePresenter<RegisterPresenter.View2> {

    private final ConnectivityProvider networkStatus;
    private final ResourceProvider resources;
    private final DateFormatter dateFormatter;
    private final SessionService accountService;
    private final SessionStore sessionManager;
    private final Tracker settings;
    private final FacebookRequestFactory facebookHelper;

    /**
     * A Joda DateTime built from the current time with its year, month and day replaced, so it
     * also carries the time of day at which it was set. It stays null until a date is chosen, and
     * register refuses to submit while it is null.
     */
    private DateTime birthday;
    /**
     * A non-null value marks the sign-on path. On that path register skips the empty-password
     * check and calls updateAccount instead of createAccount.
     */
    private AccountInfo accountInfo;

    public RegisterPresenter(ResourceProvider resources,
                             SessionStore sessionManager,
                             DateFormatter dateFormatter,
                             Tracker settings,
                             ConnectivityProvider networkStatus,
                             SessionService accountService,
                             FacebookRequestFactory facebookHelper) {
        this.sessionManager = sessionManager;
        this.resources = resources;
        this.dateFormatter = dateFormatter;
        this.settings = settings;
        this.networkStatus = networkStatus;
        this.accountService = accountService;
        this.facebookHelper = facebookHelper;
    }

    @Override
    public void setView(View2 view) {
        super.setView(view);

        // The country code decides which newsletter text, if any, is shown. DE and CH pass VISIBLE
        // then GONE, and every other code passes null text with GONE then VISIBLE. equals is
        // called on the returned code, so getCountryCode must not yield null here.
        final String countryCode = sessionManager.getCountryCode();
        if (countryCode.equals("DE")) {
            view.setNewsletterVisibility(resources.getString(R.string.email_newsletter_full_de),
                    View.VISIBLE, View.GONE);
        } else if (countryCode.equals("CH")) {
            view.setNewsletterVisibility(resources.getString(R.string.email_newsletter_full_ch),
                    View.VISIBLE, View.GONE);
        } else {
            view.setNewsletterVisibility(null, View.GONE, View.VISIBLE);
        }

        // Html.fromHtml turns markup in the string resource into a Spanned. An empty resource
        // leaves the view's newsletter text untouched.
        String newsletterText = resources.getString(R.string.help_text);
        if (!resources.isEmpty(newsletterText)) {
            view.showNewsletterText(Html.fromHtml(newsletterText));
        }
    }

    /**
     * Receives replies to createAccount and ignores them once the view has been detached.
     */
    private ZapiCallback<SessionResponse> sessionCallback = new ZapiCallback<SessionResponse>() {

        @Override
        public void onSuccess(SessionResponse result) {
            final View2 view = getView();
            if (view == null) {
                return;
            }
            view.onRegistrationSuccess();
        }

        @Override
        public void onError(ZapiException e) {
            final View2 view = getView();
            if (view == null) {
                return;
            }

            // The server's text under the key "login" is shown as is only for internal code 203,
            // and only when it is non-empty. Code 202 combined with HTTP 409 maps to the
            // account-exists message.
            String serverError = e.getError("login");
            if (e.getInternalCode() == 203 && !resources.isEmpty(serverError)) {
                view.showError(serverError);
            } else if (e.getInternalCode() == 202 && e.getHttpStatus() == 409) {
                view.showError(resources.getString(R.string.register_activity_account_exists));
            } else {
                final StringBuilder sb;
                // For other codes, code 3 also calls accountService.fetchSession(null) and, like
                // the default case, appends the code; for example, code 3 shows the info-problem
                // text followed by " (3)". Code 12 shows the locale-support text with no code
                // appended.
                switch (e.getInternalCode()) {
                    case 3:
                        accountService.fetchSession(null);
                        sb = new StringBuilder(resources
                                .getString(R.string.register_activity_info_problem));
                        sb.append(resources.formatString(" (%d)", e.getInternalCode()));
                        break;

                    case 12:
                        sb = new StringBuilder(resources
                                .getString(R.string.login_activity_system_error_locale_support));
                        break;

                    default:
                        sb = new StringBuilder(resources
                                .getString(R.string.register_activity_info_problem));
                        sb.append(resources.formatString(" (%d)", e.getInternalCode()));
                        break;
                }

                view.showError(sb.toString());
            }
        }

    };

    /**
     * Receives replies to updateAccount on the sign-on path. Every error, whatever its code, shows
     * the one fixed sign-on error message.
     */
    private ZapiCallback<CredentialsResponse> credentialsCallback =
            new ZapiCallback<CredentialsResponse>() {

                @Override
                public void onSuccess(CredentialsResponse result) {
                    final View2 view = getView();
                    if (view == null) {
                        return;
                    }
                    view.onRegistrationSuccess();
                }

                @Override
                public void onError(ZapiException e) {
                    final View2 view = getView();
                    if (view == null) {
                        return;
                    }

                    view.showError(resources.getString(R.string.register_sso_error));
                }

            };

    /**
     * accountInfo is stored before the view check, so register takes the sign-on path even if no
     * view is attached at this moment.
     */
    public void loginWithSso(SsoProvider provider, AccountInfo accountInfo) {
        this.accountInfo = accountInfo;

        View2 view = getView();
        if (view == null) {
            return;
        }

        view.setEmail(accountInfo.getLogin());
        view.setPassword(resources.getString(R.string.register_sso_title));
        view.setName(resources.getString(R.string.register_sso_password_hint));
        view.setVisibility(View.VISIBLE);

        // Only Facebook triggers a profile lookup, which may later fill in the birthday and gender
        // asynchronously.
        if (SsoProvider.FACEBOOK.equals(provider)) {
            requestFacebookProfile();
        }

    }

    public void setBirthday(int dayOfMonth, int monthOfYear, int year) {
        // monthOfYear is zero-based, as Calendar.MONTH is, so (15, 2, 1990) gives 15 March 1990.
        // The month is set before the day, and withDayOfMonth rejects a day that the chosen month
        // does not have.
        birthday = new DateTime().withYear(year).withMonthOfYear(monthOfYear + 1).withDayOfMonth(dayOfMonth);

        View2 view = getView();
        if (view == null) {
            return;
        }
        // Only the formatted date is passed, as the first argument, with null as the second.
        view.setCredentials(dateFormatter.format(birthday), null);
    }

    public void showBirthday() {
        View2 view = getView();
        if (view == null) {
            return;
        }
        // Passes the stored date, which is null when none has been chosen yet.
        view.showBirthday(birthday);
    }

    public void register(String email, String password, String passwordConfirmation,
                         Gender gender, boolean newsLetter) {
        View2 view = getView();
        if (view == null) {
            return;
        }

        // The checks run in a fixed order and stop at the first failure. Every failure except the
        // offline case is also recorded through trackSignup(null, false).
        if (resources.isEmpty(email)) {
            view.showEmailError(resources.getString(R.string.register_activity_invalid_email));
            settings.trackSignup(null, false);
        } else if (resources.isEmpty(password) && accountInfo == null) {
            view.showPasswordError(resources.getString(R.string.register_activity_invalid_password));
            settings.trackSignup(null, false);
        } else if (accountInfo != null || !resources.isEmpty(passwordConfirmation)) {
            // Password and confirmation must match exactly, including case.
            if (!password.equals(passwordConfirmation)) {
                view.showPasswordError(
                        resources.getString(R.string.register_sso_password_dialog_text));
                settings.trackSignup(null, false);
            } else if (gender == null) {
                view.showGenderError(resources.getString(R.string.register_select_gender_error));
                settings.trackSignup(null, false);
            } else if (birthday == null) {
                view.showBirthdayError(resources.getString(R.string.register_select_birthday_error));
                settings.trackSignup(null, false);
            } else if (!networkStatus.isConnected()) {
                view.showEmailError(resources.getString(R.string.no_internet_connection));
            } else {
                // The birthday is sent to the server as epoch milliseconds from Joda's getMillis.
                final long timestamp = birthday.getMillis();
                view.showLoading();
                // A new account sends only the password, and its reply goes to sessionCallback.
                // The sign-on update also sends the stored sign-on password and the confirmation,
                // and its reply goes to credentialsCallback.
                if (accountInfo == null) {
                    accountService.createAccount(email, password, timestamp, gender,
                            newsLetter, sessionCallback);
                } else {
                    accountService.updateAccount(email, accountInfo.getPassword(), password,
                            passwordConfirmation, timestamp, gender, newsLetter, credentialsCallback);
                }
            }
        } else {
            view.showPasswordError(resources.getString(R.string.register_sso_password_dialog_text));
            settings.trackSignup(null, false);
        }
    }

    /**
     * The methods the registration screen implements. The presenter reaches the screen through
     * getView on each use, so it never keeps a stale reference of its own.
     */
    public interface View2 {
        void showPasswordError(CharSequence text);

        void showEmailError(CharSequence text);

        void showGenderError(CharSequence text);

        void showBirthdayError(CharSequence text);

        void showBirthday(DateTime birthday);

        void showLoading();

        void onRegistrationSuccess();

        void showError(String text);

        AccessToken getFacebookToken();

        void setName(String name);

        void setPassword(String password);

        void setGender(Gender gender);

        void setEmail(String email);

        void setCredentials(String email, String password);

        /**
         * text is null whenever value1 is GONE. value1 and value2 are always opposite View
         * visibility constants, as setView passes them.
         */
        void setNewsletterVisibility(final String text, int value1, int value2);

        void setVisibility(int visibility);

        void showNewsletterText(Spanned fromHtml);
    }

    private void requestFacebookProfile() {
        View2 view = getView();
        // Without a Facebook token no request is made, and the form keeps only what loginWithSso
        // filled in.
        if (view == null || view.getFacebookToken() == null) {
            return;
        }

        GraphRequest facebookRequest = facebookHelper.newMeRequest(
                view.getFacebookToken(), facebookCallback);
        Bundle facebookParameters = new Bundle();
        // Only these profile fields are requested, and the callback reads only birthday and gender
        // from them.
        facebookParameters.putString("fields", "id,name,email,gender,birthday");
        facebookRequest.setParameters(facebookParameters);
        // executeAsync returns at once, and facebookCallback runs when the Graph API answers.
        facebookRequest.executeAsync();
    }

    private GraphRequest.GraphJSONObjectCallback facebookCallback = new GraphRequest.GraphJSONObjectCallback() {
        @Override
        public void onCompleted(JSONObject user, com.facebook.GraphResponse response) {
            // Any non-null response.getError() ends the callback before the user object is read.
            if (response.getError() != null) {
                return;
            }

            try {
                // A missing "birthday" key makes getString throw JSONException. That ends the
                // callback silently and skips the gender step too. Calendar.MONTH is zero-based,
                // which matches what setBirthday expects.
                Date birthday = DateUtils.parseUsDate(user.getString("birthday"));
                if (birthday != null) {
                    Calendar birthdayCal = Calendar.getInstance();
                    birthdayCal.setTime(birthday);
                    setBirthday(birthdayCal.get(Calendar.DAY_OF_MONTH),
                            birthdayCal.get(Calendar.MONTH), birthdayCal.get(Calendar.YEAR));
                }

                // setBirthday above runs even with no view attached, so the date is kept for
                // later. Only the gender step needs the view.
                View2 view = getView();
                if (view == null) {
                    return;
                }
                String gender = user.getString("gender");
                if (gender == null || resources.isEmpty(gender)) {
                    return;
                }

                // When Gender.find gives null, the gender already in the form is left as it was.
                Gender gen = Gender.find(gender);
                if (gen != null) {
                    view.setGender(gen);
                }
            } catch (JSONException ignored) {
            }
        }
    };
}
