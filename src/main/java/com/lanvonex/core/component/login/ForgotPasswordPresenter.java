/*
 * Drives the forgot-password screen. It checks the entered email and connectivity, sends a reset
 * request through the session service, and tells the attached view what to show at each step. Each
 * entry point first fetches the current view and does nothing when none is attached. The expected
 * order is initializeForm to fill the texts, onViewShown to display the form, onEmailChanged as
 * the user types to gate the submit button, and then resetPassword.
 */
package com.lanvonex.core.component.login;

import com.quickline.player.R;
import com.lanvonex.core.presenter.LifecyclePresenter;
import com.lanvonex.core.provider.ConnectivityProvider;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.service.response.ZapiSuccessResponse;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.service.retrofit.ZapiCallback;
import com.lanvonex.core.service.retrofit.ZapiException;

public class ForgotPasswordPresenter extends LifecyclePresenter<ForgotPasswordPresenter.ForgotPasswordView> {
    private final ResourceProvider stringProvider;
    private final ConnectivityProvider connectivity;
    private final SessionService zapiService;

    public ForgotPasswordPresenter(ResourceProvider provider, ConnectivityProvider connectivity, SessionService session) {
        this.stringProvider = provider;
        this.connectivity = connectivity;
        this.zapiService = session;
    }

    void resetPassword(final String email) {
        final ForgotPasswordView view = getView();

        if (view == null) {
            return;
        }

        // An empty email or a missing connection ends the call with an error and sends no request;
        // the submit state is left as it was.
        if (stringProvider.isEmpty(email)) {
            view.showError(stringProvider.getString(R.string.no_email_address));
            return;
        }

        if (!connectivity.isConnected()) {
            view.showError(stringProvider.getString(R.string.no_internet_connection));
            return;
        }

        // Submit is turned off before the request so the user cannot send a second request while
        // this one is pending.
        view.setSubmitEnabled(false);
        view.showProgress();

        // The callback uses the view fetched at call time, not a fresh getView(), so the result
        // goes to that same view object.
        zapiService.requestPasswordReset(email, new ZapiCallback<ZapiSuccessResponse>() {

            @Override
            public void onSuccess(final ZapiSuccessResponse response) {
                view.hideProgress();
                // The email is passed as the format argument, so the confirmation text includes
                // the address the reset was requested for.
                final String message = stringProvider.getString(R.string.sign_in_reset_password_confirmation, new Object[]{email});
                view.setEmail(email);
                view.setMessage(message);
                // After success, submit stays off and the button reads back-to-sign-in, which
                // turns the form into a confirmation.
                view.setSubmitEnabled(false);
                view.setButtonText(stringProvider.getString(R.string.back_to_sign_in));
                view.showResetSuccess();
            }

            @Override
            public void onError(ZapiException exception) {
                view.showError(stringProvider.getString(R.string.sign_in_reset_password_error));
            }
        });
    }

    void onEmailChanged(CharSequence charSequence) {
        final ForgotPasswordView view = getView();

        if (view == null) {
            return;
        }

        // Enabled exactly when the text is non-empty: typing "a" enables it, and clearing back to
        // "" disables it.
        view.setSubmitEnabled(!stringProvider.isEmpty(charSequence));
    }

    void onViewShown() {
        final ForgotPasswordView view = getView();

        if (view == null) {
            return;
        }

        view.showForm();
    }

    void initializeForm() {
        final ForgotPasswordView view = getView();

        if (view == null) {
            return;
        }

        final CharSequence message = stringProvider.getString(R.string.sign_in_reset_password_hint);
        view.setMessage(message);
        CharSequence cancel = stringProvider.getString(R.string.cancel);
        view.setButtonText(cancel);
        view.setEmail("");
    }

    interface ForgotPasswordView {
        void showResetSuccess();

        void showError(CharSequence message);

        void setSubmitEnabled(boolean enabled);

        void showProgress();

        void setMessage(CharSequence message);

        void hideProgress();

        void setButtonText(CharSequence cancel);

        void showForm();

        void setEmail(CharSequence email);
    }
}
