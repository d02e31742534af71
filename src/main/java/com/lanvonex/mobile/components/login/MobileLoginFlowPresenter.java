package com.lanvonex.mobile.components.login;

import android.view.View;

import com.lanvonex.core.AppConfig;
import com.lanvonex.core.component.login.BaseForgotPasswordStateView;
import com.lanvonex.core.component.login.BaseLoginStateView;
import com.lanvonex.core.component.login.InProgressLoginStateView;
import com.lanvonex.core.component.login.LoginFlowPresenter;
import com.lanvonex.core.component.login.LoginStateView;
import com.lanvonex.core.model.AccountInfo;
import com.lanvonex.core.model.SsoProvider;
import com.lanvonex.core.provider.DialogBuilderFactory;
import com.lanvonex.core.provider.ResourceProvider;

/**
 * The phone's login flow: the core login, in-progress and forgot-password steps plus the
 * registration step, which the core flow only hides. A finished registration dismisses the flow
 * like a login.
 */
public class MobileLoginFlowPresenter extends LoginFlowPresenter implements RegisterStateView.Listener {
    private final RegisterStateView registerView;

    public MobileLoginFlowPresenter(ResourceProvider stringProvider, BaseLoginStateView loginView,
                                    InProgressLoginStateView inProgressView,
                                    BaseForgotPasswordStateView forgotPasswordView,
                                    RegisterStateView registerView,
                                    DialogBuilderFactory dialogProvider, AppConfig settings) {
        super(stringProvider, loginView, inProgressView, forgotPasswordView, dialogProvider, settings);
        this.registerView = registerView;
    }

    @Override
    public void showState(LoginStateView.LoginStep state, View view) {
        super.showState(state, view);
        if (LoginStateView.LoginStep.REGISTER.equals(state)) {
            registerView.bindView(view);
            registerView.setListener(this);
        }
    }

    @Override
    public void hideState(LoginStateView.LoginStep state) {
        super.hideState(state);
        if (LoginStateView.LoginStep.REGISTER.equals(state)) {
            registerView.unbindView();
            registerView.setListener(null);
        }
    }

    @Override
    public void switchToState(LoginStateView.LoginStep step) {
        super.switchToState(step);
        if (LoginStateView.LoginStep.REGISTER.equals(step)) {
            setCurrentState(registerView);
            registerView.showView();
            getLoginView().setVisibility(View.GONE);
            if (getHost() != null) {
                getHost().setTitleId(registerView.getDefaultId());
            }
        } else {
            registerView.hideView();
        }
    }

    /**
     * An SSO login without an account continues as a registration, prefilled from the SSO
     * account.
     */
    @Override
    public void onSsoLoginSucceeded(SsoProvider provider, AccountInfo account) {
        registerView.getPresenter().loginWithSso(provider, account);
        switchToState(LoginStateView.LoginStep.REGISTER);
    }

    /** The phone always logs in through the native form (there is no web login here). */
    @Override
    public boolean isNativeFormVisible() {
        return true;
    }

    @Override
    public void onRegistered() {
        if (getHost() != null) {
            getHost().dismiss();
        }
    }
}
