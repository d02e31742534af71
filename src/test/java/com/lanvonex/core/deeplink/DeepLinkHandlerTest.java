/*
 * Sends VIEW intents to DeepLinkHandler and records each listener callback through a dynamic
 * proxy. The result string "handled [calls]" captures both the return value and what was opened.
 * An anonymous AppConfig sets the tracking and ads gates for each handler. A SessionService
 * subclass records partner values instead of sending them. The tests cover path routing, id
 * parsing, malformed links, the gates and the partner parameter.
 */
package com.lanvonex.core.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.net.Uri;

import com.lanvonex.core.AppConfig;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.service.response.ZapiSuccessResponse;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.service.retrofit.ZapiCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The rules DeepLinkHandler routes links by: gates, id parsing, malformed links, partner. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeepLinkHandlerTest {

    /**
     * calls is cleared before every open, while partners keeps growing across a whole test.
     */
    private final List<String> calls = new ArrayList<>();
    private final List<String> partners = new ArrayList<>();

    private DeepLinkListener listener() {
        InvocationHandler handler = (proxy, method, args) -> {
            // Logs the method name plus its first argument, with a Uri written as "uri". For
            // example, openLive with "aurora" logs "openLive(aurora)", and a call with no
            // arguments logs its bare name, such as "openGuide".
            calls.add(method.getName() + (args == null ? "" : "(" + (args[0] instanceof Uri ? "uri" : args[0]) + ")"));
            return null;
        };
        return (DeepLinkListener) Proxy.newProxyInstance(DeepLinkListener.class.getClassLoader(), new Class<?>[]{DeepLinkListener.class}, handler);
    }

    private DeepLinkHandler handler(final boolean tracking, final boolean ads) {
        AppConfig config = new AppConfig() {
            @Override
            public boolean isTrackingEnabled() {
                return tracking;
            }

            @Override
            public boolean isAdsEnabled() {
                return ads;
            }
        };
        // Every dependency is null, and only setPartner is overridden; it records the value and
        // never calls back.
        SessionService sessions = new SessionService(null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null) {
            @Override
            public void setPartner(String partner, ZapiCallback<ZapiSuccessResponse> callback) {
                partners.add(partner);
            }
        };
        return new DeepLinkHandler(new ResourceProvider(RuntimeEnvironment.getApplication().getResources(), null, null), sessions, config);
    }

    private String open(DeepLinkHandler handler, String link) {
        calls.clear();
        // A new proxy is made per link, but all of them append to the same calls list.
        boolean handled = handler.handleIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), listener());
        return handled + " " + calls;
    }

    @Test
    public void linksOpenWhatTheirPathNamesAndMalformedOnesOpenNothing() {
        DeepLinkHandler plain = handler(false, false);
        assertEquals("true [openLive(aurora)]", open(plain, "lanvonex://app/live/aurora"));
        assertEquals("true [openChannelNumber(3)]", open(plain, "lanvonex://app/channel-number/3"));
        // A channel number that does not parse is still handled, but nothing is opened.
        assertEquals("true []", open(plain, "lanvonex://app/channel-number/three"));
        assertEquals("true [openRecording(7)]", open(plain, "lanvonex://app/recording/7"));
        assertEquals("true []", open(plain, "lanvonex://app/recording/x7"));
        // Segments after the channel id are ignored, while a watch link with no id opens nothing.
        assertEquals("true [openWatch(kinoplex)]", open(plain, "lanvonex://app/watch/kinoplex/extra"));
        assertEquals("true []", open(plain, "lanvonex://app/watch"));
        // The TV provider's bare program link opens the guide.
        assertEquals("true [openGuide]", open(plain, "content://android.media.tv/program"));
        assertEquals("true [openProgram(uri)]", open(plain, "content://android.media.tv/program/12"));
        assertEquals("true []", open(plain, "lanvonex://app/unknown"));
        // A link with no path is not handled at all; compare the unknown path above, which is
        // handled but opens nothing.
        assertEquals("false []", open(plain, "lanvonex://app"));
        // An intent with no data is not handled.
        assertFalse(plain.handleIntent(new Intent(Intent.ACTION_MAIN), listener()));
    }

    @Test
    public void shopNeedsTrackingAndOnDemandNeedsAdsWhichTakeTheIdBeforeTheFirstHyphen() {
        DeepLinkHandler plain = handler(false, false);
        // With the gates off, these links are still handled but open nothing.
        assertEquals("true []", open(plain, "lanvonex://app/shop"));
        assertEquals("true []", open(plain, "lanvonex://app/ondemand"));

        DeepLinkHandler full = handler(true, true);
        assertEquals("true [openShop]", open(full, "lanvonex://app/shop"));
        assertEquals("true [openOnDemand]", open(full, "lanvonex://app/ondemand"));
        // The id is the text before the first hyphen, so "123-some-title" gives 123. An empty
        // prefix, as in "-title", opens nothing.
        assertEquals("true [openOnDemandWatch(123)]", open(full, "lanvonex://app/ondemand/watch/123-some-title"));
        assertEquals("true [openOnDemandVideos(55)]", open(full, "lanvonex://app/ondemand/videos/55"));
        assertEquals("true []", open(full, "lanvonex://app/ondemand/watch/-title"));
        // An unknown on-demand section opens nothing, even with both gates on.
        assertEquals("true []", open(full, "lanvonex://app/ondemand/other/1"));
    }

    @Test
    public void partnerParameterIsSentWithTheLinkItCameWith() {
        DeepLinkHandler plain = handler(false, false);
        assertEquals("true [openGuide]", open(plain, "lanvonex://app/guide?partner=acme"));
        // An empty partner value is not sent, so only the partner from the guide link reaches
        // setPartner.
        assertEquals("true []", open(plain, "lanvonex://app/unknown?partner="));
        assertEquals("[acme]", partners.toString());
    }
}
