/*
 * Drives the shop WebView: on start it loads the session's shop URL with callback deep links, the
 * SSO provider list, the selected SKU and the pzuid cookie appended as query parameters. The page
 * signals back by navigating to deep links, which handleUrl sorts into login, purchase, external,
 * show-login and SSO cases, storing the SKU and result URLs it reads. Those stored values are used
 * later when the billing helper or the subscribe call reports back and the presenter loads the IAP
 * success or error page. Successful logins and purchases refresh the session and start channel,
 * power-guide and catalog services.
 */
package com.lanvonex.mobile.components.factory;

import android.content.Intent;
import android.net.Uri;

import com.quickline.player.R;
import com.lanvonex.core.AppConfig;
import com.lanvonex.core.billing.PurchaseContext;
import com.lanvonex.core.billing.PurchaseData;
import com.lanvonex.core.config.CatalogStore;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.deeplink.DeepLinkHandler;
import com.lanvonex.core.model.AccountInfo;
import com.lanvonex.core.model.PendingSubscription;
import com.lanvonex.core.model.SessionInfo;
import com.lanvonex.core.model.Shop;
import com.lanvonex.core.model.SsoProvider;
import com.lanvonex.core.presenter.LifecyclePresenter;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.provider.SettingsProvider;
import com.lanvonex.core.provider.UriProvider;
import com.lanvonex.core.service.ZapiService;
import com.lanvonex.core.service.response.SessionResponse;
import com.lanvonex.core.service.response.ZapiSuccessResponse;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.service.retrofit.ZapiCallback;
import com.lanvonex.core.service.retrofit.ZapiException;
import com.lanvonex.core.util.PurchaseSubscriber;
import com.lanvonex.core.util.Tracker;
import com.lanvonex.mobile.components.factory.ShopContract.ShopView;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ShopPresenter extends LifecyclePresenter<ShopView> implements PurchaseContext.Listener {
    @Override
    public void onShopUnavailable(@NotNull Shop shop) {
    }

    private final PurchaseContext inAppHelper;
    private final AppConfig variant;
    private final UriProvider uriProvider;
    private final DeepLinkHandler deepLinkResolver;
    private final SettingsProvider cookieStoreProvider;
    private final SessionService zapiClient;
    private final PurchaseSubscriber subscriptionUtils;
    private final CatalogStore catalogPrefs;
    private final ZapiService.ZapiServiceStarter zapiServiceStartAction;
    private final ResourceProvider stringProvider;
    private final Tracker trackingHelper;
    /**
     * Query-parameter names used only in this class when building shop URLs and reading SSO
     * results; see appendQueryParameters and loadSsoSuccessPage.
     */
    private final String ssoUrlKey = "ssoUrl";
    private final String loginUrlKey = "loginUrl";
    private final String successUrlKey = "successUrl";
    private final String purchaseUrlKey = "purchaseUrl";
    private final String showLoginUrlKey = "showLoginUrl";
    private final String ssoProvidersKey = "ssoProviders";
    private final String ssoSuccessKey = "ssoSuccessUrl";
    private final String tempSsoPasswordKey = "tempSsoPassword";
    private final SessionStore sessionPrefs;
    /**
     * Per-flow state written by setShop and handleUrl and read later by purchase callbacks and
     * page loads; selectedSku is also sent back on every page load while set.
     */
    private Shop shop;
    private String selectedSku;
    private String iapSuccessUrl;
    private String iapErrorUrl;
    /**
     * Set from an ssoSuccessUrl parameter by show-login and SSO links; while non-empty it switches
     * the pzuid source and is the target loadSsoSuccessPage tries. Cleared by clearRedirectUrl,
     * onErrorMessage and a failed host check.
     */
    private String successRedirectUrl;

    public ShopPresenter(
            @NotNull ResourceProvider stringProvider,
            @NotNull PurchaseContext inAppHelper,
            @NotNull AppConfig variant,
            @NotNull SessionStore sessionPrefs,
            @NotNull UriProvider uriProvider,
            @NotNull DeepLinkHandler deepLinkResolver,
            @NotNull SettingsProvider cookieStoreProvider,
            @NotNull SessionService zapiClient,
            @NotNull PurchaseSubscriber subscriptionUtils,
            @NotNull CatalogStore catalogPrefs,
            @NotNull ZapiService.ZapiServiceStarter zapiServiceStartAction,
            @NotNull Tracker trackingHelper) {
        Intrinsics.checkParameterIsNotNull(stringProvider, "stringProvider");
        Intrinsics.checkParameterIsNotNull(inAppHelper, "inAppHelper");
        Intrinsics.checkParameterIsNotNull(variant, "variant");
        Intrinsics.checkParameterIsNotNull(sessionPrefs, "sessionPrefs");
        Intrinsics.checkParameterIsNotNull(uriProvider, "uriProvider");
        Intrinsics.checkParameterIsNotNull(deepLinkResolver, "deepLinkResolver");
        Intrinsics.checkParameterIsNotNull(cookieStoreProvider, "cookieStoreProvider");
        Intrinsics.checkParameterIsNotNull(zapiClient, "zapiClient");
        Intrinsics.checkParameterIsNotNull(subscriptionUtils, "subscriptionUtils");
        Intrinsics.checkParameterIsNotNull(catalogPrefs, "catalogPrefs");
        Intrinsics.checkParameterIsNotNull(zapiServiceStartAction, "zapiServiceStartAction");
        Intrinsics.checkParameterIsNotNull(trackingHelper, "trackingHelper");
        this.stringProvider = stringProvider;
        this.inAppHelper = inAppHelper;
        this.variant = variant;
        this.sessionPrefs = sessionPrefs;
        this.uriProvider = uriProvider;
        this.deepLinkResolver = deepLinkResolver;
        this.cookieStoreProvider = cookieStoreProvider;
        this.zapiClient = zapiClient;
        this.subscriptionUtils = subscriptionUtils;
        this.catalogPrefs = catalogPrefs;
        this.zapiServiceStartAction = zapiServiceStartAction;
        this.trackingHelper = trackingHelper;
    }

    /**
     * Fails fast with IllegalStateException when either the deep-link host or scheme string
     * resource is empty. The billing listener is only registered and connected for the ANDROID
     * shop variant, and the shop page is reloaded on every start.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!this.stringProvider.isEmpty(this.stringProvider.getString(R.string.DEEP_LINK_HOST)) && !this.stringProvider.isEmpty(this.stringProvider.getString(R.string.DEEP_LINK_SCHEME))) {
            if (Shop.ANDROID == this.variant.getShop()) {
                this.inAppHelper.setListener(this);
                this.inAppHelper.connect();
            }

            this.loadShopPage();
        } else {
            throw new IllegalStateException("You are using the onboarding webview presenter but the variant deep link host and scheme configurations are missing");
        }
    }

    /**
     * Must run before a purchase link arrives; without a shop handleUrl shows an alert instead of
     * launching the purchase.
     */
    public void setShop(@NotNull Shop shop) {
        this.shop = shop;
        this.inAppHelper.loadShop(shop);
    }

    @Override
    public void onShopAvailable(@NotNull Shop shop) {
    }

    /**
     * Only result code 9007 leads to the success path, which refreshes the guest session and loads
     * the stored iapSuccessUrl; every other code loads iapErrorUrl.
     */
    @Override
    public void onPurchaseResult(int resultCode) {
        switch (resultCode) {
            case 9007:
                this.reloadSession();
                this.loadIapSuccessPage();
                break;
            default:
                this.loadIapErrorPage();
        }

    }

    /**
     * Submits the purchase to the backend as a pending ANDROID subscription built from its JSON.
     * Success refreshes the session, shows the success page and tracks the purchase details looked
     * up by token; any error shows the error page.
     */
    @Override
    public void verifyPurchase(@NotNull Shop shop, @NotNull PurchaseData purchase) {
        Intrinsics.checkParameterIsNotNull(shop, "shop");
        Intrinsics.checkParameterIsNotNull(purchase, "purchase");
        PendingSubscription subscription = new PendingSubscription(Shop.ANDROID, this.subscriptionUtils.buildPurchaseJson(purchase));
        this.zapiClient.subscribe(subscription, new ZapiCallback<ZapiSuccessResponse>() {
            @Override
            public void onSuccess(@NotNull ZapiSuccessResponse zapiSuccessResponse) {
                Intrinsics.checkParameterIsNotNull(zapiSuccessResponse, "zapiSuccessResponse");
                ShopPresenter.this.reloadSession();
                ShopPresenter.this.loadIapSuccessPage();
                ShopPresenter.this.trackingHelper.trackPurchase(ShopPresenter.this.inAppHelper.getPurchaseDetails(purchase.getToken()));
            }

            @Override
            public void onError(@NotNull ZapiException zapiException) {
                Intrinsics.checkParameterIsNotNull(zapiException, "zapiException");
                ShopPresenter.this.loadIapErrorPage();
            }
        });
    }

    /**
     * Back-press handling: steps back in WebView history when possible, otherwise asks the view to
     * close the shop. Returns true whenever a view is attached, false otherwise.
     */
    @Override
    public boolean isActive() {
        ShopView view = getView();
        if (view != null) {
            if (view.canGoBack2()) {
                view.goBack2();
            } else {
                view.closeShop();
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Loads an arbitrary URL with the same query parameters as the shop page.
     */
    public void openUrl(@NotNull String url) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        UriProvider.Builder builder = this.uriProvider.builder(url);
        Intrinsics.checkExpressionValueIsNotNull(builder, "uriProvider.builder(url)");
        this.loadPage(builder);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        this.inAppHelper.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called for each WebView navigation; true means the app consumed the URL and the WebView must
     * not load it, false lets it load. Link types are tested in a fixed order and the first match
     * wins; with no view attached nothing is handled.
     */
    public boolean handleUrl(@NotNull String url) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        ShopView view = this.getView();
        if (view != null) {
            // Parsed once up front so every branch can read its query parameters from the same
            // Uri.
            Uri uri = this.uriProvider.builder(url)
                    .build();
            if (this.deepLinkResolver.isHighlightsLink(url)) {
                view.returnToPreviousScreen();
                return true;
            } else if (this.deepLinkResolver.isLoginLink(url)) {
                // The pzuid value from the login link becomes the stored cookie; a link without it
                // passes null to setCookieValue.
                this.cookieStoreProvider.setCookieValue(uri.getQueryParameter(ShopArguments.getPzuidKey()));
                Intrinsics.checkExpressionValueIsNotNull((Object) uri, "uri");
                // isNewUser=true in the link tracks a signup, anything else a login; both pass no
                // SSO provider.
                if (this.isNewSsoUser(uri)) {
                    this.trackingHelper.trackSignup((SsoProvider) null, true);
                } else {
                    this.trackingHelper.trackLogin((SsoProvider) null, true);
                }
                this.zapiClient.fetchSession(new ZapiCallback<SessionResponse>() {
                    @Override
                    public void onSuccess(@NotNull SessionResponse response) {
                        ShopPresenter.this.startZapiServices();
                    }

                    @Override
                    public void onError(@NotNull ZapiException zapiException) {
                    }
                });
                // False so the WebView still follows the login URL while the session fetch runs
                // asynchronously; a failed fetch is ignored and services are not started.
                return false;
            } else if (this.deepLinkResolver.isPurchaseLink(url)) {
                // All three values are kept for later: the SKU for the purchase, and the two URLs
                // for whichever result page the billing callbacks load.
                this.selectedSku = uri.getQueryParameter(ShopArguments.getSelectedSkuKey());
                this.iapSuccessUrl = uri.getQueryParameter(ShopArguments.getIapSuccessUrlKey());
                this.iapErrorUrl = uri.getQueryParameter(ShopArguments.getIapErrorUrlKey());
                // Trial SKUs are refused for accounts that already redeemed services: the error
                // page loads and no purchase starts.
                if (this.catalogPrefs.load()
                        .containsSkuInTrialProductList(this.selectedSku) && sessionPrefs.getAccountInfo() != null && sessionPrefs.getAccountInfo().hasRedeemedServices()) {
                    this.loadIapErrorPage();
                    return true;
                } else {
                    Shop shop = this.shop;
                    if (shop != null) {
                        String selectedSku = this.selectedSku;
                        // Throws IllegalStateException when the link carries no selectedSku
                        // parameter.
                        Intrinsics.checkExpressionValueIsNotNull((Object) selectedSku, "selectedSku");
                        view.launchPurchase(this.inAppHelper, selectedSku, shop);
                        return true;
                    } else {
                        view.showAlert();
                        return true;
                    }
                }
            } else if (this.deepLinkResolver.isExternalLink(url)) {
                String urlQueryParam = uri.getQueryParameter(ShopArguments.getUrlKey());
                // A missing url parameter makes this check throw IllegalStateException rather than
                // open an empty intent.
                Intrinsics.checkExpressionValueIsNotNull((Object) urlQueryParam, "urlQueryParam");
                view.openIntent("android.intent.action.VIEW", urlQueryParam);
                return true;
            } else if (this.deepLinkResolver.isShowLoginLink(url)) {
                // Remembering the success URL here lets a later SSO success redirect back to the
                // page that asked for login.
                this.successRedirectUrl = uri.getQueryParameter(this.ssoSuccessKey);
                String signupUrlQueryParam = uri.getQueryParameter(ShopArguments.getSignupUrlKey());
                Intrinsics.checkExpressionValueIsNotNull((Object) signupUrlQueryParam, "signupUrlQueryParam");
                view.openSignup(signupUrlQueryParam);
                return true;
            } else if (this.deepLinkResolver.isSsoLink(url)) {
                this.successRedirectUrl = uri.getQueryParameter(this.ssoSuccessKey);
                this.selectedSku = uri.getQueryParameter(ShopArguments.getSelectedSkuKey());
                String ssoProviderParam = uri.getQueryParameter(ShopArguments.getSsoProviderKey());
                // Matches the parameter against the ids of FACEBOOK, GOOGLE and AMAZON in that
                // order; an unknown or missing provider returns false so the WebView loads the
                // link itself.
                if (Intrinsics.areEqual((Object) SsoProvider.FACEBOOK.getId(), (Object) ssoProviderParam)) {
                    view.onSsoProviderSelected(SsoProvider.FACEBOOK);
                    return true;
                } else if (Intrinsics.areEqual((Object) SsoProvider.GOOGLE.getId(), (Object) ssoProviderParam)) {
                    view.onSsoProviderSelected(SsoProvider.GOOGLE);
                    return true;
                } else {
                    if (Intrinsics.areEqual((Object) SsoProvider.AMAZON.getId(), (Object) ssoProviderParam)) {
                        view.onSsoProviderSelected(SsoProvider.AMAZON);
                        return true;
                    } else {
                        return false;
                    }
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Loads the SSO success page for the account and records the login as a signup with that
     * provider.
     */
    public void onSsoLoginSuccess(@NotNull SsoProvider ssoProvider, @NotNull AccountInfo accountInfo) {
        Intrinsics.checkParameterIsNotNull(ssoProvider, "ssoProvider");
        Intrinsics.checkParameterIsNotNull(accountInfo, "accountInfo");
        this.loadSsoSuccessPage(accountInfo);
        this.trackingHelper.trackSignup(ssoProvider, true);
    }

    public void clearRedirectUrl() {
        this.successRedirectUrl = null;
    }

    /**
     * Shows the message if a view is attached, drops any pending SSO redirect and reloads the
     * plain shop page.
     */
    public void onErrorMessage(@NotNull CharSequence message) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        ShopView view = this.getView();
        if (view != null) {
            view.showMessage(message);
        }

        this.successRedirectUrl = null;
        this.loadShopPage();
    }

    /**
     * Does nothing without a view; otherwise appends the standard parameters to the builder and
     * loads the resulting URL.
     */
    private final void loadPage(UriProvider.Builder builder) {
        ShopView view = getView();
        if (view != null) {
            String url = this.appendQueryParameters(builder).toString();
            Intrinsics.checkExpressionValueIsNotNull((Object) url, "appendQueryParameter(builder).toString()");
            view.loadUrl2(url);
        }
    }

    /**
     * Adds the deep-link callback URLs the page navigates to, the comma-separated SSO providers
     * and the selected SKU; any null or empty value is left out by appendQueryParameter.
     */
    private final UriProvider.Builder appendQueryParameters(UriProvider.Builder builder) {
        this.appendQueryParameter(builder, this.showLoginUrlKey, this.deepLinkResolver.buildUrl("showLogin"));
        this.appendQueryParameter(builder, this.ssoProvidersKey, this.buildSsoProviderList());
        this.appendQueryParameter(builder, this.ssoUrlKey, this.deepLinkResolver.buildUrl("sso"));
        this.appendQueryParameter(builder, this.loginUrlKey, this.deepLinkResolver.buildUrl("login"));
        this.appendQueryParameter(builder, this.successUrlKey, this.deepLinkResolver.buildUrl("highlightsPage"));
        this.appendQueryParameter(builder, this.purchaseUrlKey, this.deepLinkResolver.buildUrl("purchase"));
        this.appendQueryParameter(builder, ShopArguments.getSelectedSkuKey(), this.selectedSku);
        // During an SSO redirect the cookie comes from the store, otherwise from the view
        String successRedirectUrl = this.successRedirectUrl;
        if (successRedirectUrl != null && successRedirectUrl.length() != 0) {
            this.appendQueryParameter(builder, ShopArguments.getPzuidKey(), this.cookieStoreProvider.getCookieValue());
        } else {
            String pzuidKey = ShopArguments.getPzuidKey();
            ShopView view = this.getView();
            String cookieValue = null;
            if (view != null) {
                cookieValue = view.getCookieValue();
            }

            // The empty string is then dropped by appendQueryParameter, so no pzuid is sent.
            if (cookieValue == null) {
                cookieValue = "";
            }

            this.appendQueryParameter(builder, pzuidKey, cookieValue);
        }
        return builder;
    }

    /**
     * Skips the pair when key or value is null or empty, so for example a null selectedSku adds
     * nothing.
     */
    private final void appendQueryParameter(UriProvider.Builder builder, String key, String value) {
        if (key != null && key.length() != 0 && value != null && value.length() != 0) {
            builder.appendQueryParameter(key, value);
        }
    }

    /**
     * Joins provider ids with commas and removes the trailing one: ids a and b give "a,b," and
     * then "a,b". With no providers the result is empty and the parameter is omitted.
     */
    private final String buildSsoProviderList() {
        StringBuilder stringBuilder = new StringBuilder();
        for (SsoProvider provider : this.variant.getSsoProviders()) {
            stringBuilder.append(provider.getId());
            stringBuilder.append(",");
        }

        int lastIndexOfComa = stringBuilder.lastIndexOf(",");
        if (lastIndexOfComa >= 0) {
            stringBuilder.deleteCharAt(lastIndexOfComa);
        }

        String providerList = stringBuilder.toString();
        Intrinsics.checkExpressionValueIsNotNull((Object) providerList, "stringBuilder.toString()");
        return providerList;
    }

    /**
     * Uses iapSuccessUrl as stored by the last purchase link; the builder receives null if no
     * purchase link has been seen.
     */
    private final void loadIapSuccessPage() {
        UriProvider.Builder builder = this.uriProvider.builder(this.iapSuccessUrl);
        Intrinsics.checkExpressionValueIsNotNull((Object) builder, "uriProvider.builder(this.iapSuccessUrl)");
        this.loadPage(builder);
    }

    /**
     * Same as the success page, with iapErrorUrl.
     */
    private final void loadIapErrorPage() {
        UriProvider.Builder builder = this.uriProvider.builder(this.iapErrorUrl);
        Intrinsics.checkExpressionValueIsNotNull((Object) builder, "uriProvider.builder(iapErrorUrl)");
        this.loadPage(builder);
    }

    /**
     * Redirects only to a URL on the shop's own host; otherwise the redirect is dropped and the
     * shop page reloads. The isNewUser flag and tempSsoPassword value are appended directly,
     * bypassing the null/empty filter, before loadPage adds the standard parameters.
     */
    private final void loadSsoSuccessPage(AccountInfo accountInfo) {
        if (!this.isShopHost(this.successRedirectUrl)) {
            this.successRedirectUrl = null;
            this.loadShopPage();
            return;
        }
        UriProvider.Builder builder = this.uriProvider.builder(this.successRedirectUrl);
        builder.appendQueryParameter(ShopArguments.getIsNewUserKey(), String.valueOf(accountInfo.isNewSsoUser()));
        builder.appendQueryParameter(this.tempSsoPasswordKey, accountInfo.getPassword());
        Intrinsics.checkExpressionValueIsNotNull((Object) builder, "builder");
        this.loadPage(builder);
    }

    /**
     * Starts channels, the power guide and the catalog, in that order.
     */
    private final void startZapiServices() {
        this.zapiServiceStartAction.startChannels();
        this.zapiServiceStartAction.startPowerGuide();
        this.zapiServiceStartAction.startCatalog();
    }

    /**
     * Fetches a guest session and starts services on success; errors are ignored.
     */
    private final void reloadSession() {
        this.zapiClient.fetchGuestSession(new ZapiCallback<SessionResponse>() {
            @Override
            public void onSuccess(@NotNull SessionResponse response) {
                ShopPresenter.this.startZapiServices();
            }

            @Override
            public void onError(@NotNull ZapiException zapiException) {
            }
        });
    }

    /**
     * With no stored session the builder gets a null shop URL.
     */
    private final void loadShopPage() {
        SessionInfo session = this.sessionPrefs.getSession();
        UriProvider.Builder builder = this.uriProvider.builder(session != null ? session.getShopUrl() : null);
        Intrinsics.checkExpressionValueIsNotNull((Object) builder, "uriProvider.builder(sessionPrefs.session?.shopUrl)");
        this.loadPage(builder);
    }

    private boolean isShopHost(String url) {
        SessionInfo session = this.sessionPrefs.getSession();
        String shopUrl = session != null ? session.getShopUrl() : null;
        if (url == null || url.length() == 0 || shopUrl == null || shopUrl.length() == 0) {
            return false;
        }
        String host = this.uriProvider.builder(url).build().getHost();
        String shopHost = this.uriProvider.builder(shopUrl).build().getHost();
        return host != null && host.equalsIgnoreCase(shopHost);
    }

    /**
     * Only the exact string "true" counts; "TRUE", "1" or a missing parameter give false.
     */
    private final boolean isNewSsoUser(Uri uri) {
        return Intrinsics.areEqual((Object) "true", (Object) uri.getQueryParameter(ShopArguments.getIsNewUserKey()));
    }
}
