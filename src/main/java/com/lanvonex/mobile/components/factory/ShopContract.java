/*
 * Defines the view operations ShopPresenter drives: loading and navigating the embedded page,
 * opening intents and signup, handing off purchases, and supplying the stored cookie.
 */
package com.lanvonex.mobile.components.factory;

import com.lanvonex.core.billing.PurchaseContext;
import com.lanvonex.core.model.Shop;
import com.lanvonex.core.model.SsoProvider;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ShopContract {
    interface ShopView {
        void showMessage(@NotNull CharSequence message);

        void loadUrl2(@NotNull String url);

        boolean canGoBack2();

        void goBack2();

        void openIntent(@NotNull String action, @NotNull String uri);

        void openSignup(@NotNull String signupUrl);

        void launchPurchase(@NotNull PurchaseContext inAppHelper, @NotNull String selectedSku, @NotNull Shop shop);

        void returnToPreviousScreen();

        void showAlert();

        void onSsoProviderSelected(@NotNull SsoProvider ssoProvider);

        /**
         * May return null; the presenter then treats the cookie as empty and leaves the pzuid
         * parameter off the URL.
         */
        @Nullable
        String getCookieValue();

        void closeShop();
    }
}
