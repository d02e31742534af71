package com.lanvonex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Spinner;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvonex.core.CoreApplication;
import com.lanvonex.core.service.ZapiService;
import com.lanvonex.core.service.response.RecordingResponse;
import com.lanvonex.core.service.response.SessionResponse;
import com.lanvonex.core.service.retrofit.ZapiCallback;
import com.lanvonex.core.service.retrofit.ZapiException;
import com.lanvonex.mobile.components.detail.DetailsActivity;
import com.lanvonex.mobile.components.guide.GuideFavoritesFragment;
import com.lanvonex.mobile.components.guide.GuideFragment;
import com.lanvonex.mobile.models.DrawerItem;
import com.quickline.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Guide jobs from the app's start against the stand-in server. A Robolectric WebView runs no
 * JavaScript, so the tests play the page's part: they call the bridge methods the page calls
 * (guideIsReady, requestPowerGuide, a link tap) and read the lanvonexGuide.* calls the presenter
 * loads into the page.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = GuideJobsTest.PageWebView.class)
public class GuideJobsTest {

    /** Keeps every URL / script each WebView was given. */
    @Implements(WebView.class)
    public static class PageWebView extends ShadowWebView {
        static final Map<Object, List<String>> LOADED = new IdentityHashMap<>();

        @Implementation
        protected void loadUrl(String url) {
            LOADED.computeIfAbsent(this, k -> new ArrayList<>()).add(url);
            super.loadUrl(url);
        }

        static List<String> of(WebView view) {
            return LOADED.computeIfAbsent(Shadow.extract(view), k -> new ArrayList<>());
        }
    }

    // ---- helpers shared with DetailJobsTest ----

    /** Adds an account on the server, logs in through the app's session service and loads channels as the login screen does. */
    static void login(AppRun run) throws Exception {
        run.server.addAccount("viewer@example.org", "secret");
        final boolean[] ok = {false};
        ((CoreApplication) run.app).getComponent().sessionService().login("viewer@example.org", "secret", new ZapiCallback<SessionResponse>() {
            @Override
            public void onSuccess(SessionResponse data) {
                ok[0] = true;
            }

            @Override
            public void onError(ZapiException e) {
            }
        });
        run.settle();
        assertTrue("login", ok[0]);
        new ZapiService.ZapiServiceStarter(run.app).startChannels();
        services(run);
    }

    /** Runs the background service's queued work on a worker thread, as its IntentService would. */
    static void services(AppRun run) throws Exception {
        Intent intent;
        while ((intent = shadowOf((Application) run.app).getNextStartedService()) != null) {
            if (ZapiService.class.getName().equals(intent.getComponent().getClassName())) {
                final Object service = Robolectric.buildIntentService(ZapiService.class, intent).create().get();
                final Method handle = ZapiService.class.getDeclaredMethod("onHandleIntent", Intent.class);
                handle.setAccessible(true);
                final Intent work = intent;
                final Throwable[] error = {null};
                Thread worker = new Thread(() -> {
                    try {
                        handle.invoke(service, work);
                    } catch (Throwable e) {
                        error[0] = e;
                    }
                });
                worker.start();
                worker.join();
                if (error[0] != null) {
                    throw new AssertionError(error[0]);
                }
            }
            run.settle();
        }
    }

    static void record(AppRun run, long programId) throws Exception {
        final boolean[] ok = {false};
        ((CoreApplication) run.app).getComponent().sessionService().addProgramToPlaylist(programId, new ZapiCallback<RecordingResponse>() {
            @Override
            public void onSuccess(RecordingResponse data) {
                ok[0] = true;
            }

            @Override
            public void onError(ZapiException e) {
            }
        }, "test");
        run.settle();
        assertTrue("recorded " + programId, ok[0]);
    }

    static List<WebView> webViews(View view, List<WebView> out) {
        if (view instanceof WebView) {
            out.add((WebView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                webViews(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** The guide page of the all-channels tab (favourites: true for the favourites tab). */
    static WebView page(Activity activity, boolean favourites) {
        for (WebView web : webViews(activity.getWindow().getDecorView(), new ArrayList<WebView>())) {
            Object bridge = shadowOf(web).getJavascriptInterface("lanvonexApp");
            if (bridge instanceof GuideFragment && (bridge instanceof GuideFavoritesFragment) == favourites) {
                return web;
            }
        }
        throw new AssertionError("no guide page");
    }

    static GuideFragment bridge(WebView web) {
        return (GuideFragment) shadowOf(web).getJavascriptInterface("lanvonexApp");
    }

    static Activity openGuide(AppRun run) throws Exception {
        Activity activity = run.launch(null);
        login(run);
        ((MobileActivity) activity).onDrawerItemSelected(DrawerItem.GUIDE);
        run.settle();
        return activity;
    }

    /** The page has loaded and calls guideIsReady: the presenter asks for the current block. */
    static WebView readyPage(AppRun run, Activity activity, boolean favourites) throws Exception {
        WebView web = page(activity, favourites);
        assertTrue(PageWebView.of(web).contains("file:///android_asset/index.html"));
        bridge(web).guideIsReady();
        services(run);
        return web;
    }

    /** The last script that called the given lanvonexGuide function. */
    static String lastCall(WebView web, String function) {
        List<String> loaded = PageWebView.of(web);
        for (int i = loaded.size() - 1; i >= 0; i--) {
            if (loaded.get(i).contains("lanvonexGuide." + function + "(")) {
                return loaded.get(i);
            }
        }
        throw new AssertionError("no " + function + " in " + loaded);
    }

    /** Arguments of the call: a list of the text before the JSON argument plus the JSON itself. */
    static JsonElement jsonArgument(String script, String function) {
        int at = script.lastIndexOf("lanvonexGuide." + function + "(");
        String rest = script.substring(at + function.length() + 15);
        int start = rest.indexOf('{');
        return new JsonParser().parse(rest.substring(start, matchingBrace(rest, start) + 1));
    }

    static long[] range(String script) {
        String rest = script.substring(script.lastIndexOf("lanvonexGuide.setPowerGuide(") + 28);
        String[] parts = rest.split(",");
        return new long[]{Long.parseLong(parts[0].trim()), Long.parseLong(parts[1].trim())};
    }

    private static int matchingBrace(String text, int start) {
        int depth = 0;
        boolean string = false;
        for (int i = start; i < text.length(); i++) {
            char c = text.charAt(i);
            if (string) {
                if (c == '\\') {
                    i++;
                } else if (c == '"') {
                    string = false;
                }
            } else if (c == '"') {
                string = true;
            } else if (c == '{') {
                depth++;
            } else if (c == '}' && --depth == 0) {
                return i;
            }
        }
        throw new AssertionError("unbalanced JSON");
    }

    static Set<String> channelIds(JsonElement channels) {
        Set<String> cids = new HashSet<>();
        for (JsonElement group : channels.getAsJsonObject().getAsJsonArray("channel_groups")) {
            for (JsonElement channel : group.getAsJsonObject().getAsJsonArray("channels")) {
                cids.add(channel.getAsJsonObject().get("cid").getAsString());
            }
        }
        return cids;
    }

    /** The programme of a channel running at the given time in a setPowerGuide answer. */
    static JsonObject programAt(JsonElement guide, String cid, long time) {
        for (JsonElement channel : guide.getAsJsonObject().getAsJsonArray("channels")) {
            if (cid.equals(channel.getAsJsonObject().get("cid").getAsString())) {
                for (JsonElement p : channel.getAsJsonObject().getAsJsonArray("programs")) {
                    JsonObject program = p.getAsJsonObject();
                    if (program.get("s").getAsLong() <= time && time < program.get("e").getAsLong()) {
                        return program;
                    }
                }
            }
        }
        return null;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ---- jobs ----

    @Test
    public void guideShowsServerChannelsAndProgrammesForNowAndMarksRecordings() throws Exception {
        AppRun run = new AppRun();
        Activity activity = openGuide(run);
        WebView web = readyPage(run, activity, false);

        String init = lastCall(web, "setChannels");
        assertEquals(new HashSet<>(Arrays.asList("aurora", "kinoplex", "delta-news", "sportline", "kinderland", "music-box")),
                channelIds(jsonArgument(init, "setChannels")));
        long[] block = range(init);
        assertTrue(block[0] <= now() && now() < block[1]);
        JsonObject current = programAt(jsonArgument(init, "setPowerGuide"), "aurora", now());
        assertNotNull(current);
        assertTrue(init.contains("lanvonexGuide.init();"));

        // A recording made elsewhere is marked on the page.
        long id = current.get("id").getAsLong();
        record(run, id);
        String marks = lastCall(web, "setPvrPrograms");
        run.server.stop();
        assertTrue(marks, marks.contains("setPvrPrograms([" + id + "]"));
    }

    @Test
    public void nowButtonAndScrollingToAnEdgeLoadTheirBlocks() throws Exception {
        AppRun run = new AppRun();
        Activity activity = openGuide(run);
        WebView web = readyPage(run, activity, false);
        long[] first = range(lastCall(web, "setPowerGuide"));

        // Scrolling near the right end of the data: the page asks for the next block.
        bridge(web).requestPowerGuide(first[1], first[1] + 3 * 3600);
        services(run);
        String next = lastCall(web, "setPowerGuide");
        assertEquals(first[1], range(next)[0]);
        assertNotNull(programAt(jsonArgument(next, "setPowerGuide"), "aurora", first[1] + 60));
        assertFalse(next.contains(", true);"));

        // Beyond the last day the page is told it reached the right edge, and nothing is fetched.
        long far = now() + 20 * 86400;
        bridge(web).requestPowerGuide(far, far + 3 * 3600);
        run.settle();
        assertTrue(lastCall(web, "reachedRightEdge").contains("reachedRightEdge(" + far + ", " + (far + 3 * 3600) + ")"));
        assertEquals(null, shadowOf((Application) run.app).peekNextStartedService());

        // Before the first day (the recall days, at least one) the page is told it reached the left edge.
        long early = now() - 10 * 86400;
        bridge(web).requestPowerGuide(early, early + 3 * 3600);
        run.settle();
        assertTrue(lastCall(web, "reachedLeftEdge").contains("reachedLeftEdge(" + early + ", " + (early + 3 * 3600) + ")"));
        assertEquals(null, shadowOf((Application) run.app).peekNextStartedService());

        // "Now" asks for the current block again and has the page replace its data with it.
        activity.findViewById(R.id.guide_fragment_now_button).performClick();
        services(run);
        String now = lastCall(web, "setPowerGuide");
        // The page shows a block of the last day, after its midnight: the day picker shows that day.
        bridge(web).blockDisplayed(now() + 12 * 86400, now() + 12 * 86400 + 7200);
        run.settle();
        Spinner days = bridge(web).getView().findViewById(R.id.fragment_guide_date_spinner);
        run.server.stop();
        long[] block = range(now);
        assertTrue(block[0] <= now() && now() < block[1]);
        assertTrue(now, now.trim().endsWith(", true);"));
        assertEquals(days.getCount() - 1, days.getSelectedItemPosition());
    }

    @Test
    public void favouritesTabShowsOnlyFavouriteChannels() throws Exception {
        AppRun run = new AppRun();
        Activity activity = openGuide(run);
        ChannelJobsTest.clickText(activity, "FAVOURITES");
        run.settle();
        View empty = bridge(readyPage(run, activity, true)).getView().findViewById(R.id.favorites_empty);
        boolean emptyShown = empty.isShown();
        // Two favourites (shown on the Channels screen's Favourites tab): the open page drops its
        // message; then the guide again.
        new ZapiService.ZapiServiceStarter(run.app).startSetFavorites(Arrays.asList("kinoplex", "sportline"));
        services(run);
        boolean emptyStays = empty.isShown();
        ((MobileActivity) activity).onDrawerItemSelected(DrawerItem.CHANNELS);
        run.settle();
        ((MobileActivity) activity).onDrawerItemSelected(DrawerItem.GUIDE);
        run.settle();
        WebView web = readyPage(run, activity, true);
        String init = lastCall(web, "setChannels");
        // One favourite swapped for another (the same count): the open page gets the new channels.
        new ZapiService.ZapiServiceStarter(run.app).startSetFavorites(Arrays.asList("kinoplex", "aurora"));
        services(run);
        String swapped = lastCall(web, "setChannels");
        run.server.stop();

        assertTrue(emptyShown);
        assertFalse(emptyStays);
        assertEquals(new HashSet<>(Arrays.asList("kinoplex", "sportline")), channelIds(jsonArgument(init, "setChannels")));
        assertEquals(new HashSet<>(Arrays.asList("kinoplex", "aurora")), channelIds(jsonArgument(swapped, "setChannels")));
    }

    @Test
    public void tapOnAProgrammeOpensItsDetailsWhosePlayStartsThePlayer() throws Exception {
        AppRun run = new AppRun();
        Activity activity = openGuide(run);
        WebView web = readyPage(run, activity, false);
        long id = programAt(jsonArgument(lastCall(web, "setPowerGuide"), "setPowerGuide"), "kinoplex", now()).get("id").getAsLong();

        // The page's programme link, as index.html builds it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "lanvonex://lanvonex.com/program/" + id + "?cid=kinoplex"));
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals("lanvonex://lanvonex.com/program/kinoplex/" + id, link.getDataString());

        // The system hands the link back to the (single-task) MobileActivity, which opens details.
        Method onNewIntent = MobileActivity.class.getDeclaredMethod("onNewIntent", Intent.class);
        onNewIntent.setAccessible(true);
        onNewIntent.invoke(activity, link);
        run.settle();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("kinoplex", details.getStringExtra("bundle_args_channel_id"));
        assertEquals(id, details.getLongExtra("bundle_args_program_id", 0));

        // Play on the (live) programme's details: the result goes back and the player opens.
        Activity shown = Robolectric.buildActivity(DetailsActivity.class, details).setup().get();
        run.settle();
        services(run);
        shown.findViewById(R.id.play_button).performClick();
        run.settle();
        shadowOf(activity).receiveResult(details, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
        run.settle();
        run.server.stop();
        assertEquals(97, shadowOf(shown).getResultCode());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_container_top).getVisibility());
        assertTrue(((MobileActivity) activity).getSupportFragmentManager().findFragmentById(R.id.main_container_top)
                instanceof com.lanvonex.mobile.fragments.MobilePlayerFragment);
    }
}
