/*
 * Shows the stored account on an overlay page and redraws it on every onResume and after every
 * logout reply. The account is read from SessionStore each time the page is drawn. The click
 * listener is rebuilt with that snapshot, so the button's action matches what is on screen. Logout
 * goes through SessionService, and both its success and its error lead to the same redraw.
 */
package com.lanvonex.mobile.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quickline.player.R;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.di.fragments.FragmentInjector;
import com.lanvonex.core.model.AccountInfo;
import com.lanvonex.core.service.response.SessionResponse;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.service.retrofit.ZapiCallback;
import com.lanvonex.core.service.retrofit.ZapiException;
import com.lanvonex.core.util.Tracking;
import com.lanvonex.mobile.components.login.OnboardingActivity;

/**
 * The drawer's account page: the signed-in user's login and customer number, as an overlay. Its
 * button logs the user out, or, when no one is logged in, opens the onboarding to sign in.
 */
public class AccountFragment extends OverlayFragment {
    /**
     * Public so the fragment injector called in inject() can set them; both are used only after
     * injection.
     */
    public SessionStore sessionStore;
    public SessionService sessionService;

    public static AccountFragment newInstance() {
        return new AccountFragment();
    }

    @Override
    protected void inject(FragmentInjector injector) {
        injector.inject(this);
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.fragment_account;
    }

    @Override
    public int getTitleText() {
        return R.string.account;
    }

    /** Also on coming back from the onboarding that its button opened. */
    @Override
    public void onResume() {
        super.onResume();
        // getView() is used as is; redrawing on each resume picks up a login made in the
        // onboarding screen.
        showAccount(getView());
    }

    private void showAccount(final View view) {
        // Read once per draw and captured by the click listener, so a click acts on the account
        // shown, not on any later one.
        final AccountInfo accountInfo = sessionStore.getAccountInfo();
        TextView loginView = view.findViewById(R.id.account_login);
        TextView idView = view.findViewById(R.id.account_public_id);
        loginView.setText(accountInfo != null ? accountInfo.getLogin() : getString(R.string.account_not_logged_in));
        // With no account the public id is cleared rather than left over from an earlier draw.
        idView.setText(accountInfo != null ? accountInfo.getPublicId() : null);
        Button actionView = view.findViewById(R.id.account_logout);
        actionView.setText(accountInfo != null ? R.string.account_logout : R.string.login);
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No account means the button reads as login and opens onboarding; the redraw then
                // happens in onResume when the user comes back.
                if (accountInfo == null) {
                    OnboardingActivity.start(getContext());
                    return;
                }
                // Both outcomes redraw from SessionStore, so the page shows whatever account state
                // the store holds after the call.
                sessionService.logout(new ZapiCallback<SessionResponse>() {
                    @Override
                    public void onSuccess(SessionResponse response) {
                        // The reply can arrive after the fragment is detached; redrawing then
                        // would call getString on a fragment with no host, so it is skipped.
                        if (isAdded()) {
                            showAccount(view);
                        }
                    }

                    @Override
                    public void onError(ZapiException e) {
                        if (isAdded()) {
                            showAccount(view);
                        }
                    }
                });
            }
        });
    }

    @Override
    public Tracking.TrackingObject getTrackingObject() {
        return Tracking.Screen.MY_ACCOUNT;
    }
}
