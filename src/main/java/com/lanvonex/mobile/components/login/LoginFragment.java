/*
 * Hosts the login flow inside an overlay container and acts as the host for
 * MobileLoginFlowPresenter. onViewCreated registers itself as host, binds all four step views, and
 * picks the start step from the arguments unless the retained presenter already holds a settled
 * step. It also wires up back-key and tablet overlay handling, and onDetach hides the same steps
 * and clears the host again. Results leave through the Listener that the activity implements:
 * dismiss starts channel, power guide and catalog loading before reporting success, and goBack
 * hands out the signup URL. LoginFragmentFactory builds instances carrying the start screen and
 * signup URL as arguments.
 */
package com.lanvonex.mobile.components.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindBool;
import butterknife.BindView;

import com.quickline.player.R;
import com.lanvonex.core.component.login.LoginFlowPresenter;
import com.lanvonex.core.component.login.LoginStateView;
import com.lanvonex.core.di.fragments.FragmentInjector;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.service.ZapiService;
import com.lanvonex.core.ui.BaseFragment;
import com.lanvonex.core.util.Tracking;

public class LoginFragment extends BaseFragment implements LoginFlowPresenter.LoginFlowHost {
    /**
     * OnboardingActivity and OnboardingFragment use this tag to find the fragment in their
     * fragment managers.
     */
    static final String TAG = "LoginFragment";
    /**
     * Argument key for the first step; OnboardingFragment passes "start_screen_signup" or
     * "start_screen_login".
     */
    private static final String START_SCREEN = "start_screen";
    private static final String SIGNUP_URL = "signupUrl";
    ZapiService.ZapiServiceStarter sessionCallbacks;
    MobileLoginFlowPresenter presenter;
    ResourceProvider stringHelper;
    @BindView(R.id.overlay_toolbar)
    Toolbar toolbar;
    @BindBool(R.bool.tablet_ui)
    boolean isTablet;
    @BindView(R.id.fullscreen_transparent_overlay)
    View overlayView;
    private Listener listener;
    private String signupUrl;

    @Override
    protected void inject(FragmentInjector injector) {
        injector.inject(this);
    }

    @Override
    public Tracking.TrackingObject getTrackingObject() {
        return Tracking.Screen.LOGIN;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement Listener; any other context makes this cast throw
        // ClassCastException.
        listener = (Listener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps presenter and signupUrl across configuration changes, which is
        // why onViewCreated picks a start step only when none is settled.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        final Bundle arguments = getArguments();
        if (arguments != null) {
            signupUrl = arguments.getString(SIGNUP_URL);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            // The up arrow reaches the activity's back handling only when the presenter reports it
            // cannot be dismissed; the item is consumed either way.
            if (!presenter.canBeDismissed()) {
                getActivity().onBackPressed();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        if (root == null) {
            return null;
        }

        final ViewGroup includeContainer = root.findViewById(R.id.include_container);
        // The login layout is attached inside include_container of the overlay layout that
        // getLayoutResId supplies.
        inflater.inflate(R.layout.fragment_login, includeContainer, true);

        return root;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // toolbar is bound as optional and can be absent, so the action bar is replaced only when
        // it exists.
        if (toolbar != null) {
            activity.setSupportActionBar(toolbar);
        }

        ActionBar supportActionBar = activity.getSupportActionBar();
        // only phones get the up arrow
        if (!isTablet && supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Registers this fragment as the presenter's host; onDetach undoes this with setHost(null)
        // after hiding the steps.
        presenter.setHost(this);

        // Each step view is bound against this root view, and onDetach hides the same four steps.
        presenter.showState(LoginStateView.LoginStep.LOGIN, view);
        presenter.showState(LoginStateView.LoginStep.IN_PROGRESS, view);
        presenter.showState(LoginStateView.LoginStep.FORGOT_PASSWORD, view);
        presenter.showState(LoginStateView.LoginStep.REGISTER, view);

        // The root view receives key events only while it has focus, so it is made focusable and
        // focused before the key listener is attached.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Returning true consumes the back key, so the activity's onBackPressed does
                    // not run while canBeDismissed() is true.
                    return presenter.canBeDismissed();
                }
                return false;
            }
        });

        LoginStateView loginState = presenter.getCurrentState();
        // For example, "start_screen_signup" leads to REGISTER, while "start_screen_login", any
        // other string, null or empty all lead to LOGIN.
        if (loginState == null || LoginStateView.LoginStep.IN_PROGRESS.equals(loginState.getStep())) {
            // Both factory methods always set a Bundle, so getArguments() is non-null for
            // instances built through them.
            String startScreen = getArguments().getString(START_SCREEN);
            if (!stringHelper.isEmpty(startScreen)) {
                if (startScreen.equals("start_screen_signup")) {
                    presenter.switchToState(LoginStateView.LoginStep.REGISTER);
                } else {
                    presenter.switchToState(LoginStateView.LoginStep.LOGIN);
                }
            } else {
                presenter.switchToState(LoginStateView.LoginStep.LOGIN);
            }
        }

        // On tablets, a tap on the transparent area returns to login only when the current step
        // allows going back.
        if (isTablet && overlayView != null) {
            overlayView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is copied and checked because onDetach sets it to null.
                    Listener listener = LoginFragment.this.listener;
                    if (listener == null) {
                        return;
                    }

                    LoginStateView loginState = presenter.getCurrentState();
                    if (loginState != null && loginState.isBackAllowed()) {
                        listener.onBackToLogin();
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Once cleared, later dismiss or goBack calls from the presenter skip the Listener
        // callback.
        listener = null;
        presenter.hideState(LoginStateView.LoginStep.LOGIN);
        presenter.hideState(LoginStateView.LoginStep.IN_PROGRESS);
        presenter.hideState(LoginStateView.LoginStep.FORGOT_PASSWORD);
        presenter.hideState(LoginStateView.LoginStep.REGISTER);

        presenter.setHost(null);
    }

    @Override
    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    @Override
    public void dismiss() {
        // Content loading starts before the Listener is told, and it runs even when no listener is
        // attached.
        sessionCallbacks.startChannels();
        sessionCallbacks.startPowerGuide();
        sessionCallbacks.startCatalog();

        final Listener listener = this.listener;
        if (listener != null) {
            listener.onLoginSucceeded();
        }
    }

    @Override
    public void setTitleId(final int titleId) {
        if (toolbar == null) {
            return;
        }

        // NO_ID clears the title instead of passing it to setTitle as a resource id.
        if (titleId == LoginStateView.NO_ID) {
            toolbar.setTitle("");
        } else {
            toolbar.setTitle(titleId);
        }
    }

    @Override
    public void goBack() {
        // goBack leaves the flow by having the Listener open the signup URL; canGoBack tells
        // whether such a URL exists.
        final Listener listener = this.listener;
        if (listener != null) {
            listener.openSignupUrl(signupUrl);
        }
    }

    @Override
    public boolean canGoBack() {
        // False when the fragment was created without a signup URL or with an empty one.
        return !stringHelper.isEmpty(signupUrl);
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_overlay_container;
    }

    /**
     * Implemented by OnboardingActivity, which forwards these calls to its presenter.
     */
    public interface Listener extends OnboardingListener {
        void onBackToLogin();

        void openSignupUrl(String signupUrl);
    }

    /**
     * Null values are left out of the Bundle, but a Bundle is always set, and onViewCreated relies
     * on this when it reads START_SCREEN.
     */
    public static class LoginFragmentFactory {
        public LoginFragment newInstance(String startScreen) {
            Bundle b = new Bundle();
            if (startScreen != null) {
                b.putString(START_SCREEN, startScreen);
            }
            LoginFragment f = new LoginFragment();
            f.setArguments(b);
            return f;
        }

        public LoginFragment newInstance(String startScreen, String signupUrl) {
            final Bundle b = new Bundle();
            if (startScreen != null) {
                b.putString(START_SCREEN, startScreen);
            }
            if (signupUrl != null) {
                b.putString(SIGNUP_URL, signupUrl);
            }
            final LoginFragment f = new LoginFragment();
            f.setArguments(b);
            return f;
        }
    }
}
