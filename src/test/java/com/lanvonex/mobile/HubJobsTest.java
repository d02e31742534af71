package com.lanvonex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanvonex.mobile.fragments.DrillDownFragment;
import com.lanvonex.mobile.fragments.HubFragment;
import com.lanvonex.mobile.fragments.MobilePlayerFragment;
import com.lanvonex.mobile.models.DrawerItem;
import com.quickline.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;
import java.util.List;

/**
 * The highlights hub and its kin, run from the app's start against the stand-in ZAPI server.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HubJobsTest {

    /** The start page: the hub's rows (marquee first, then the carousels) with the server's teasers. */
    @Test
    public void startPageShowsMarqueeAndCarousels() throws Exception {
        AppRun run = new AppRun();
        // The app opens on the highlights (on the first start the hub waits for the session's start page).
        Activity activity = run.launch(null);
        closeDrawer(activity, run);
        RecyclerView rows = activity.findViewById(R.id.hub_carrousels);
        RecyclerView marquee = activity.findViewById(R.id.highlights_marquee);
        String live = ((TextView) marquee.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.highlights_marquee_item_title)).getText().toString();
        List<String> texts = AppRun.texts(activity.getWindow().getDecorView());
        run.server.stop();

        assertTrue(content(activity) instanceof HubFragment);
        assertEquals(4, rows.getAdapter().getItemCount());
        assertTrue(live.length() > 0);
        assertTrue(texts.toString(), texts.contains("Coming up"));
    }

    /** Scrolling a carousel to the end of its first page asks the server for the next page. */
    @Test
    public void scrollingACarouselLoadsItsNextPage() throws Exception {
        AppRun run = new AppRun();
        Activity activity = openHub(run, DrawerItem.HIGHLIGHTS);
        RecyclerView carousel = carousel(activity, run, 1);
        int total = carousel.getAdapter().getItemCount();
        carousel.scrollToPosition(9);
        frames(run);
        carousel.scrollToPosition(15);
        frames(run);
        String title = title(carousel, 15);
        run.server.stop();

        assertTrue("teasers: " + total, total > 10);
        assertTrue("teaser 16 after load more: " + title, title.length() > 0);
    }

    /** "More" on a carousel's header opens the whole collection in the drill-down grid. */
    @Test
    public void headerOpensTheCollectionInTheDrillDown() throws Exception {
        AppRun run = new AppRun();
        Activity activity = openHub(run, DrawerItem.HIGHLIGHTS);
        RecyclerView carousel = carousel(activity, run, 1);
        ((View) carousel.getParent()).findViewById(R.id.carrousel_header_container).performClick();
        frames(run);
        RecyclerView grid = activity.findViewById(R.id.hightlights_drill_down);
        String title = String.valueOf(((android.support.v7.app.AppCompatActivity) activity).getSupportActionBar().getTitle());
        // A collection opened by its id alone, and left before its first page (and so its title) arrives.
        closeDrawer(activity, run);
        ((MobileActivity) activity).openCollection("start-recall", null);
        ((android.support.v7.app.AppCompatActivity) activity).getSupportFragmentManager().executePendingTransactions();
        activity.onBackPressed();
        ((android.support.v7.app.AppCompatActivity) activity).getSupportFragmentManager().executePendingTransactions();
        frames(run);
        String titleBack = String.valueOf(((android.support.v7.app.AppCompatActivity) activity).getSupportActionBar().getTitle());
        run.server.stop();

        assertTrue(content(activity) instanceof DrillDownFragment);
        assertEquals("Coming up", title);
        assertEquals("Coming up", titleBack);
        assertTrue(grid.getAdapter().getItemCount() > 10);
        assertTrue(title(grid, 0).length() > 0);
    }

    /** While a channel plays above, the hub, a carousel's drill-down and On demand show below the player. */
    @Test
    public void drillDownShowsBelowThePlayer() throws Exception {
        AppRun run = new AppRun();
        MobileActivity activity = (MobileActivity) openHub(run, DrawerItem.HIGHLIGHTS);
        activity.openLive("aurora");
        frames(run);
        RecyclerView carousel = carousel(activity, run, 2);
        ((View) carousel.getParent()).findViewById(R.id.carrousel_header_container).performClick();
        frames(run);
        RecyclerView grid = activity.findViewById(R.id.hightlights_drill_down);
        String first = title(grid, 0);
        activity.onDrawerItemSelected(DrawerItem.ON_DEMAND);
        frames(run);
        int onDemand = activity.findViewById(R.id.hub_carrousels).getHeight();
        run.server.stop();

        assertTrue(activity.isPlayerVisible());
        assertTrue(grid.getHeight() > 0);
        assertTrue(first, first.length() > 0 && !first.equals("(not laid out)"));
        assertTrue(onDemand > 0);
    }

    /** A broadcast tile opens the programme's details, an AVOD tile the video's details. */
    @Test
    public void tilesOpenTheirDetails() throws Exception {
        AppRun run = new AppRun();
        Activity activity = openHub(run, DrawerItem.HIGHLIGHTS);
        RecyclerView broadcasts = carousel(activity, run, 1);
        broadcasts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.hightlights_carrousel_item_lower_card).performClick();
        Intent program = shadowOf(activity).getNextStartedActivity();
        RecyclerView avod = carousel(activity, run, 3);
        avod.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.hightlights_carrousel_item_lower_card).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        run.server.stop();

        assertNotNull(program);
        assertTrue(program.getLongExtra("bundle_args_program_id", 0) != 0);
        assertNotNull(video);
        assertNotNull(video.getParcelableExtra("bundle_args_avod"));
    }

    /** The marquee's centred page: a tap on its text opens the broadcast's details. */
    @Test
    public void marqueeTapOpensDetails() throws Exception {
        AppRun run = new AppRun();
        Activity activity = openHub(run, DrawerItem.HIGHLIGHTS);
        RecyclerView marquee = activity.findViewById(R.id.highlights_marquee);
        View page = marquee.findViewHolderForAdapterPosition(2).itemView;
        String title = ((TextView) page.findViewById(R.id.highlights_marquee_item_title)).getText().toString();
        page.findViewById(R.id.highlights_marquee_item_metadata_container).performClick();
        frames(run);
        Intent details = shadowOf(activity).getNextStartedActivity();
        run.server.stop();

        assertTrue(title.length() > 0);
        assertNotNull(details);
        assertTrue(details.getLongExtra("bundle_args_program_id", 0) != 0);
    }

    /** On demand: a film tile opens the film's details, the provider tile the provider's page. */
    @Test
    public void onDemandHubOpensFilmsAndProviderPage() throws Exception {
        AppRun run = new AppRun();
        Activity activity = openHub(run, DrawerItem.ON_DEMAND);
        RecyclerView films = carousel(activity, run, 0);
        films.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.carrousel_item_container).performClick();
        Intent film = shadowOf(activity).getNextStartedActivity();
        films.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.container).performClick();
        frames(run);
        Fragment page = content(activity);
        String title = String.valueOf(((android.support.v7.app.AppCompatActivity) activity).getSupportActionBar().getTitle());
        run.server.stop();

        assertNotNull(film);
        assertNotNull(film.getParcelableExtra("bundle_args_tvod"));
        assertTrue(page instanceof HubFragment);
        assertEquals(3, ((HubFragment) page).getHubType());
        assertEquals("Films", title);
    }

    /** A signed-in viewer's recordings hub shows the recordings page's collection; the highlights then ask for no ad. */
    @Test
    public void recordingsHubShowsItsPage() throws Exception {
        AppRun run = new AppRun();
        Activity activity = run.launch(null);
        login(run);
        ((MobileActivity) activity).onDrawerItemSelected(DrawerItem.HUBTYPE_RECORDINGS);
        frames(run);
        List<String> texts = AppRun.texts(activity.findViewById(R.id.hub_carrousels));
        DrawerItem shown = ((HubFragment) content(activity)).getDrawerItem();
        // Signed in, the session has no ads: the highlights ask for none.
        startedService(activity, "none");
        ((MobileActivity) activity).onDrawerItemSelected(DrawerItem.HIGHLIGHTS);
        frames(run);
        Intent adCall = startedService(activity, "com.lanvonex.player.service.action.HIGHLIGHTS_PHONE");
        run.server.stop();

        assertNull(adCall);
        assertEquals(DrawerItem.HUBTYPE_RECORDINGS, shown);
        assertTrue(texts.toString(), texts.contains("Worth recording"));
    }

    /**
     * A guest session allows ads: the hub asks the ad service for its highlights ad (the stand-in
     * server has no campaign, so no row comes); an ad answer puts an ad row in third place.
     */
    @Test
    public void adRowOnlyWhereTheSessionAllowsAds() throws Exception {
        AppRun run = new AppRun();
        Activity activity = openHub(run, DrawerItem.HIGHLIGHTS);
        RecyclerView rows = activity.findViewById(R.id.hub_carrousels);
        Intent adCall = startedService(activity, "com.lanvonex.player.service.action.HIGHLIGHTS_PHONE");
        assertNotNull(adCall);
        Robolectric.buildIntentService(com.lanvonex.core.service.ZapiService.class, adCall).create().handleIntent();
        frames(run);
        int rowsWithoutAd = rows.getAdapter().getItemCount();

        com.lanvonex.core.service.response.AdResponse ad = new com.google.gson.Gson().fromJson(
                "{\"success\":true,\"ad_unit_id\":\"/hub/medrect\",\"sizes\":[[300,250]]}", com.lanvonex.core.service.response.AdResponse.class);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.lanvonex.player.service.event.AD_HIGHLIGHTS_PHONE")
                .putExtra("com.lanvonex.player.service.extra.AD_INFO", ad));
        frames(run);
        View adRow = row(activity, run, 2);
        run.server.stop();

        assertEquals(4, rowsWithoutAd);
        assertEquals(5, rows.getAdapter().getItemCount());
        assertEquals(R.id.highlights_teaser_collection_ad, adRow.getId());
        assertTrue(((android.view.ViewGroup) adRow).getChildAt(0) instanceof com.google.android.gms.ads.doubleclick.PublisherAdView);
    }

    /** Signs in through the app's own session service (the login screen is the login job's). */
    static void login(AppRun run) throws Exception {
        run.server.addAccount("hub@example.com", "secret");
        final String[] result = new String[1];
        ((com.lanvonex.core.CoreApplication) run.app).getComponent().sessionService().login("hub@example.com", "secret",
                new com.lanvonex.core.service.retrofit.ZapiCallback<com.lanvonex.core.service.response.SessionResponse>() {
                    @Override
                    public void onSuccess(com.lanvonex.core.service.response.SessionResponse data) {
                        result[0] = "ok";
                    }

                    @Override
                    public void onError(com.lanvonex.core.service.retrofit.ZapiException e) {
                        result[0] = "error " + e;
                    }
                });
        run.settle();
        assertEquals("ok", result[0]);
    }

    /** The last service call with the action among those started since the previous look. */
    static Intent startedService(Activity activity, String action) {
        Intent found = null;
        for (Intent started; (started = shadowOf(activity.getApplication()).getNextStartedService()) != null; ) {
            if (action.equals(started.getAction())) {
                found = started;
            }
        }
        return found;
    }

    static Activity openHub(AppRun run, DrawerItem item) throws Exception {
        Activity activity = run.launch(null);
        ((MobileActivity) activity).onDrawerItemSelected(item);
        frames(run);
        return activity;
    }

    /** The inner list of the hub's row, scrolled into view. */
    static RecyclerView carousel(Activity activity, AppRun run, int row) throws Exception {
        return row(activity, run, row).findViewById(R.id.highlights_teaser_collection_carrousel);
    }

    /** The view of the hub's row, scrolled into view. */
    static View row(Activity activity, AppRun run, int row) throws Exception {
        RecyclerView rows = activity.findViewById(R.id.hub_carrousels);
        while (rows.findViewHolderForAdapterPosition(row) == null && rows.canScrollVertically(1)) {
            rows.scrollBy(0, rows.getHeight() / 2);
            frames(run);
        }
        return rows.findViewHolderForAdapterPosition(row).itemView;
    }

    static String title(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? "(not laid out)" : ((TextView) holder.itemView.findViewById(R.id.hightlights_carrousel_item_title)).getText().toString();
    }

    static Fragment content(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.main_container_bottom);
    }

    static void closeDrawer(Activity activity, AppRun run) throws Exception {
        ((DrawerLayout) activity.findViewById(R.id.main_layout_drawer)).closeDrawer(GravityCompat.START, false);
        frames(run);
    }

    /** Lets the main looper run its frames and posted work, then waits for answers. */
    static void frames(AppRun run) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        run.settle();
    }

    /**
     * From the first start (the hub, while the session is still unknown), after login and the
     * channel sync: the marquee's live page shows its channel and play, which starts the player on it.
     */
    @Test
    public void marqueePlayStartsTheChannelAfterLogin() throws Exception {
        AppRun run = new AppRun();
        Activity activity = run.launch(null);
        Fragment first = content(activity);
        GuideJobsTest.login(run);
        closeDrawer(activity, run);
        View page = ((RecyclerView) activity.findViewById(R.id.highlights_marquee)).findViewHolderForAdapterPosition(2).itemView;
        String channel = ((TextView) page.findViewById(R.id.highlights_marquee_item_extra_info)).getText().toString();
        View play = page.findViewById(R.id.highlights_marquee_item_play);
        int shown = play.getVisibility();
        play.performClick();
        PlayerJobsTest.advance(run, 3000);
        Fragment player = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("player");
        com.lanvonex.core.model.StreamInfo playing = ((com.lanvonex.core.CoreApplication) run.app).getComponent().watchManager().getStreamInfo();
        run.server.stop();

        assertTrue(first instanceof HubFragment);
        assertTrue(channel, channel.endsWith("Aurora One HD"));
        assertEquals(View.VISIBLE, shown);
        assertTrue(player instanceof MobilePlayerFragment && player.isVisible());
        assertEquals("aurora", playing.getCid());
    }
}
