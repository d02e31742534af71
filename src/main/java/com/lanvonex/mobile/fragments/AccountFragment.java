package com.lanvonex.mobile.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quickline.player.R;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.di.fragments.FragmentInjector;
import com.lanvonex.core.model.AccountInfo;
import com.lanvonex.core.util.Tracking;

/**
 * The drawer's account page: the signed-in user's login and customer number, as an overlay.
 */
public class AccountFragment extends OverlayFragment {
    public SessionStore sessionStore;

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

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AccountInfo accountInfo = sessionStore.getAccountInfo();
        TextView loginView = view.findViewById(R.id.account_login);
        TextView idView = view.findViewById(R.id.account_public_id);
        loginView.setText(accountInfo != null ? accountInfo.getLogin() : getString(R.string.account_not_logged_in));
        idView.setText(accountInfo != null ? accountInfo.getPublicId() : null);
    }

    @Override
    public Tracking.TrackingObject getTrackingObject() {
        return Tracking.Screen.MY_ACCOUNT;
    }
}
