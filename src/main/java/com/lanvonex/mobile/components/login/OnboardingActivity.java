/*
 * Hosts onboarding: phones are locked to portrait, fragments are shown in the activity's container
 * when the presenter asks, and LoginFragment and webview callbacks are routed to
 * OnboardingPresenter. Back presses are handled entirely here. An open login fragment, whether
 * nested in OnboardingFragment or shown directly, is closed first; after that the activity either
 * finishes its task or hands the press to the webview fragment.
 */
package com.lanvonex.mobile.components.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.quickline.player.R;
import com.lanvonex.core.ActivityLifecycleListener;
import com.lanvonex.core.BaseActivity;
import com.lanvonex.core.di.activity.MobileComponent;
import com.lanvonex.core.ui.BaseFragment;

public class OnboardingActivity extends BaseActivity implements LoginFragment.Listener, OnboardingPresenter.OnboardingView {
    public static final String TAG = "OnboardingActivity";
    OnboardingPresenter presenter;

    public static void start(final Context context) {
        final Intent intent = new Intent(context, OnboardingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected ActivityLifecycleListener createLifecycleListener() {
        return presenter;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        Resources r = getResources();
        // Tablets follow the sensor while phones stay in portrait; this is requested before
        // super.onCreate runs.
        if (r.getBoolean(R.bool.tablet_ui)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void injectComponent(final MobileComponent component) {
        component.injectOnboardingActivity(this);
        // presenter exists only after injection, so its view is set right after the inject call.
        presenter.setView(this);
    }

    @Override
    public void showFragment(String tag, BaseFragment fragment) {
        final FragmentManager supportFragmentManager = getSupportFragmentManager();
        Fragment existingFragment = supportFragmentManager.findFragmentByTag(tag);

        // An existing fragment with the same tag is reused in place of the new instance, and the
        // replace transaction is handed to popFragmentIfPossible instead of being committed here.
        BaseFragment toShow = existingFragment != null ? (BaseFragment) existingFragment : fragment;
        popFragmentIfPossible(supportFragmentManager.beginTransaction().replace(R.id.onboarding_framelayout, toShow, tag));
    }

    @Override
    public void onBackToLogin() {
        presenter.backToLogin();
    }

    @Override
    public void openSignupUrl(final String signupUrl) {
        presenter.openSignupUrl(getSupportFragmentManager(), signupUrl);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the default back behaviour never runs from this
        // activity.
        final FragmentManager fm = getSupportFragmentManager();

        final OnboardingFragment onboardingFragment = (OnboardingFragment) fm.findFragmentByTag(OnboardingFragment.TAG);
        if (onboardingFragment != null) {
            // remove from the onboarding fm and check the onboardingFragments loginFragment
            final FragmentManager onboardingFM = onboardingFragment.getChildFragmentManager();

            // A login fragment opened from OnboardingFragment lives in that fragment's child
            // manager. Removing it returns to the landing screen; without one, finishAffinity
            // closes this activity and the ones below it that share its affinity.
            final LoginFragment loginFragment = (LoginFragment) onboardingFM.findFragmentByTag(LoginFragment.TAG);
            if (loginFragment != null) {
                onboardingFM.beginTransaction().remove(loginFragment).commit();
            } else {
                finishAffinity();
            }
            return;
        }

        // remove a login fragment shown directly in this activity
        final LoginFragment loginFragment = (LoginFragment) fm.findFragmentByTag(LoginFragment.TAG);
        if (loginFragment != null) {
            fm.beginTransaction().remove(loginFragment).commit();
            return;
        }

        // With no login fragment anywhere, the webview fragment is asked through
        // shouldInterceptBack, and the activity stays open in this case.
        final OnboardingWebviewFragment webviewFragment = (OnboardingWebviewFragment) fm.findFragmentByTag(OnboardingWebviewFragment.TAG);
        if (webviewFragment != null) {
            webviewFragment.shouldInterceptBack();
        }
    }

    @Override
    public void onLoginSucceeded() {
        presenter.onLoginSucceeded();
    }

    @Override
    public void openWebview(final String url) {
        presenter.openWebview(getSupportFragmentManager(), url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the presenter together with the fragment manager so that it can reach the
        // shown fragments.
        presenter.handleActivityResult(requestCode, resultCode, data, getSupportFragmentManager());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.onboarding_activity;
    }
}
