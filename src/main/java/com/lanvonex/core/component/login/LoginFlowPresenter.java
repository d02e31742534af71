/*
 * Coordinates the login flow across three screens: the login form, an in-progress screen and the
 * forgot-password screen. It also acts as listener for the login and forgot-password views. A host
 * registers through setHost and supplies the activity, fragment, title and navigation. showState
 * and hideState bind or unbind a screen's view. switchToState shows one screen, hides the others,
 * records it as the current state and updates the host title. Most listener callbacks just map
 * user events to switchToState calls.
 */
package com.lanvonex.core.component.login;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.quickline.player.R;
import com.lanvonex.core.AppConfig;
import com.lanvonex.core.provider.DialogBuilderFactory;
import com.lanvonex.core.provider.ResourceProvider;

public abstract class LoginFlowPresenter implements BaseForgotPasswordStateView.Listener, BaseLoginStateView.Listener {
    private final InProgressLoginStateView inProgressView;
    private final BaseForgotPasswordStateView forgotPasswordView;
    private final BaseLoginStateView loginView;
    final ResourceProvider stringProvider;
    private final DialogBuilderFactory dialogProvider;
    private final AppConfig settings;
    /**
     * Null until setHost is called; each use in this class checks it first.
     */
    private LoginFlowHost host;

    private LoginStateView currentState = null;

    protected LoginFlowPresenter(ResourceProvider stringProvider, BaseLoginStateView loginView,
                                 InProgressLoginStateView inProgressView, BaseForgotPasswordStateView forgotPasswordView,
                                 DialogBuilderFactory dialogProvider, AppConfig settings) {
        this.stringProvider = stringProvider;
        this.loginView = loginView;
        this.inProgressView = inProgressView;
        this.forgotPasswordView = forgotPasswordView;
        this.dialogProvider = dialogProvider;
        this.settings = settings;
    }

    public void setHost(LoginFlowHost host) {
        this.host = host;
    }

    /**
     * Only the login and forgot-password views get this presenter as listener; the in-progress
     * view gets none. A step not listed here, such as REGISTER, binds nothing.
     */
    public void showState(LoginStateView.LoginStep state, View view) {
        if (LoginStateView.LoginStep.LOGIN.equals(state)) {
            loginView.bindView(view);
            loginView.setListener(this);
        } else if (LoginStateView.LoginStep.IN_PROGRESS.equals(state)) {
            inProgressView.bindView(view);
        } else if (LoginStateView.LoginStep.FORGOT_PASSWORD.equals(state)) {
            forgotPasswordView.bindView(view);
            forgotPasswordView.setListener(this);
        }
    }

    public void hideState(LoginStateView.LoginStep state) {
        if (LoginStateView.LoginStep.LOGIN.equals(state)) {
            loginView.unbindView();
            loginView.setListener((BaseLoginStateView.Listener) null);
        } else if (LoginStateView.LoginStep.IN_PROGRESS.equals(state)) {
            inProgressView.unbindView();
        } else if (LoginStateView.LoginStep.FORGOT_PASSWORD.equals(state)) {
            forgotPasswordView.unbindView();
            forgotPasswordView.setListener((BaseForgotPasswordStateView.Listener) null);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is forwarded to the login view's presenter, whatever the request
        // code.
        loginView.getPresenter().handleActivityResult(requestCode, resultCode, data);
    }

    public boolean canBeDismissed() {
        // With skipping off, dismissal is allowed only when a current state exists and reports
        // itself blocking. With skipping on, dismissal is always allowed.
        return settings.isLoginSkippable() || currentState != null && currentState.isBlocking();
    }

    public LoginStateView getCurrentState() {
        return currentState;
    }

    /**
     * The three checks run in turn, so every screen other than the chosen one is hidden. For
     * example, FORGOT_PASSWORD hides login and in-progress, shows forgot-password, sets the login
     * view GONE and takes the title from forgot-password's default id. A step matching none of the
     * three, such as REGISTER, hides all three and leaves currentState and the title unchanged.
     */
    public void switchToState(LoginStateView.LoginStep step) {
        if (step.equals(LoginStateView.LoginStep.LOGIN)) {
            currentState = loginView;
            loginView.showView();
            loginView.getPresenter().updateSsoVisibility();
        } else {
            loginView.hideView();
        }

        if (step.equals(LoginStateView.LoginStep.IN_PROGRESS)) {
            currentState = inProgressView;
            inProgressView.showView();
            loginView.setVisibility(View.GONE);
        } else {
            inProgressView.hideView();
        }

        if (step.equals(LoginStateView.LoginStep.FORGOT_PASSWORD)) {
            currentState = forgotPasswordView;
            forgotPasswordView.showView();
            loginView.setVisibility(View.GONE);
        } else {
            forgotPasswordView.hideView();
        }

        // Without a host the screens still switch, but no title is set.
        if (host != null && currentState != null) {
            host.setTitleId(currentState.getDefaultId());
        }
    }

    protected void setCurrentState(LoginStateView state) {
        currentState = state;
    }

    protected BaseLoginStateView getLoginView() {
        return loginView;
    }

    protected LoginFlowHost getHost() {
        return host;
    }

    @Override
    public void onForgotPasswordRequested() {
        // With HD enabled, the in-app reset screen is used. Otherwise the reset page address is
        // either opened in a browser or shown in a dialog.
        if (settings.isHdEnabled()) {
            switchToState(LoginStateView.LoginStep.FORGOT_PASSWORD);
        } else {
            // Build-time UI flavour check: mobile builds open the reset page in the browser
            if ("uiMobile".equalsIgnoreCase("uiMobile") && getHostFragment() != null
                    && !stringProvider.isEmpty("https://login.tvprovider.example/Authentication/ForgotPassword")) {
                // Reached when a host fragment exists; the VIEW intent lets the system choose an
                // app that handles the web address.
                Uri uri = Uri.parse("https://login.tvprovider.example/Authentication/ForgotPassword");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                getHostFragment().startActivity(intent);
            } else {
                // Used when there is no host fragment: an OK-only dialog shows the address as the
                // message's format argument, and closing it does nothing further.
                dialogProvider.createBuilder()
                        .setTitle(R.string.reset_password_dialog_title)
                        .setMessage(stringProvider.getString(R.string.reset_password_dialog_message,
                                new Object[]{"https://login.tvprovider.example/Authentication/ForgotPassword"}))
                        .setPositiveButton(R.string.ok, null)
                        .show();
            }
        }
    }

    @Override
    public void onBackRequested() {
        if (host == null) {
            return;
        }

        host.dismiss();
    }

    @Override
    public void onHelpRequested() {
        switchToState(LoginStateView.LoginStep.IN_PROGRESS);
    }

    @Override
    public void onError(CharSequence errorMessage) {
        switchToState(LoginStateView.LoginStep.LOGIN);
    }

    @Override
    public android.support.v4.app.FragmentActivity getHostActivity() {
        return host != null ? host.getHostActivity() : null;
    }

    @Override
    public Fragment getHostFragment() {
        return host != null ? host.getFragment() : null;
    }

    @Override
    public void onRegisterRequested() {
        // Going back happens only when the setting asks for it and the host can go back. Otherwise
        // REGISTER is requested, which in this class hides all three screens and keeps the
        // previous current state.
        if (settings.registersViaPreviousScreen() && host != null && host.canGoBack()) {
            host.goBack();
        } else {
            switchToState(LoginStateView.LoginStep.REGISTER);
        }
    }

    @Override
    public void onTermsRequested() {
        switchToState(LoginStateView.LoginStep.LOGIN);
    }

    @Override
    public void onDismissed() {
        switchToState(LoginStateView.LoginStep.IN_PROGRESS);
    }

    @Override
    public void onSubmitted() {
        switchToState(LoginStateView.LoginStep.FORGOT_PASSWORD);
    }

    @Override
    public void onForgotPasswordError(CharSequence errorMessage) {
        switchToState(LoginStateView.LoginStep.FORGOT_PASSWORD);
    }

    @Override
    public boolean isDismissable() {
        // Besides answering true, this call switches to the login screen, so asking whether the
        // flow is dismissable changes what is shown.
        switchToState(LoginStateView.LoginStep.LOGIN);
        return true;
    }

    /**
     * Implemented by whatever hosts the flow. This class calls every method here except
     * getFragmentManager.
     */
    public interface LoginFlowHost {
        void setTitleId(int defaultId);

        android.support.v4.app.FragmentActivity getHostActivity();

        Fragment getFragment();

        void dismiss();

        void goBack();

        boolean canGoBack();

        FragmentManager getFragmentManager();
    }
}
