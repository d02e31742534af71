/*
 * Shows the onboarding landing screen and opens LoginFragment in a child container, starting on
 * signup or login depending on the tapped button. showLogin does nothing if a login fragment is
 * already present, offers a retry dialog when offline, and fetches a session first when the store
 * holds none. On a successful fetch the fragment is added later, only while this fragment is still
 * added.
 */
package com.lanvonex.mobile.components.login;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quickline.player.R;
import com.lanvonex.core.AppConfig;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.di.fragments.FragmentInjector;
import com.lanvonex.core.provider.ConnectivityProvider;
import com.lanvonex.core.provider.DialogBuilderFactory;
import com.lanvonex.core.provider.MessageNotifier;
import com.lanvonex.core.service.response.SessionResponse;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.service.retrofit.ZapiCallback;
import com.lanvonex.core.service.retrofit.ZapiException;
import com.lanvonex.core.ui.BaseFragment;
import com.lanvonex.core.util.Tracking;

public class OnboardingFragment extends BaseFragment {
    public static final String TAG = "OnboardingFragment";
    LoginFragment.LoginFragmentFactory loginFragmentFactory;
    MessageNotifier toaster;
    SessionStore sessionManager;
    ConnectivityProvider settings;
    SessionService zapiService;
    AppConfig accountState;
    DialogBuilderFactory dialogHelper;
    @BindView(R.id.onboarding_signup_textview)
    View signupButton;
    @BindView(R.id.onboarding_background_simpledraweeview)
    SimpleDraweeView backgroundSimpleDraweeView;

    public static OnboardingFragment newInstance() {
        return new OnboardingFragment();
    }

    @Override
    protected void inject(FragmentInjector injector) {
        injector.inject(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.onboarding_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (signupButton != null) {
            // The signup button is shown only when accountState.isLoggingEnabled() returns true.
            signupButton.setVisibility(accountState.isLoggingEnabled() ? View.VISIBLE : View.GONE);
        }

        // Fresco loads app resources from a res URI whose path is the drawable's resource id.
        final Uri backgroundUri = new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(R.drawable.mobile_splash))
                .build();
        backgroundSimpleDraweeView.setImageURI(backgroundUri);

        if (!accountState.isLoggingEnabled()) {
            signupButton.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.onboarding_signup_textview)
    void onSignupClick() {
        showLogin("start_screen_signup");
    }

    @OnClick(R.id.onboarding_login_textview)
    void onLoginClick() {
        showLogin("start_screen_login");
    }

    private void showLogin(final String startScreen) {
        // Repeated taps do nothing while a login fragment is already in the child manager.
        LoginFragment loginFragment = (LoginFragment) getChildFragmentManager().findFragmentByTag(LoginFragment.TAG);
        if (loginFragment != null) {
            return;
        }

        if (!settings.isConnected()) {
            // The dialog's button reruns the whole check with the same start screen, so the dialog
            // appears again if the connection is still missing.
            dialogHelper.showNoConnectionDialog(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (!TextUtils.isEmpty(startScreen)) {
                        showLogin(startScreen);
                    }
                }
            });
            return;
        }

        // Without a session, one is fetched before the login fragment is added; with a session,
        // the fragment is added at once with a normal commit.
        if (sessionManager.getSession() == null) {
            zapiService.fetchSession(new ZapiCallback<SessionResponse>() {
                @Override
                public void onSuccess(SessionResponse result) {
                    // The answer can come after the screen was left or its state saved.
                    if (isAdded()) {
                        // commitAllowingStateLoss lets this late transaction go through even after
                        // state has been saved.
                        getChildFragmentManager().beginTransaction().replace(R.id.onboarding_framelayout,
                                loginFragmentFactory.newInstance(startScreen), LoginFragment.TAG).commitAllowingStateLoss();
                    }
                }

                @Override
                public void onError(ZapiException e) {
                    // Only network errors are reported; other failures leave the screen unchanged.
                    if (e.isNetworkError()) {
                        toaster.showToast(R.string.no_internet_connection, Toast.LENGTH_SHORT);
                    }
                }
            });
        } else {
            getChildFragmentManager().beginTransaction().replace(R.id.onboarding_framelayout,
                    loginFragmentFactory.newInstance(startScreen), LoginFragment.TAG).commit();
        }
    }

    @Override
    public Tracking.TrackingObject getTrackingObject() {
        // Returns null, so this screen supplies no tracking object.
        return null;
    }
}
