/*
 * Hosts the shop web page in a WebView and acts as the view for ShopPresenter. onViewCreated
 * configures the WebView and routes every navigation through the presenter's handleUrl, which
 * decides whether the app consumes a deep link or the WebView loads it. Back presses, activity
 * results and purchase launches flow between the fragment, the presenter and the host activity,
 * which is reached through ShopCallbacks when it implements that interface. Views are looked up
 * through a small id-keyed cache that is cleared when the view is destroyed.
 */
package com.lanvonex.mobile.components.factory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quickline.player.R;
import com.lanvonex.core.ActivityLifecycleListener;
import com.lanvonex.core.ViewIds;
import com.lanvonex.core.billing.PurchaseContext;
import com.lanvonex.core.di.fragments.FragmentInjector;
import com.lanvonex.core.model.Shop;
import com.lanvonex.core.model.SsoProvider;
import com.lanvonex.core.provider.DialogBuilderFactory;
import com.lanvonex.core.provider.SettingsProvider;
import com.lanvonex.core.util.Tracking;
import com.lanvonex.core.util.ViewUtilsKt;
import com.lanvonex.mobile.components.factory.ShopContract.ShopView;
import com.lanvonex.mobile.fragments.BaseFragment;
import com.lanvonex.mobile.models.DrawerItem;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ShopFragment extends BaseFragment implements ShopView {
    /**
     * Set by ShopFragmentMembersInjector; each access below throws
     * UninitializedPropertyAccessException if injection has not run.
     */
    public DialogBuilderFactory alertDialogProvider;
    public SettingsProvider cookieStoreProvider;
    public ShopPresenter presenter;

    /**
     * Maps layout ids to views found under the root view; filled lazily by findCachedView and
     * emptied in onDestroyView so views from a destroyed layout are not reused.
     */
    private HashMap viewCache;

    @Override
    public void onSsoProviderSelected(@NotNull SsoProvider ssoProvider) {
        Intrinsics.checkParameterIsNotNull(ssoProvider, "ssoProvider");
    }

    @Nullable
    @Override
    public String getCookieValue() {
        SettingsProvider cookieStoreProvider = this.cookieStoreProvider;
        if (cookieStoreProvider == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cookieStoreProvider");
        }

        return cookieStoreProvider.getCookieValue();
    }

    /**
     * Delegates to the presenter, which goes back in WebView history or closes the shop and
     * returns true while a view is attached; false leaves the back press to the caller.
     */
    @Override
    public boolean handleBackPress() {
        ShopPresenter shopPresenter = this.presenter;
        if (shopPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }

        return shopPresenter.isActive();
    }

    /**
     * Null unless the host context implements ShopCallbacks; every use below checks for null and
     * then does nothing.
     */
    private ShopCallbacks callbacks;

    @Override
    public void onAttach(@NotNull Context context) {
        super.onAttach(context);
        if (context instanceof ShopCallbacks) {
            this.callbacks = (ShopCallbacks) context;
        }
    }

    /**
     * Configures the WebView before handing the fragment to the presenter: background colour when
     * a context exists, URL interception, minimum font sizes of 1 and JavaScript.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);

        Context context = this.getContext();
        if (context != null) {
            WebView shopWebview = (WebView) this.findCachedView(ViewIds.LayoutIds.shop_webview);
            shopWebview.setBackgroundColor(ViewUtilsKt.getColorCompat(context, R.color.s100));
        }

        WebView shopWebview2 = (WebView) this.findCachedView(ViewIds.LayoutIds.shop_webview);
        Intrinsics.checkExpressionValueIsNotNull((Object) shopWebview2, "shop_webview");
        // Returning true from handleUrl stops the WebView loading the URL because the app handled
        // it; false lets the page load normally, as for login links.
        shopWebview2.setWebViewClient((WebViewClient) new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(@NotNull WebView view, @NotNull String url) {
                Intrinsics.checkParameterIsNotNull(view, "view");
                Intrinsics.checkParameterIsNotNull(url, "url");
                return ShopFragment.this.getPresenter()
                        .handleUrl(url);
            }
        });
        WebView shopWebview3 = (WebView) this.findCachedView(ViewIds.LayoutIds.shop_webview);
        Intrinsics.checkExpressionValueIsNotNull((Object) shopWebview3, "shop_webview");
        WebSettings webSettings = shopWebview3.getSettings();
        Intrinsics.checkExpressionValueIsNotNull((Object) webSettings, "shop_webview.settings");
        webSettings.setMinimumFontSize(1);
        WebView shopWebview4 = (WebView) this.findCachedView(ViewIds.LayoutIds.shop_webview);
        Intrinsics.checkExpressionValueIsNotNull((Object) shopWebview4, "shop_webview");
        WebSettings webSettings1 = shopWebview4.getSettings();
        Intrinsics.checkExpressionValueIsNotNull((Object) webSettings1, "shop_webview.settings");
        webSettings1.setMinimumLogicalFontSize(1);
        WebView shopWebview5 = (WebView) this.findCachedView(ViewIds.LayoutIds.shop_webview);
        Intrinsics.checkExpressionValueIsNotNull((Object) shopWebview5, "shop_webview");
        WebSettings webSettings2 = shopWebview5.getSettings();
        Intrinsics.checkExpressionValueIsNotNull((Object) webSettings2, "shop_webview.settings");
        webSettings2.setJavaScriptEnabled(true);
        ShopPresenter shopPresenter = presenter;
        if (shopPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }

        // Registered last so that any page the presenter loads through this view goes into an
        // already configured WebView.
        shopPresenter.setView(this);
    }

    /**
     * Passes results on to the presenter, which hands them to the billing helper so a purchase
     * started from launchPurchase can complete.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShopPresenter shopPresenter = presenter;
        if (shopPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }

        shopPresenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Tracking.TrackingObject getTrackingObject() {
        Tracking.Screen.ShopScreen shop = Tracking.Screen.SHOP;
        Intrinsics.checkExpressionValueIsNotNull((Object) shop, "Tracking.Screen.Shop");
        return shop;
    }

    @SuppressWarnings({"unchecked", "UNCHECKED_CAST"})
    @Override
    protected void inject(@NotNull FragmentInjector fragmentComponent) {
        Intrinsics.checkParameterIsNotNull(fragmentComponent, "fragmentComponent");
        ((FragmentInjector) fragmentComponent).inject(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.shop_webview_fragment;
    }

    @NotNull
    public ShopPresenter getPresenter() {
        ShopPresenter shopPresenter = presenter;
        if (shopPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }

        return shopPresenter;
    }

    /**
     * Returns the same presenter instance as getPresenter, typed as an ActivityLifecycleListener.
     */
    protected ActivityLifecycleListener getBasePresenter() {
        ShopPresenter shopPresenter = presenter;
        if (shopPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }

        return shopPresenter;
    }

    @Override
    public com.lanvonex.mobile.models.DrawerItem getDrawerItem() {
        return DrawerItem.SHOP;
    }

    /**
     * Leaves the screen through the host's closeShop callback, or does nothing without a
     * ShopCallbacks host.
     */
    @Override
    public void returnToPreviousScreen() {
        ShopCallbacks callbacks = this.callbacks;

        if (callbacks != null) {
            callbacks.closeShop();
        }
    }

    /**
     * Notifies the host first, then starts the purchase with the current activity; getActivity()
     * returns null once the fragment is detached.
     */
    @Override
    public void launchPurchase(@NotNull PurchaseContext inAppHelper, @NotNull String selectedSku, @NotNull Shop shop) {
        Intrinsics.checkParameterIsNotNull(inAppHelper, "inAppHelper");
        Intrinsics.checkParameterIsNotNull(selectedSku, "selectedSku");
        Intrinsics.checkParameterIsNotNull(shop, "shop");
        ShopCallbacks callbacks = this.callbacks;

        if (callbacks != null) {
            callbacks.returnToPreviousScreen();
        }

        inAppHelper.startPurchase(selectedSku, shop, getActivity());
    }

    /**
     * loadUrl2, canGoBack2 and goBack2 must only run while the fragment's view exists, since
     * findCachedView returns null otherwise.
     */
    @Override
    public void loadUrl2(@NotNull String url) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        ((WebView) this.findCachedView(ViewIds.LayoutIds.shop_webview)).loadUrl(url);
    }

    @Override
    public boolean canGoBack2() {
        return ((WebView) this.findCachedView(ViewIds.LayoutIds.shop_webview)).canGoBack();
    }

    @Override
    public void goBack2() {
        ((WebView) this.findCachedView(ViewIds.LayoutIds.shop_webview)).goBack();
    }

    @Override
    public void showMessage(@NotNull CharSequence message) {
        Intrinsics.checkParameterIsNotNull(message, "message");
    }

    @Override
    public void openIntent(@NotNull String action, @NotNull String uri) {
        Intrinsics.checkParameterIsNotNull(action, "action");
        Intrinsics.checkParameterIsNotNull(uri, "uri");
        // Builds an implicit intent from the action and parsed URI; startActivity throws
        // ActivityNotFoundException when no app can handle it.
        Intent intent = new Intent(action, Uri.parse(uri));
        this.startActivity(intent);
    }

    @Override
    public void openSignup(@NotNull String signupUrl) {
        Intrinsics.checkParameterIsNotNull(signupUrl, "signupUrl");
    }

    /**
     * Shows whatever dialog the injected DialogBuilderFactory provides; the presenter calls this
     * for a purchase link when no shop has been set.
     */
    @Override
    public void showAlert() {
        DialogBuilderFactory alertDialogProvider = this.alertDialogProvider;
        if (alertDialogProvider == null) {
            Intrinsics.throwUninitializedPropertyAccessException("alertDialogProvider");
        }

        alertDialogProvider.show();
    }

    @Override
    public void closeShop() {
        ShopCallbacks callbacks = this.callbacks;
        if (callbacks != null) {
            callbacks.closeShop();
        }

    }

    @Override
    public int getTitleRes() {
        return R.string.nav_shop;
    }

    /**
     * Returns the view for the id from the cache, looking it up under the root view on a miss;
     * returns null when the fragment has no view yet. Keys are autoboxed Integer ids.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        HashMap viewCache = this.viewCache;
        View view = (View) viewCache.get(id);

        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            // A missing id stores null, so the next call looks it up again.
            viewCache.put(id, view);
        }

        return view;
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * Clears the cache after the base class tears the view down so later lookups hit the new
     * layout's views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
