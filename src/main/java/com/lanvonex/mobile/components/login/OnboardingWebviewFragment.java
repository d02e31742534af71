/*
 * Shows shop and signup pages in a WebView and serves as the view for both ShopPresenter and
 * LoginPresenter. ShopPresenter decides how each URL is handled and loads pages through loadUrl2,
 * while LoginPresenter runs single sign-on. SSO results go back to ShopPresenter, or to the
 * OnboardingListener host when the login succeeds. Both presenters receive this view in onAttach
 * and lose it in onDetach, and activity results are forwarded to both.
 */
package com.lanvonex.mobile.components.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;

import com.quickline.player.R;
import com.lanvonex.core.ActivityLifecycleListener;
import com.lanvonex.core.billing.PurchaseContext;
import com.lanvonex.core.component.login.LoginPresenter;
import com.lanvonex.core.di.fragments.FragmentInjector;
import com.lanvonex.core.model.AccountInfo;
import com.lanvonex.core.model.Shop;
import com.lanvonex.core.model.SsoProvider;
import com.lanvonex.core.provider.ColorProvider;
import com.lanvonex.core.provider.DialogBuilderFactory;
import com.lanvonex.core.provider.MessageNotifier;
import com.lanvonex.core.ui.BaseFragment;
import com.lanvonex.core.util.AppLog;
import com.lanvonex.core.util.Tracking;
import com.lanvonex.mobile.components.factory.ShopContract;
import com.lanvonex.mobile.components.factory.ShopPresenter;

public class OnboardingWebviewFragment extends BaseFragment implements LoginPresenter.LoginView, ShopContract.ShopView {
    public static final String TAG = "OnboardingWebviewFragment";
    ShopPresenter webPresenter;
    LoginPresenter loginPresenter;
    MessageNotifier toaster;
    ColorProvider accountCache;
    DialogBuilderFactory sessionCache;
    @BindView(R.id.shop_webview)
    WebView webView;
    private OnboardingListener callback;

    public static OnboardingWebviewFragment newInstance() {
        return new OnboardingWebviewFragment();
    }

    @Override
    protected void inject(FragmentInjector injector) {
        injector.inject(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.shop_webview_fragment;
    }

    @Override
    protected ActivityLifecycleListener getPresenter() {
        // webPresenter is supplied as this fragment's lifecycle listener.
        return webPresenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // callback is set only here, so openSignup and onLoginSuccess need a host that implements
        // OnboardingListener.
        if (context instanceof OnboardingListener) {
            callback = (OnboardingListener) context;
        }

        webPresenter.setView(this);

        loginPresenter.setView(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        webView.setBackgroundColor(accountCache.getColor(R.color.s100));
        // Returning true from shouldOverrideUrlLoading stops the WebView from loading that URL, so
        // ShopPresenter.handleUrl decides which navigations stay in the page.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return webPresenter.handleUrl(url);
            }
        });
        // A minimum of 1 lets the page keep its own small font sizes.
        webView.getSettings().setMinimumFontSize(1);
        webView.getSettings().setMinimumLogicalFontSize(1);
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Mirrors onAttach: the host callback and both presenter views are dropped.
        callback = null;
        webPresenter.clearView();
        loginPresenter.clearView();
    }

    @Override
    public boolean shouldInterceptBack() {
        // Reports whether ShopPresenter is active; OnboardingActivity calls this on a back press.
        return webPresenter.isActive();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes first to ShopPresenter and then to LoginPresenter.
        webPresenter.handleActivityResult(requestCode, resultCode, data);
        loginPresenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void loadUrl2(final String url) {
        AppLog.logDebug(TAG, "load url: " + url);
        webView.loadUrl(url);
    }

    @Override
    public void launchPurchase(PurchaseContext purchase, String sku, Shop shop) {
        // The purchase flow is started with the hosting activity.
        purchase.startPurchase(sku, shop, getActivity());
    }

    @Override
    public void openIntent(final String action, final String uri) {
        // Starts an activity for the parsed URI using the given intent action.
        startActivity(new Intent(action, Uri.parse(uri)));
    }

    @Override
    public void goBack2() {
        webView.goBack();
    }

    @Override
    public void openSignup(final String url) {
        callback.openWebview(url);
    }

    @Override
    public String getCookieValue() {
        // No cookie value is supplied.
        return null;
    }

    @Override
    public void onSsoProviderSelected(final SsoProvider ssoProvider) {
        loginPresenter.startSsoLogin(ssoProvider);
    }

    @Override
    public void returnToPreviousScreen() {
        // Returning to the previous screen is reported to the host as a finished login.
        onLoginSuccess();
    }

    @Override
    public boolean canGoBack2() {
        return webView.canGoBack();
    }

    @Override
    public void showMessage(CharSequence errorMessage) {
        // Messages are shown as a long toast, while showError sends errors to ShopPresenter
        // instead.
        toaster.showToast(errorMessage.toString(), Toast.LENGTH_LONG);
    }

    @Override
    public void setSsoVisibility(final int visibility) {
        // no-op
    }

    @Override
    public void setSsoDividerVisibility(final int visibility) {
        // no-op
    }

    void loadPage(final String url) {
        // Routes the URL through ShopPresenter.openUrl rather than loading it into the WebView
        // directly.
        webPresenter.openUrl(url);
    }

    public FragmentActivity getFragmentActivity() {
        return getActivity();
    }

    @Override
    public void showProgress() {
        // no-op
    }

    @Override
    public void onLoginSuccess() {
        callback.onLoginSucceeded();
    }

    @Override
    public void onSsoCancelled() {
        // A cancelled SSO login clears the presenter's stored redirect URL.
        webPresenter.clearRedirectUrl();
    }

    @Override
    public void showSsoRegistration(final SsoProvider provider, final AccountInfo info) {
        // Account info from a successful SSO login goes to ShopPresenter rather than to a native
        // registration screen.
        webPresenter.onSsoLoginSuccess(provider, info);
    }

    @Override
    public void showError(final CharSequence errorMessage) {
        webPresenter.onErrorMessage(errorMessage);
    }

    @Override
    public void setRegisterVisibility(final int visibility) {
        // no-op
    }

    @Override
    public void setForgotPasswordVisibility(final int visibility) {
        // no-op
    }

    @Override
    public void showHelpText(final Spanned htmlUrl) {
        // no-op
    }

    @Override
    public void setHelpTextVisibility(final int visibility) {
        // no-op
    }

    @Override
    public void setSsoProviderEnabled(final SsoProvider ssoProvider, final boolean disabled) {
        // no-op
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void showAlert() {
        // sessionCache is the injected DialogBuilderFactory, and calling show() on it displays its
        // dialog.
        sessionCache.show();
    }

    @Override
    public void closeShop() {
        // Closing the shop finishes this activity and the ones below it that share its affinity.
        getActivity().finishAffinity();
    }

    @Override
    public Tracking.TrackingObject getTrackingObject() {
        return null;
    }
}
