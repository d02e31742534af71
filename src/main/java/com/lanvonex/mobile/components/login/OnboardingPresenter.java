package com.lanvonex.mobile.components.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lanvonex.core.AppConfig;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.presenter.LifecyclePresenter;
import com.lanvonex.core.provider.AndroidOsProvider;
import com.lanvonex.core.provider.ConnectivityProvider;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.ui.BaseFragment;

/**
 * Drives OnboardingActivity: it starts on the onboarding screen, opens sign-up and shop pages in
 * the onboarding webview, goes back to the start screen on request and closes the onboarding once
 * a login succeeded.
 */
public class OnboardingPresenter extends LifecyclePresenter<OnboardingPresenter.OnboardingView> {

    public interface OnboardingView {
        void showFragment(String tag, BaseFragment fragment);

        /** Closes the onboarding; the screen below it takes over. */
        void finish();
    }

    private final ConnectivityProvider connectivityProvider;
    private final SessionStore sessionStore;
    private final SessionService sessionService;
    private final AppConfig appConfig;
    private final LoginFragment.LoginFragmentFactory loginFragmentFactory;
    private final AndroidOsProvider androidOsProvider;

    public OnboardingPresenter(ConnectivityProvider connectivityProvider, SessionStore sessionStore,
                               SessionService sessionService, AppConfig appConfig,
                               LoginFragment.LoginFragmentFactory loginFragmentFactory,
                               AndroidOsProvider androidOsProvider) {
        this.connectivityProvider = connectivityProvider;
        this.sessionStore = sessionStore;
        this.sessionService = sessionService;
        this.appConfig = appConfig;
        this.loginFragmentFactory = loginFragmentFactory;
        this.androidOsProvider = androidOsProvider;
    }

    /** A fresh start shows the onboarding screen; after recreation the fragments are restored. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            showOnboarding();
        }
    }

    private void showOnboarding() {
        OnboardingView view = getView();
        if (view != null) {
            view.showFragment(OnboardingFragment.TAG, OnboardingFragment.newInstance());
        }
    }

    public void backToLogin() {
        showOnboarding();
    }

    /** The sign-up page opens in the onboarding webview. */
    public void openSignupUrl(FragmentManager fragmentManager, String signupUrl) {
        openWebview(fragmentManager, signupUrl);
    }

    /**
     * Shows the webview fragment and loads the page into it. The transaction is run at once so that
     * the fragment is attached (and injected) before the page is handed over.
     */
    public void openWebview(FragmentManager fragmentManager, String url) {
        OnboardingView view = getView();
        if (view == null) {
            return;
        }
        Fragment existing = fragmentManager.findFragmentByTag(OnboardingWebviewFragment.TAG);
        OnboardingWebviewFragment fragment = existing != null
                ? (OnboardingWebviewFragment) existing : OnboardingWebviewFragment.newInstance();
        view.showFragment(OnboardingWebviewFragment.TAG, fragment);
        fragmentManager.executePendingTransactions();
        if (url != null) {
            fragment.loadPage(url);
        }
    }

    public void onLoginSucceeded() {
        OnboardingView view = getView();
        if (view != null) {
            view.finish();
        }
    }

    /**
     * Results of sign-ins started for the login screen nested in the onboarding screen reach that
     * nested fragment only through here.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data, FragmentManager fragmentManager) {
        handleActivityResult(requestCode, resultCode, data);
        Fragment onboardingFragment = fragmentManager.findFragmentByTag(OnboardingFragment.TAG);
        if (onboardingFragment == null) {
            return;
        }
        Fragment loginFragment = onboardingFragment.getChildFragmentManager().findFragmentByTag(LoginFragment.TAG);
        if (loginFragment != null) {
            loginFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
