package com.lanvonex.mobile.components.login;

/**
 * Host of the onboarding screens (login, webview): it is told when a login succeeded and when a
 * page should open in the onboarding webview.
 */
public interface OnboardingListener {
    void onLoginSucceeded();

    void openWebview(String url);
}
