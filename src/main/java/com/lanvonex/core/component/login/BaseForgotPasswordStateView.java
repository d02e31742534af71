/*
 * A login-flow step where the user asks for a password reset by email. The presenter receives each
 * email edit, each submit with the typed address, and each form initialisation when the step is
 * shown. It answers through the ForgotPasswordView methods, which set the hint and button text,
 * fill the email, enable or disable submit, show errors and move focus. An optional Listener
 * receives error and state notifications, and every call on it is null-guarded, so the step also
 * runs with no host attached.
 */
package com.lanvonex.core.component.login;

import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quickline.player.R;
import com.lanvonex.core.TextWatcherAdapter;
import com.lanvonex.core.provider.ResourceProvider;

public class BaseForgotPasswordStateView extends LoginStateView<ForgotPasswordPresenter> implements
        ForgotPasswordPresenter.ForgotPasswordView {

    /**
     * Host callbacks; the answer from isDismissable also decides whether this step reports itself
     * as blocking.
     */
    interface Listener {

        void onSubmitted();

        void onDismissed();

        void onForgotPasswordError(CharSequence message);

        boolean isDismissable();
    }

    @BindView(R.id.forgot_password_reset_hint)
    TextView forgotPasswordResetHintTextView;
    @BindView(R.id.forgot_password_email)
    EditText forgotPasswordEmailEditText;
    @BindView(R.id.forgot_password_submit)
    View forgotPasswordSubmitButton;
    @BindView(R.id.forgot_password_cancel)
    Button forgotPasswordCancelButton;

    /**
     * Null until setListener is called; each use checks for null first.
     */
    private Listener listener;

    public BaseForgotPasswordStateView(ForgotPasswordPresenter presenter, ResourceProvider resourceProvider) {
        super(presenter, resourceProvider);
    }

    @Override
    protected int getContainerId() {
        return R.id.forgot_password_container;
    }

    @Override
    protected int getDefaultId() {
        return R.string.sign_in_button_forgot_password;
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        // The watcher is only attached when the email field is bound, and from then on every edit
        // reaches the presenter through onEmailChanged.
        if (forgotPasswordEmailEditText != null) {
            forgotPasswordEmailEditText.addTextChangedListener(createEmailWatcher());
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * onTextChanged receives the whole current text after each edit, so the presenter always sees
     * the full address and not just the changed characters.
     */
    TextWatcher createEmailWatcher() {
        return new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                presenter.onEmailChanged(text);
            }
        };
    }

    @Override
    public void showView() {
        super.showView();
        // Runs after the superclass has shown the view, so the presenter resets the form every
        // time this step appears.
        presenter.initializeForm();
    }

    @Override
    public LoginStep getStep() {
        return LoginStep.FORGOT_PASSWORD;
    }

    @Override
    public boolean isBlocking() {
        // Without a listener the step is never blocking.
        return listener != null && listener.isDismissable();
    }

    @Override
    public boolean isBackAllowed() {
        return true;
    }

    /**
     * The annotation carries no id; the binding class wires forgot_password_submit to this method.
     */
    @OnClick
    void onForgotPasswordSubmitted() {
        // The text is read at click time and passed on unchanged, even when empty, so any
        // validation is up to the presenter.
        String email = forgotPasswordEmailEditText.getText().toString();

        presenter.resetPassword(email);
    }

    @OnClick
    void onForgotPasswordCancel() {
        presenter.onViewShown();
    }

    @Override
    public void showError(CharSequence errorMessage) {
        // The error appears inline on the email field and is also reported to the listener when
        // one is set.
        forgotPasswordEmailEditText.setError(errorMessage);
        if (listener != null) {
            listener.onForgotPasswordError(errorMessage);
        }
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        forgotPasswordSubmitButton.setEnabled(enabled);
        // Focusability follows the enabled flag, so a disabled submit view also cannot take focus.
        forgotPasswordSubmitButton.setFocusable(enabled);
    }

    @Override
    public void setMessage(CharSequence message) {
        forgotPasswordResetHintTextView.setText(message);
    }

    @Override
    public void setButtonText(CharSequence message) {
        // The cancel button is null-checked here, unlike the other views this presenter callback
        // set touches.
        if (forgotPasswordCancelButton != null) {
            forgotPasswordCancelButton.setText(message);
        }
    }

    @Override
    public void setEmail(CharSequence message) {
        forgotPasswordEmailEditText.setText(message);
    }

    @Override
    public void showResetSuccess() {
        if (forgotPasswordCancelButton != null) {
            // After a successful reset, focus moves to the cancel button.
            forgotPasswordCancelButton.requestFocus();
        }
    }

    @Override
    public void showProgress() {
        if (listener != null) {
            listener.onDismissed();
        }
    }

    @Override
    public void hideProgress() {
        if (listener != null) {
            listener.onSubmitted();
        }
    }

    @Override
    public void showForm() {
        if (listener != null) {
            listener.isDismissable();
        }
    }
}
