/*
 * The sign-in step: an email/password form, Facebook, Google and Amazon single-sign-on buttons, a
 * register button and a terms hint. Button clicks and the keyboard's Go action go to
 * LoginPresenter. The presenter then drives the screen back through LoginView methods, many of
 * which take View visibility constants. Navigation and access to the host activity and fragment go
 * through an optional Listener. Without one, getActivity and getFragment return null and
 * listener-bound actions do nothing. Every bound view is null-checked before use, so layouts that
 * leave some of them out still work.
 */
package com.lanvonex.core.component.login;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindBool;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.quickline.player.R;
import com.lanvonex.core.model.AccountInfo;
import com.lanvonex.core.model.SsoProvider;
import com.lanvonex.core.provider.MessageNotifier;
import com.lanvonex.core.provider.ResourceProvider;

public class BaseLoginStateView extends LoginStateView<LoginPresenter> implements LoginPresenter.LoginView {

    /**
     * Host callbacks; besides navigation events it supplies the host activity and fragment, which
     * this view hands out through getActivity and getFragment.
     */
    interface Listener {

        void onSsoLoginSucceeded(SsoProvider provider, AccountInfo account);

        void onError(CharSequence message);

        void onForgotPasswordRequested();

        void onBackRequested();

        void onHelpRequested();

        FragmentActivity getHostActivity();

        Fragment getHostFragment();

        void onRegisterRequested();

        void onTermsRequested();

        boolean isNativeFormVisible();

    }

    @BindView(R.id.login_sso_facebook)
    View loginFacebookButton;
    @BindView(R.id.login_sso_google)
    View loginGoogleButton;
    @BindView(R.id.login_sso_amazon)
    View loginAmazonButton;
    @BindView(R.id.login_agb_hint)
    TextView loginAgbHintTextView;
    @BindView(R.id.login_email)
    EditText loginEmailEditText;
    @BindView(R.id.login_password)
    EditText loginPasswordEditText;
    @BindView(R.id.login_sso_container)
    View loginSsoButtonsContainer;
    @BindView(R.id.login_sso_or_container)
    View orViewContainer;
    @BindView(R.id.login_register_button)
    View loginRegisterButton;
    @BindView(R.id.login_form)
    View loginNativeForm;
    /**
     * Read from a bool resource, so the value depends on the device configuration; getDefaultId
     * uses it to pick the title string.
     */
    @BindBool(R.bool.tablet_ui)
    boolean isTablet;

    private BaseLoginStateView.Listener listener;
    private final Context context;
    /**
     * Used only for errors when the email field is not visible, see showError.
     */
    private final MessageNotifier toaster;

    public BaseLoginStateView(LoginPresenter presenter, ResourceProvider resourceProvider, Context context, MessageNotifier toaster) {
        super(presenter, resourceProvider);
        this.context = context;
        this.toaster = toaster;
    }

    public void setListener(BaseLoginStateView.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        // Without a password field there is no keyboard action to configure.
        if (loginPasswordEditText == null) {
            return;
        }
        // Labels the keyboard's Go key with the login string and handles that action below.
        loginPasswordEditText.setImeActionLabel(stringProvider.getString(R.string.login), EditorInfo.IME_ACTION_GO);
        loginPasswordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only IME_ACTION_GO is consumed; returning false for other actions leaves them to
                // the TextView's default handling.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_GO:
                        // The keyboard is hidden before the login is started, as if the login
                        // button had been tapped.
                        hideKeyboard(textView);
                        onLoginClicked();
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    private void hideKeyboard(View view) {
        // Focus is requested first so that the current focus, whose window token is used below, is
        // this field; with no host activity there is no window to work with.
        if (!view.requestFocus() || getActivity() == null) {
            return;
        }
        Activity activity = getActivity();
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

    @Override
    protected int getContainerId() {
        return R.id.login_container;
    }

    @Override
    public LoginStep getStep() {
        return LoginStep.LOGIN;
    }

    @Override
    public boolean isBlocking() {
        // Blocking only while a listener reports the native form as visible.
        return listener != null && listener.isNativeFormVisible();
    }

    @Override
    protected int getDefaultId() {
        // Tablets use login_activity_login_title; other devices use the plain login string.
        return isTablet ? R.string.login_activity_login_title : R.string.login;
    }

    @Override
    public boolean isBackAllowed() {
        return true;
    }

    /**
     * Optional lets the binding skip this handler when its view is missing; the method itself also
     * returns early when either field is absent.
     */
    @OnClick
    @Optional
    void onLoginClicked() {
        if (loginEmailEditText == null || loginPasswordEditText == null) {
            return;
        }
        // Both values are read at click time and passed on unchanged, so blank fields arrive at
        // the presenter as empty strings.
        String email = loginEmailEditText.getText().toString();
        String password = loginPasswordEditText.getText().toString();
        presenter.loginWithCredentials(email, password);
    }

    @OnClick
    @Optional
    void onGoogleLoginClicked() {
        presenter.startSsoLogin(SsoProvider.GOOGLE);
    }

    @OnClick
    @Optional
    void onFacebookLoginClicked() {
        presenter.startSsoLogin(SsoProvider.FACEBOOK);
    }

    @OnClick
    @Optional
    void onAmazonLoginClicked() {
        presenter.startSsoLogin(SsoProvider.AMAZON);
    }

    @OnClick
    @Optional
    void onForgotPasswordClicked() {
        if (listener != null) {
            listener.onForgotPasswordRequested();
        }
    }

    @OnClick
    @Optional
    void onRegisterClicked() {
        if (listener != null) {
            listener.onRegisterRequested();
        }
    }

    @Override
    public FragmentActivity getActivity() {
        // Null when no listener is set, which also makes hideKeyboard return early.
        return listener != null ? listener.getHostActivity() : null;
    }

    @Override
    public Fragment getFragment() {
        return listener != null ? listener.getHostFragment() : null;
    }

    @Override
    public void setSsoProviderEnabled(SsoProvider provider, boolean isEnabled) {
        // equals is called on the constants, so a null provider matches no branch and nothing
        // changes.
        if (SsoProvider.FACEBOOK.equals(provider)) {
            if (loginFacebookButton == null) {
                return;
            }
            // Disabled providers become GONE rather than INVISIBLE, so the remaining buttons close
            // up the space.
            loginFacebookButton.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        } else if (SsoProvider.AMAZON.equals(provider)) {
            if (loginAmazonButton == null) {
                return;
            }
            loginAmazonButton.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        } else if (SsoProvider.GOOGLE.equals(provider)) {
            if (loginGoogleButton == null) {
                return;
            }
            loginGoogleButton.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setSsoVisibility(int isVisible) {
        // The int is passed straight to setVisibility, so it must be View.VISIBLE, View.INVISIBLE
        // or View.GONE.
        if (loginSsoButtonsContainer != null) {
            loginSsoButtonsContainer.setVisibility(isVisible);
        }
    }

    @Override
    public void setSsoDividerVisibility(int isVisible) {
        if (orViewContainer != null) {
            orViewContainer.setVisibility(isVisible);
        }
    }

    @Override
    public void setRegisterVisibility(int isVisible) {
        if (loginRegisterButton != null) {
            loginRegisterButton.setVisibility(isVisible);
        }
    }

    @Override
    public void setForgotPasswordVisibility(int visibility) {
        if (loginNativeForm != null) {
            loginNativeForm.setVisibility(visibility);
        }
    }

    @Override
    public void showProgress() {
        if (listener != null) {
            listener.onHelpRequested();
        }
    }

    @Override
    public void onLoginSuccess() {
        if (listener != null) {
            listener.onBackRequested();
        }
    }

    @Override
    public void onSsoCancelled() {
        if (listener != null) {
            listener.onTermsRequested();
        }
    }

    @Override
    public void showHelpText(Spanned helpHintText) {
        if (loginAgbHintTextView != null) {
            loginAgbHintTextView.setText(helpHintText);
            // Without LinkMovementMethod, link spans inside the Spanned text would not respond to
            // taps.
            loginAgbHintTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public void setHelpTextVisibility(int isVisible) {
        if (loginAgbHintTextView != null) {
            loginAgbHintTextView.setVisibility(isVisible);
        }
    }

    @Override
    public void showSsoRegistration(SsoProvider provider, AccountInfo errorMessage) {
        if (listener != null) {
            listener.onSsoLoginSucceeded(provider, errorMessage);
        }
    }

    @Override
    public void showError(CharSequence errorMessage) {
        // The error goes inline on the email field, with focus, only when that field is visible;
        // for example, with the native form hidden it is shown as a long toast instead.
        if (loginEmailEditText != null && loginEmailEditText.getVisibility() == View.VISIBLE) {
            loginEmailEditText.setError(errorMessage);
            loginEmailEditText.requestFocus();
        } else {
            toaster.showToast(errorMessage.toString(), Toast.LENGTH_LONG);
        }
        // The listener is told about every error, whichever way it was shown.
        if (listener != null) {
            listener.onError(errorMessage);
        }
    }
}
