package com.lanvonex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.amazon.device.iap.StandInPurchases;
import com.amazon.device.iap.model.ProductType;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvonex.core.AppConfig;
import com.lanvonex.core.config.CatalogStoreFactory;
import com.lanvonex.core.deeplink.DeepLinkHandler;
import com.lanvonex.core.di.app.AppComponent;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.provider.UriProvider;
import com.lanvonex.core.service.ZapiService;
import com.lanvonex.mobile.components.factory.ShopFragment;
import com.lanvonex.mobile.components.factory.ShopPresenter;
import com.lanvonex.mobile.models.DrawerItem;
import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.billing.PurchaseContext;
import com.lanvonex.core.billing.PurchaseData;
import com.lanvonex.core.model.Shop;
import com.lanvonex.core.service.response.SessionResponse;
import com.lanvonex.core.service.response.ZapiSuccessResponse;
import com.lanvonex.core.service.retrofit.ZapiCallback;
import com.lanvonex.core.service.retrofit.ZapiException;
import com.lanvonex.core.util.PurchaseSubscriber;
import com.quickline.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import standin.zapi.ZapiServer;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ShopJobsTest {

    static int subscribeRequests(ZapiServer server) throws Exception {
        try (InputStream in = new URL(server.url() + "standin/stats").openStream()) {
            JsonObject stats = new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            return stats.get("subscribe_requests").getAsInt();
        }
    }

    /** Records how one server call ended: its internal error code, or 0 for success. */
    static final class Result<T> implements ZapiCallback<T> {
        final List<Integer> codes = new ArrayList<>();

        @Override
        public void onSuccess(T data) {
            codes.add(0);
        }

        @Override
        public void onError(ZapiException e) {
            codes.add(e.isNetworkError() ? -1 : e.getInternalCode());
        }
    }

    /**
     * The shop shows the session's shop page with the app's deep links; its links open an
     * external page, take a login's cookie and fetch the session, and a purchase (this brand has
     * no store configured) only shows an alert: no store purchase, no error page, no receipt.
     */
    @Test
    public void shopPageOpensAndFollowsItsLinks() throws Exception {
        AppRun run = new AppRun();
        // The drawer's shop entry and shop deep link are off by the brand's config; the app opens the
        // shop when a locked recording asks for a purchase: the subscription does not include
        // Kinoplex, and the playlist has its film of the last cycle (Paper Moons).
        run.server.setChannelAvailability("kinoplex", "subscribable");
        Activity activity = SettingsJobsTest.startLoggedIn(run);
        long film = 200_000_000L + (System.currentTimeMillis() / 1000 / 13800 - 1) * 3;
        SettingsJobsTest.component(run).zapiApi().addProgramToPlaylist(film, null).execute();
        PlayerJobsTest.runStartedServices(run);
        ((MobileActivity) activity).onDrawerItemSelected(DrawerItem.RECORDINGS);
        for (int i = 0; i < 3; i++) {
            run.settle();
        }
        View row = RecordingJobsTest.row(activity.findViewById(R.id.main_container_bottom), "Paper Moons");
        boolean locked = row.findViewById(R.id.list_item_recordings_lock_icon).getVisibility() == View.VISIBLE;
        row.findViewById(R.id.list_item_recording_root).performClick();
        run.settle();
        // The row explains that the channel needs another subscription; the dialog's OK leads to the shop.
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run.settle();
        WebView web = activity.findViewById(R.id.shop_webview);
        String page = shadowOf(web).getLastLoadedUrl();
        WebViewClient client = shadowOf(web).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(web, "lanvonex://app/externalLink?url=http%3A%2F%2Fexample.org%2Fx"));
        Intent external = shadowOf(activity).getNextStartedActivity();
        assertTrue(client.shouldOverrideUrlLoading(web, "lanvonex://app/purchase?selectedSku=premium.monthly&iapErrorUrl=x"));
        run.settle();
        boolean alert = ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        String afterPurchase = shadowOf(web).getLastLoadedUrl();
        assertFalse(client.shouldOverrideUrlLoading(web, "lanvonex://app/login?pzuid=cookie-1"));
        run.settle();
        String cookie = SettingsJobsTest.component(run).settingsProvider().getCookieValue();
        int receipts = subscribeRequests(run.server);
        // Back goes back in the shop's page, then leaves the shop for the start screen.
        web.loadUrl(run.server.url() + "shop?page=2");
        HubJobsTest.closeDrawer(activity, run);
        activity.onBackPressed();
        Object inShop = HubJobsTest.content(activity);
        activity.onBackPressed();
        run.settle();
        Object left = HubJobsTest.content(activity);
        run.server.stop();

        assertTrue(locked);
        assertTrue(page, page.startsWith(run.server.url() + "shop?"));
        assertTrue(page, page.contains("loginUrl=lanvonex%3A%2F%2Fapp%2Flogin") && page.contains("purchaseUrl=lanvonex%3A%2F%2Fapp%2Fpurchase"));
        assertEquals("http://example.org/x", external.getDataString());
        assertTrue(alert);
        assertEquals(page, afterPurchase);
        assertEquals("cookie-1", cookie);
        assertEquals(0, receipts);
        assertTrue(inShop instanceof ShopFragment);
        assertTrue(String.valueOf(left), left instanceof com.lanvonex.mobile.fragments.HubFragment && !activity.isFinishing());
    }

    /**
     * A store receipt goes to zapi/account/subscribe, which refuses an unpaid one (code 321, not
     * kept); a receipt that cannot reach the server is kept (and blocks new purchases from being
     * handed on) and is sent again when the next logged-in session starts.
     */
    @Test
    public void receiptsAreRefusedUnpaidAndKeptWhenUnsent() throws Exception {
        AppRun run = new AppRun();
        SettingsJobsTest.startLoggedIn(run);
        PurchaseSubscriber subscriber = new PurchaseSubscriber(SettingsJobsTest.component(run).sessionService(),
                SettingsJobsTest.component(run).appPreferences(), SettingsJobsTest.component(run).tracker());
        AppPreferences prefs = SettingsJobsTest.component(run).appPreferences();
        PurchaseData purchase = new PurchaseData(run.app.getPackageName(), "premium.monthly", null, "receipt-1");

        Result<ZapiSuccessResponse> refused = new Result<>();
        subscriber.submitAmazonPurchase(purchase, "store-user", refused);
        run.settle();
        assertEquals("[321]", refused.codes.toString());
        assertNull(prefs.getFailedSubscription());

        int port = run.server.port();
        run.server.stop();
        Result<ZapiSuccessResponse> unsent = new Result<>();
        subscriber.submitAmazonPurchase(purchase, "store-user", unsent);
        run.settle();
        assertEquals("[-1]", unsent.codes.toString());
        assertNotNull(prefs.getFailedSubscription());
        // While one is kept, a new purchase is not handed on (nor one from an unknown shop).
        assertFalse(subscriber.handlePurchase("premium.monthly", purchase, Shop.AMAZON, new PurchaseContext(run.app)));
        prefs.setFailedSubscription(null);
        assertFalse(subscriber.handlePurchase("premium.monthly", purchase, null, new PurchaseContext(run.app)));
        subscriber.submitAmazonPurchase(purchase, "store-user", null);
        run.settle();
        assertNotNull(prefs.getFailedSubscription());

        ZapiServer again = ZapiServer.start(port);
        again.addAccount("a@b.c", "secret");
        SettingsJobsTest.component(run).sessionService().fetchSessionWithReset(null, false);
        run.settle();
        Result<SessionResponse> session = new Result<>();
        SettingsJobsTest.component(run).sessionService().login("a@b.c", "secret", session);
        run.settle();
        int beforeStart = subscribeRequests(again);
        SettingsJobsTest.component(run).sessionService().fetchSessionWithReset(null, false);
        run.settle();
        int afterStart = subscribeRequests(again);
        again.stop();
        assertEquals("[0]", session.codes.toString());
        assertEquals(0, beforeStart);
        assertEquals(1, afterStart);
    }

    /** The billing stand-in sells nothing: a purchase, even of a SKU granted before, ends failed and is never verified. */
    @Test
    public void billingPurchasesComeBackUnpaid() throws Exception {
        AppRun run = new AppRun();
        final List<String> heard = new ArrayList<>();
        PurchaseContext billing = new PurchaseContext(run.app);
        billing.setListener(new PurchaseContext.Listener() {
            @Override
            public void onShopAvailable(Shop shop) {
                heard.add("available " + shop);
            }

            @Override
            public void onShopUnavailable(Shop shop) {
                heard.add("unavailable " + shop);
            }

            @Override
            public void onPurchaseResult(int resultCode) {
                heard.add("result " + resultCode);
            }

            @Override
            public void verifyPurchase(Shop shop, PurchaseData purchase) {
                heard.add("verify " + purchase.getToken());
            }
        });
        billing.startPurchase("premium.monthly", Shop.ANDROID, null);
        billing.startPurchase("premium.monthly", Shop.AMAZON, null);
        run.settle();
        StandInPurchases.grant("premium.yearly", ProductType.SUBSCRIPTION);
        billing.startPurchase("premium.yearly", Shop.AMAZON, null);
        run.settle();
        StandInPurchases.clear();
        run.server.stop();
        assertEquals("[result 9008, result 9008, result 9008]", heard.toString());
    }

    /**
     * Where the brand gives the shop a store (here a variant with Play billing, handed to the
     * presenter with setShop as a host would; nothing in the app calls it), the page's
     * purchase link starts the store's purchase and leaves the shop; the billing stand-in answers
     * unpaid, so the shop loads its purchase error page, sends no receipt and grants nothing.
     */
    @Test
    public void storePurchaseFromTheShopEndsOnItsErrorPage() throws Exception {
        AppRun run = new AppRun();
        Activity activity = SettingsJobsTest.startLoggedIn(run);
        ((MobileActivity) activity).onPurchaseRequested();
        run.settle();
        ShopFragment shop = (ShopFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("content");
        AppComponent app = SettingsJobsTest.component(run);
        AppConfig variant = new AppConfig() {
            @Override
            public Shop getShop() {
                return Shop.ANDROID;
            }
        };
        ResourceProvider resources = new ResourceProvider(app.resources(), app.configProvider(), app.settingsStore());
        shop.presenter = new ShopPresenter(resources, new PurchaseContext(run.app), variant, app.sessionStore(), new UriProvider(),
                new DeepLinkHandler(resources, app.sessionService(), variant), app.settingsProvider(), app.sessionService(),
                new PurchaseSubscriber(app.sessionService(), app.appPreferences(), app.tracker()),
                CatalogStoreFactory.create(() -> run.app).get(), new ZapiService.ZapiServiceStarter(run.app), app.tracker());
        shop.presenter.setView(shop);
        shop.presenter.onStart();
        shop.presenter.setShop(Shop.ANDROID);
        WebView web = activity.findViewById(R.id.shop_webview);
        boolean handled = shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "lanvonex://app/purchase?selectedSku=premium.monthly"
                + "&iapSuccessUrl=http%3A%2F%2Fshop.test%2Fpaid&iapErrorUrl=http%3A%2F%2Fshop.test%2Funpaid");
        String page = shadowOf(web).getLastLoadedUrl();
        run.settle();
        Object content = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("content");
        int receipts = subscribeRequests(run.server);
        run.server.stop();

        assertTrue(handled);
        assertTrue(page, page.startsWith("http://shop.test/unpaid?"));
        assertFalse(String.valueOf(content), content instanceof ShopFragment);
        assertEquals(0, receipts);
    }
}
