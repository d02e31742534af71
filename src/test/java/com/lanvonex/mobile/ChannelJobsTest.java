/*
 * Runs end-to-end channel scenarios under Robolectric: each test builds an AppRun with its local
 * server, logs in through the session service, queues ZapiService jobs with its starter and drains
 * them with runStartedServices. Each intent is handled on a worker thread while the main looper is
 * idled. Results are read from the channel content provider, the EPG repository, the on-screen
 * views and the local broadcasts gathered by listen. Listeners must be registered before the job
 * runs. Each test stops the server once every read that needs it is done, then asserts on the
 * values it collected.
 */
package com.lanvonex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvonex.core.AppConfig;
import com.lanvonex.core.CoreApplication;
import com.lanvonex.core.model.PowerGuide;
import com.lanvonex.core.model.ProgramInfo;
import com.lanvonex.core.provider.ChannelContract;
import com.lanvonex.core.service.ZapiService;
import com.lanvonex.core.service.response.SessionResponse;
import com.lanvonex.core.service.retrofit.ZapiCallback;
import com.lanvonex.core.service.retrofit.ZapiException;
import com.lanvonex.mobile.models.DrawerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.schedulers.Schedulers;

/**
 * Channels, favourites, the background sync and the live preview, run from the launcher against
 * the stand-in server with a logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChannelJobsTest {

    /**
     * Prefixes only: a test appends an event or extra name to build the broadcast action or extra
     * key it checks, for example EVENT + "CHANNEL_UPDATE".
     */
    private static final String EVENT = "com.lanvonex.player.service.event.";
    private static final String EXTRA = "com.lanvonex.player.service.extra.";
    /**
     * Channel ids in the order the provider must list them after a sync; the live preview test
     * expects its rows in this same order.
     */
    private static final List<String> SERVER_CIDS =
            Arrays.asList("aurora", "kinoplex", "delta-news", "sportline", "kinderland", "music-box");

    @Test
    public void syncStoresTheServersChannelsAndGuideAndSendsItsEvent() throws Exception {
        AppRun run = new AppRun();
        // Registered before startLoggedIn, because a broadcast sent before registration is never
        // added to the list, and the test expects exactly one CHANNEL_UPDATE.
        List<Intent> events = listen(run.app, EVENT + "CHANNEL_UPDATE");
        Activity activity = startLoggedIn(run);
        List<String> cids = favouriteOrder(run.app, false);
        PowerGuide guide = storedGuide(run.app);
        run.server.stop();

        assertEquals(SERVER_CIDS, cids);
        for (String cid : SERVER_CIDS) {
            // assertNotSame compares by reference, as the tests elsewhere compare with ==, with
            // the cid as the failure message; every server channel must have a programme on now.
            assertNotSame(cid, PowerGuide.INVALID_PROGRAM_INFO, guide.getNow(cid));
        }
        assertEquals(1, events.size());
        assertTrue(events.get(0).getBooleanExtra(EXTRA + "SUCCESS", false));
        assertTrue(activity instanceof MobileActivity);
    }

    @Test
    public void channelsDrawerListsTheChannelsWithTheirProgrammeOnNow() throws Exception {
        AppRun run = new AppRun();
        MobileActivity activity = startLoggedIn(run);
        activity.onDrawerItemSelected(DrawerItem.CHANNELS);
        run.settle();
        // Collects every text in the window in view order; the assertions below rely on that order
        // to pair a channel title with the text after it.
        List<String> texts = AppRun.texts(activity.getWindow().getDecorView());
        ProgramInfo now = storedGuide(run.app).getNow("aurora");
        clickText(activity, "Kinoplex HD");
        run.settle();
        boolean playerShown = activity.getSupportFragmentManager().findFragmentByTag("player") != null;
        // The server's stats are read as raw text before it stops; the later check is a plain
        // substring match, so the JSON must be written without a space after the colon.
        String stats = new String(new java.net.URL(run.server.url() + "standin/stats").openStream().readAllBytes(), "UTF-8");
        run.server.stop();

        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("ALL CHANNELS", "FAVOURITES",
                "Aurora One HD", "Kinoplex HD", "Delta News 24", "Sportline HD", "Kinderland", "Music Box HD")));
        // If the title were missing, indexOf would give -1; the containsAll assertion above fails
        // first in that case, so row + 1 is a real row.
        int row = texts.indexOf("Aurora One HD");
        assertEquals(now.getTitle(), texts.get(row + 1));
        assertTrue(playerShown);
        assertTrue(stats, stats.contains("\"streams_started\":1"));
    }

    @Test
    public void favouriteAddedShowsInTheFavouritesTabAndIsRemovedAgain() throws Exception {
        AppRun run = new AppRun();
        List<Intent> events = listen(run.app, EVENT + "FAVORITES_SET_RESPONSE");
        MobileActivity activity = startLoggedIn(run);
        activity.onDrawerItemSelected(DrawerItem.CHANNELS);
        run.settle();
        // The favourites tab must be open first, because favouritesShown asserts the pager is on
        // its second page.
        clickText(activity, "FAVOURITES");
        run.settle();
        // Under Robolectric the starter's service starts are only recorded; nothing runs until
        // runStartedServices drains them.
        ZapiService.ZapiServiceStarter starter = new ZapiService.ZapiServiceStarter(run.app);

        // What the programme sheet's "add to favourites" sends: the favourites with the channel added.
        starter.startSetFavorites(Collections.singletonList("kinoplex"));
        runStartedServices(run);
        List<String> added = favouritesShown(activity);
        List<String> stored = favouriteOrder(run.app, true);
        starter.startSetFavorites(Collections.<String>emptyList());
        runStartedServices(run);
        List<String> removed = favouritesShown(activity);
        List<String> storedAfter = favouriteOrder(run.app, true);
        run.server.stop();

        assertEquals(Collections.singletonList("Kinoplex HD"), added);
        // The provider's favourites are read back from the server after the update.
        assertEquals(Collections.singletonList("kinoplex"), stored);
        assertEquals(Collections.emptyList(), removed);
        assertEquals(Collections.emptyList(), storedAfter);
        // The events arrive in update order: index 0 is the one-channel update, index 1 the
        // emptying one.
        assertEquals(1, events.get(0).getIntExtra(EXTRA + "FAVORITES_COUNT", -1));
        assertEquals(0, events.get(1).getIntExtra(EXTRA + "FAVORITES_COUNT", -1));
    }

    /**
     * Where the brand has favourites (AppConfig.isFavoritesEnabled, off in this build, turned on here
     * by a brand's AppConfig subclass): a teaser's programme sheet offers to add its channel, which
     * makes the channel a favourite.
     */
    @Test
    @Config(shadows = LoginJobsTest.Brand.class)
    public void withFavouritesOnTheProgrammeSheetAddsItsChannelToTheFavourites() throws Exception {
        // The Brand shadow reads this static config; it is set first, before the app run is
        // created, so the app sees favourites turned on.
        LoginJobsTest.Brand.config = new AppConfig() {
            @Override
            public boolean isFavoritesEnabled() {
                return true;
            }
        };
        AppRun run = new AppRun();
        MobileActivity activity = startLoggedIn(run);
        activity.onDrawerItemSelected(DrawerItem.HIGHLIGHTS);
        HubJobsTest.frames(run);
        RecyclerView carousel = HubJobsTest.carousel(activity, run, 1);
        // Position 9 of the second carousel is scrolled in and laid out by the frames call below;
        // findViewHolderForAdapterPosition returns null for an item that is not laid out.
        carousel.scrollToPosition(9);
        HubJobsTest.frames(run);
        String title = HubJobsTest.title(carousel, 9);
        carousel.findViewHolderForAdapterPosition(9).itemView.findViewById(com.quickline.player.R.id.more_info_text_view).performClick();
        run.settle();
        // Tapping the sheet's option queues a favourites update, which the next runStartedServices
        // call runs against the server.
        RecordingJobsTest.tap(ShadowDialog.getLatestDialog(), "Add channel to favorites");
        runStartedServices(run);
        List<String> added = favouriteOrder(run.app, true);
        run.server.stop();

        assertEquals(added.toString(), 1, added.size());
        boolean onIt = false;
        // The added channel is not known in advance, so it is checked through the guide. The
        // teaser's title must appear among that channel's stored programmes, and |= keeps onIt
        // true once any one matches.
        for (ProgramInfo programme : storedGuide(run.app).getGuide().get(added.get(0))) {
            onIt |= title.equals(programme.getTitle());
        }
        assertTrue(title, onIt);
    }

    @Test
    public void livePreviewShowsEveryChannelWithItsProgrammeOnNow() throws Exception {
        AppRun run = new AppRun();
        MobileActivity activity = startLoggedIn(run);
        activity.onDrawerItemSelected(DrawerItem.LIVE_PREVIEW);
        run.settle();
        View grid = activity.findViewById(com.quickline.player.R.id.live_preview_recyclerview);
        List<String> texts = AppRun.texts(grid);
        PowerGuide guide = storedGuide(run.app);
        run.server.stop();

        // An exact match: any extra text in the grid, or a different row order, fails the test.
        assertEquals(Arrays.asList(
                "Aurora One HD", guide.getNow("aurora").getTitle(),
                "Kinoplex HD", guide.getNow("kinoplex").getTitle(),
                "Delta News 24", guide.getNow("delta-news").getTitle(),
                "Sportline HD", guide.getNow("sportline").getTitle(),
                "Kinderland", guide.getNow("kinderland").getTitle(),
                "Music Box HD", guide.getNow("music-box").getTitle()), texts);
    }

    /**
     * Error paths of the sync: without a login the channel call is not made; a favourites update the
     * server refuses reports an error and leaves the favourites as they were; a guide update inside
     * the range already loaded is not fetched again.
     */
    @Test
    public void syncErrorsAndRepeatedGuideUpdates() throws Exception {
        AppRun run = new AppRun();
        List<Intent> channelEvents = listen(run.app, EVENT + "CHANNEL_UPDATE");
        List<Intent> favouriteEvents = listen(run.app, EVENT + "FAVORITES_SET_RESPONSE");
        // Launched without a login: the startup jobs run logged out, and the provider must be left
        // with no channel rows.
        run.launch(null);
        runStartedServices(run);
        int rowsBeforeLogin = favouriteOrder(run.app, false).size();

        login(run);
        ZapiService.ZapiServiceStarter starter = new ZapiService.ZapiServiceStarter(run.app);
        starter.startChannels();
        // The server refuses this list, which holds an unknown cid, so the event carries ERROR and
        // the favourites stay empty. Only one CHANNEL_UPDATE is expected over the whole test, from
        // the startChannels call after login.
        starter.startSetFavorites(Arrays.asList("kinoplex", "no-such-channel"));
        runStartedServices(run);
        List<String> favourites = favouriteOrder(run.app, true);

        com.lanvonex.core.AppPreferences prefs = ((CoreApplication) run.app).getComponent().appPreferences();
        // The first update stores the loaded range in the preferences; start and end are kept for
        // the later comparisons.
        starter.startEpgUpdate(true);
        runStartedServices(run);
        long start = prefs.getEpgStart();
        long end = prefs.getEpgEnd();
        // (the logout's way: subscribed without waiting, as its Completable never completes)
        ((CoreApplication) run.app).getComponent().epgRepository().deleteAllShows()
                .subscribeOn(Schedulers.io()).subscribe();
        // Polls at most 100 times at 20 ms, about two seconds, for the background delete to empty
        // the guide, seen as aurora having no programme on now.
        for (int i = 0; i < 100 && storedGuide(run.app).getNow("aurora") != PowerGuide.INVALID_PROGRAM_INFO; i++) {
            Thread.sleep(20);
        }
        // Same range as before: expected not to be fetched, so aurora stays without a programme.
        starter.startEpgUpdate(true);
        runStartedServices(run);
        ProgramInfo afterRepeat = storedGuide(run.app).getNow("aurora");
        // Moves the stored start 3600 later. The next update's range then begins before it and is
        // fetched. For a start S, the stored value becomes S + 3600, and after the fetch
        // getEpgStart must be S again.
        prefs.updateEpgStart(start + 3600, true);
        starter.startEpgUpdate(true);
        runStartedServices(run);
        ProgramInfo afterOutside = storedGuide(run.app).getNow("aurora");
        long startAfterOutside = prefs.getEpgStart();
        // No ad for a logged-in viewer: the banner request reports an error. Recall activation
        // (no starter method: sent as the starter's intents are) answers with its event.
        List<Intent> adEvents = listen(run.app, EVENT + "AD_BANNER");
        // Both listeners are registered only now, so they catch just the two requests sent below.
        List<Intent> recallEvents = listen(run.app, EVENT + "ACTIVATE_RECALL");
        starter.startAdBanner();
        // Recall activation has no starter method, so its intent is built by hand with the action
        // string.
        run.app.startService(new Intent(run.app, ZapiService.class).setAction("com.lanvonex.player.service.action.ACTIVATE_RECALL"));
        runStartedServices(run);
        run.server.stop();

        assertEquals(1, adEvents.size());
        assertTrue(adEvents.get(0).getBooleanExtra(EXTRA + "ERROR", false));
        assertEquals(1, recallEvents.size());
        assertTrue(recallEvents.get(0).hasExtra(EXTRA + "ACTIVATE_RECALL"));
        assertEquals(0, rowsBeforeLogin);
        assertEquals(1, channelEvents.size());
        assertEquals(Collections.emptyList(), favourites);
        assertEquals(1, favouriteEvents.size());
        assertTrue(favouriteEvents.get(0).getBooleanExtra(EXTRA + "ERROR", false));
        assertTrue(start > 0 && end > start);
        // The same range again: not fetched, so the emptied guide stays empty.
        assertTrue(afterRepeat == PowerGuide.INVALID_PROGRAM_INFO);
        // A range starting before the stored one: fetched, and the stored start moved back.
        assertTrue(afterOutside != PowerGuide.INVALID_PROGRAM_INFO);
        assertEquals(start, startAfterOutside);
    }

    // ---- helpers ----

    /** Launches the app, logs in and starts the sync as the login screen does on success, then runs it. */
    static MobileActivity startLoggedIn(AppRun run) throws Exception {
        // Services queued at launch are drained before login, so they run while logged out, as in
        // a real start.
        Activity activity = run.launch(null);
        runStartedServices(run);
        login(run);
        ZapiService.ZapiServiceStarter starter = new ZapiService.ZapiServiceStarter(run.app);
        // Channels, guide and catalog are queued in this order and drained together by a single
        // runStartedServices call.
        starter.startChannels();
        starter.startPowerGuide();
        starter.startCatalog();
        runStartedServices(run);
        return (MobileActivity) activity;
    }

    static void login(AppRun run) throws Exception {
        run.server.addAccount("viewer@example.com", "secret");
        // A one-element array, because the anonymous callback can only write into an effectively
        // final local. It ends up holding the response, the exception, or null if the callback
        // never ran.
        final Object[] result = new Object[1];
        ((CoreApplication) run.app).getComponent().sessionService().login("viewer@example.com", "secret",
                new ZapiCallback<SessionResponse>() {
                    @Override
                    public void onSuccess(SessionResponse data) {
                        result[0] = data;
                    }

                    @Override
                    public void onError(ZapiException e) {
                        result[0] = e;
                    }
                });
        run.settle();
        // Fails on both the exception and the null case; the message shows what came back.
        assertTrue(String.valueOf(result[0]), result[0] instanceof SessionResponse);
    }

    /**
     * Runs the services the app started, as Android would run an IntentService: created on the
     * main thread, each intent handled on a worker thread (the EPG database refuses the main one).
     */
    static void runStartedServices(AppRun run) throws Exception {
        Intent intent;
        // The queue is read afresh on every pass, so services started while a job is handled are
        // also run before this returns.
        while ((intent = shadowOf((Application) run.app).getNextStartedService()) != null) {
            // Intents for other services are taken off the queue and dropped without running.
            if (!ZapiService.class.getName().equals(intent.getComponent().getClassName())) {
                continue;
            }
            final Intent work = intent;
            // The service is created on the main thread, as Android does. onHandleIntent is
            // protected, so it is called through reflection on the worker thread.
            final ZapiService service = Robolectric.buildIntentService(ZapiService.class, work).create().get();
            final Throwable[] failure = new Throwable[1];
            Thread worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ReflectionHelpers.callInstanceMethod(service, "onHandleIntent",
                                ReflectionHelpers.ClassParameter.from(Intent.class, work));
                    } catch (Throwable t) {
                        failure[0] = t;
                    }
                }
            });
            worker.start();
            // While the worker runs, the main looper is idled every 20 ms, so anything the job
            // posts to the main thread runs instead of waiting.
            while (worker.isAlive()) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            service.onDestroy();
            if (failure[0] != null) {
                // A worker failure is rethrown here, after onDestroy, with the intent's action as
                // the message.
                throw new AssertionError(work.getAction(), failure[0]);
            }
            run.settle();
        }
    }

    /** The provider's channels in list order, or only the favourites in favourite order. */
    static List<String> favouriteOrder(Context context, boolean favouritesOnly) {
        // A favourite value of -1 marks a channel that is not a favourite. Sorting by favourite
        // gives the favourites order; otherwise rows sort by group, then position within the
        // group.
        List<String> cids = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(ChannelContract.ChannelsTable.CONTENT_URI,
                new String[]{"cid"}, favouritesOnly ? "favorite != -1" : null, null,
                favouritesOnly ? "favorite ASC" : "group_position ASC, position ASC")) {
            while (cursor.moveToNext()) {
                cids.add(cursor.getString(0));
            }
        }
        return cids;
    }

    static PowerGuide storedGuide(Context context) {
        // Blocks until the repository's first emission. It subscribes on the io scheduler because
        // the EPG database refuses the main thread.
        return ((CoreApplication) context).getComponent().epgRepository().getPowerGuide()
                .subscribeOn(Schedulers.io()).blockingFirst();
    }

    static List<Intent> listen(Context context, String action) {
        // The returned list keeps filling for as long as the receiver stays registered, so a test
        // reads it after the jobs have run.
        final List<Intent> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(action));
        return received;
    }

    /** The channel titles of the favourites page (the pager's second page). */
    static List<String> favouritesShown(MobileActivity activity) {
        android.support.v4.view.ViewPager pager = activity.findViewById(com.quickline.player.R.id.fragment_tabs_viewpager);
        // Index 1 is the favourites page; the tab must be selected beforehand.
        assertEquals(1, pager.getCurrentItem());
        View page = null;
        // The last ChannelFavoriteFragment among the content fragment's children wins; if there is
        // none, page stays null and the lookup below throws.
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager()
                .findFragmentByTag("content").getChildFragmentManager().getFragments()) {
            if (f instanceof com.lanvonex.mobile.components.channel.list.ChannelFavoriteFragment) {
                page = f.getView();
            }
        }
        List<String> titles = new ArrayList<>();
        View list = page.findViewById(com.quickline.player.R.id.channel_list_recyclerview);
        android.support.v7.widget.RecyclerView recycler = (android.support.v7.widget.RecyclerView) list;
        // Only child views attached to the recycler are read, so only laid-out rows appear, in the
        // order they are attached.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            titles.add(((android.widget.TextView) recycler.getChildAt(i)
                    .findViewById(com.quickline.player.R.id.list_item_channel_title)).getText().toString());
        }
        return titles;
    }

    static void clickText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Matches views whose text contains the given string, ignoring case; the first match is
        // used.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertFalse(text, found.isEmpty());
        View view = found.get(0);
        // The matched text view is often not clickable itself, so the walk goes up to the nearest
        // clickable ancestor, stopping at the view root.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
