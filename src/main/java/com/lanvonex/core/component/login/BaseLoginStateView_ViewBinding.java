/*
 * Wires a BaseLoginStateView to its inflated layout. The constructor looks up each view by id in
 * the source, stores it in the target's fields, and attaches debounced click listeners that
 * forward to the target's handlers. unbind reverses this. Most lookups are optional, so a layout
 * without the SSO buttons, register button, login button or forgot-password link still binds. Only
 * the email field, password field and terms hint are required. The calls must come in order: the
 * constructor, then a single unbind, since a second unbind throws.
 */
package com.lanvonex.core.component.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quickline.player.R;

public class BaseLoginStateView_ViewBinding implements Unbinder {
    /**
     * Held only until unbind, which nulls it to record that the binding has been cleared.
     */
    private BaseLoginStateView target;

    /**
     * Each of these keeps the view that received a listener, so unbind can detach it. It stays
     * null when that id is absent from the layout.
     */
    private View facebookButtonView;
    private View googleButtonView;
    private View amazonButtonView;
    private View registerButtonView;
    private View loginButtonView;
    private View forgotPasswordView;

    public BaseLoginStateView_ViewBinding(final BaseLoginStateView target, View source) {
        this.target = target;
        target.loginSsoButtonsContainer = source.findViewById(R.id.login_sso_container);
        View view;
        view = source.findViewById(R.id.login_sso_facebook);
        target.loginFacebookButton = view;
        if (target.loginFacebookButton != null) {
            facebookButtonView = view;
            // The debouncing listener drops clicks that arrive in quick succession after one has
            // been taken, so a double tap reaches the Facebook handler once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onFacebookLoginClicked();
                }
            });
        }
        view = source.findViewById(R.id.login_sso_google);
        target.loginGoogleButton = view;
        if (target.loginGoogleButton != null) {
            googleButtonView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onGoogleLoginClicked();
                }
            });
        }
        view = source.findViewById(R.id.login_sso_amazon);
        target.loginAmazonButton = view;
        if (target.loginAmazonButton != null) {
            amazonButtonView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onAmazonLoginClicked();
                }
            });
        }
        // findRequiredViewAsType throws if the id is missing or the view is not an EditText. The
        // quoted field name is used in that error message.
        target.loginEmailEditText = Utils.findRequiredViewAsType(source, R.id.login_email, "field 'loginEmailEditText'", EditText.class);
        target.loginPasswordEditText = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'loginPasswordEditText'", EditText.class);
        target.loginNativeForm = source.findViewById(R.id.login_form);
        view = source.findViewById(R.id.login_register_button);
        target.loginRegisterButton = view;
        if (target.loginRegisterButton != null) {
            registerButtonView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onRegisterClicked();
                }
            });
        }
        target.orViewContainer = source.findViewById(R.id.login_sso_or_container);
        target.loginAgbHintTextView = Utils.findRequiredViewAsType(source, R.id.login_agb_hint, "field 'loginAgbHintTextView'", TextView.class);
        // Unlike the buttons above, the login button and the forgot-password link are not stored
        // on the target; only their listeners are set.
        view = source.findViewById(R.id.login_button);
        if (view != null) {
            loginButtonView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onLoginClicked();
                }
            });
        }
        view = source.findViewById(R.id.login_forgot_password);
        if (view != null) {
            forgotPasswordView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onForgotPasswordClicked();
                }
            });
        }
        // Read from a boolean resource, so the value follows the resource qualifiers of the
        // current configuration.
        target.isTablet = source.getContext().getResources().getBoolean(R.bool.tablet_ui);
    }

    @Override
    public void unbind() {
        BaseLoginStateView target = this.target;
        // A second call finds target already null and throws. Clearing this field is the only
        // record that unbinding has happened.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // isTablet is a primitive and keeps its value; only view references are released.
        target.loginSsoButtonsContainer = null;
        target.loginFacebookButton = null;
        target.loginGoogleButton = null;
        target.loginAmazonButton = null;
        target.loginEmailEditText = null;
        target.loginPasswordEditText = null;
        target.loginNativeForm = null;
        target.loginRegisterButton = null;
        target.orViewContainer = null;
        target.loginAgbHintTextView = null;

        // Removing the listeners stops these views from holding the target through the anonymous
        // listener classes, which captured it.
        if (facebookButtonView != null) {
            facebookButtonView.setOnClickListener(null);
            facebookButtonView = null;
        }
        if (googleButtonView != null) {
            googleButtonView.setOnClickListener(null);
            googleButtonView = null;
        }
        if (amazonButtonView != null) {
            amazonButtonView.setOnClickListener(null);
            amazonButtonView = null;
        }
        if (registerButtonView != null) {
            registerButtonView.setOnClickListener(null);
            registerButtonView = null;
        }
        if (loginButtonView != null) {
            loginButtonView.setOnClickListener(null);
            loginButtonView = null;
        }
        if (forgotPasswordView != null) {
            forgotPasswordView.setOnClickListener(null);
            forgotPasswordView = null;
        }
    }
}
