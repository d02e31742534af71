/*
 * Drives the phone app's film-rental screens end to end under Robolectric, against the local test
 * server held by AppRun. The single test first records what the screens show and what the server
 * reports at each step: the drawer's films entry, a film's details activity, the rental dialogs,
 * my films and playback. It checks all of it only after stopping the server. The static helpers
 * support that path: one turns a service callback into a list after settling, one clicks a film
 * teaser by its text, one takes the next DetailsActivity launch from the shadow activity, and one
 * reads the server's started-stream count.
 */
package com.lanvonex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lanvonex.core.model.TvodFilm;
import com.lanvonex.core.model.WatchListResponse;
import com.lanvonex.core.service.response.TvodRentalsResponse;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.service.retrofit.ZapiCallback;
import com.lanvonex.core.service.retrofit.ZapiException;
import com.lanvonex.mobile.components.detail.DetailsActivity;
import com.lanvonex.mobile.models.DrawerItem;
import com.quickline.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TvodJobsTest {

    /**
     * Calls the given service method with a callback that collects each success and turns an error
     * into an AssertionError thrown from the callback. It then settles the run so the response
     * arrives before the list is returned. Callers take get(0), so a call that never answers fails
     * with an IndexOutOfBoundsException instead of passing silently.
     */
    static <T> List<T> fetch(AppRun run, java.util.function.Consumer<ZapiCallback<T>> call) throws Exception {
        final List<T> out = new ArrayList<>();
        call.accept(new ZapiCallback<T>() {
            @Override
            public void onSuccess(T data) {
                out.add(data);
            }

            @Override
            public void onError(ZapiException e) {
                throw new AssertionError(e);
            }
        });
        run.settle();
        return out;
    }

    /** The first film teaser of a list whose texts include the title, clicked. */
    static boolean clickFilm(RecyclerView list, String title) {
        // Only positions with a bound view holder are checked. findViewHolderForAdapterPosition
        // gives null for a teaser that is not laid out, so a film scrolled out of view is reported
        // as not found.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && AppRun.texts(holder.itemView).contains(title)) {
                // Falls back to the whole item view when the holder has no
                // carrousel_item_container child.
                View card = holder.itemView.findViewById(R.id.carrousel_item_container);
                (card != null ? card : holder.itemView).performClick();
                return true;
            }
        }
        return false;
    }

    static org.robolectric.shadows.ShadowActivity.IntentForResult nextDetails(Activity activity) {
        org.robolectric.shadows.ShadowActivity.IntentForResult next;
        // Drains started-for-result intents in order and discards any that are not for
        // DetailsActivity, so those are used up from the shadow's queue. Gives null when none is
        // left. Activities started without a result request are never seen here.
        while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (next.intent.getComponent() != null && next.intent.getComponent().getClassName().equals(DetailsActivity.class.getName())) {
                return next;
            }
        }
        return null;
    }

    static int streamsStarted(AppRun run) throws Exception {
        // Reads the server's stats endpoint and returns its streams_started counter. The test
        // compares this count before and after a click to tell whether a stream was requested.
        try (java.io.InputStream in = new java.net.URL(run.server.url() + "standin/stats").openStream()) {
            return new com.google.gson.JsonParser().parse(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8))
                    .getAsJsonObject().get("streams_started").getAsInt();
        }
    }

    /**
     * From the drawer's films entry: the catalogue lists the server's films; a film's details
     * offer its rental options; renting the SD version makes it one of the account's rentals (no
     * longer offered for rent) and "my films" lists it; the watch list adds and removes it. Before
     * the rental the film does not play; after it, its details play it in the app's player.
     */
    @Test
    public void catalogueDetailsRentMyFilmsAndWatchList() throws Exception {
        AppRun run = new AppRun();
        // Logs in and launches the app activity, then closes the drawer before the films entry is
        // chosen.
        SettingsJobsTest.startLoggedIn(run);
        Activity activity = run.launch(null);
        HubJobsTest.closeDrawer(activity, run);
        ((MobileActivity) activity).onDrawerItemSelected(DrawerItem.TVOD);
        HubJobsTest.frames(run);
        // The catalogue texts are captured now and asserted only at the end, after the server
        // stops.
        List<String> catalogue = AppRun.texts(activity.getWindow().getDecorView());
        RecyclerView films = HubJobsTest.carousel(activity, run, 0);
        assertTrue(catalogue.toString(), clickFilm(films, "The Lighthouse Keeper"));
        HubJobsTest.frames(run);
        // Robolectric does not start the details screen by itself, so the intent is taken from the
        // shadow and the activity is built by hand below.
        Intent open = nextDetails(activity).intent;
        // Service and provider are read once for the watch-list and rental queries below, which
        // ask the server directly rather than the screen.
        final SessionService service = SettingsJobsTest.component(run).sessionService();
        final String provider = SettingsJobsTest.component(run).sessionStore().getFirstTvodProvider();

        // The details activity covers the app's activity while it is open.
        org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity);
        Activity details = Robolectric.buildActivity(DetailsActivity.class, open).setup().get();
        run.settle();
        List<String> before = AppRun.texts(details.getWindow().getDecorView());
        // Before renting, the play icon is expected to be hidden.
        boolean playableBefore = details.findViewById(R.id.tvod_details_play_icon).getVisibility() == View.VISIBLE;
        // A film not rented does not play: its poster starts nothing, the details stay open.
        int streamsUnrented = streamsStarted(run);
        details.findViewById(R.id.tvod_details_poster_bg).performClick();
        run.settle();
        boolean closedUnrented = details.isFinishing();
        int streamsAfterUnrented = streamsStarted(run);
        View wish = details.findViewById(R.id.tvod_details_wishlist);
        // The wishlist button toggles: the first click adds the film (the server lists 1), the
        // second removes it (0).
        wish.performClick();
        run.settle();
        int listed = TvodJobsTest.<WatchListResponse>fetch(run, cb -> service.getWatchList(provider, cb)).get(0).getTvodWishlistFilms().size();
        wish.performClick();
        run.settle();
        int listedAfterRemove = TvodJobsTest.<WatchListResponse>fetch(run, cb -> service.getWatchList(provider, cb)).get(0).getTvodWishlistFilms().size();
        details.findViewById(R.id.tvod_details_rent).performClick();
        run.settle();
        // The rent button opens the option dialog. findViewById returns the first match, so
        // clicking the parent of dialog_rental_option_title picks the first option row.
        Dialog options = ShadowDialog.getLatestDialog();
        List<String> offered = AppRun.texts(options.getWindow().getDecorView());
        ((ViewGroup) options.findViewById(R.id.dialog_rental_option_title).getParent()).performClick();
        run.settle();
        // The option click opens a second dialog, now the latest one, whose OK button confirms the
        // rental.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rental_ok).performClick();
        run.settle();
        List<String> after = AppRun.texts(details.getWindow().getDecorView());
        int rentals = TvodJobsTest.<TvodRentalsResponse>fetch(run, cb -> service.getRentals(provider, cb)).get(0).getRentals().size();
        // Finishing only marks the details activity. Robolectric drives no lifecycle between these
        // hand-built activities, so the app activity is resumed by hand next.
        details.finish();   // back to the films


        org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().callActivityOnResume(activity);
        HubJobsTest.frames(run);
        ((ViewPager) activity.findViewById(R.id.tvod_pager)).setCurrentItem(1, false);
        HubJobsTest.frames(run);
        List<String> myFilms = new ArrayList<>();
        // The films area is the fragment tagged content. Its pages are child fragments, and only a
        // rentals page that has a view is read.
        android.support.v4.app.Fragment tvod = ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("content");
        for (android.support.v4.app.Fragment page : tvod.getChildFragmentManager().getFragments()) {
            if (page instanceof com.lanvonex.mobile.fragments.TvodMyRentalsFragment && page.getView() != null) {
                myFilms.addAll(AppRun.texts(page.getView()));
            }
        }

        // From my films, the rented film's details play it: they close with the watch request for the app.
        for (android.support.v4.app.Fragment page : tvod.getChildFragmentManager().getFragments()) {
            if (page instanceof com.lanvonex.mobile.fragments.TvodMyRentalsFragment && page.getView() != null) {
                clickFilm((RecyclerView) page.getView().findViewById(R.id.recycler_view), "The Lighthouse Keeper");
            }
        }
        HubJobsTest.frames(run);
        // A second DetailsActivity launch, this time from my films, carries the rented film.
        Intent rented = nextDetails(activity).intent;
        org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity);
        details = Robolectric.buildActivity(DetailsActivity.class, rented).setup().get();
        run.settle();
        boolean playableAfter = details.findViewById(R.id.tvod_details_play_icon).getVisibility() == View.VISIBLE;
        int streamsBefore = streamsStarted(run);
        details.findViewById(R.id.tvod_details_poster_bg).performClick();
        run.settle();
        // Robolectric passes no result between hand-built activities, so the details activity's
        // result code and intent are handed to the app activity. This is how the watch request
        // reaches it.
        shadowOf(activity).receiveResult(rented, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().callActivityOnResume(activity);
        // Advances three seconds of playback so the player position can pass the 2000 ms checked
        // below.
        PlayerJobsTest.advance(run, 3000);
        int streamsAfter = streamsStarted(run);
        com.lanvonex.core.player.PlayerControls player = ((com.lanvonex.mobile.fragments.MobilePlayerFragment)
                ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("player")).getLanvonexPlayerControl();
        com.lanvonex.core.model.StreamContent playing = SettingsJobsTest.component(run).watchManager().getStreamContent();
        // Every value is collected before the server stops, so the assertions below only compare
        // stored results.
        run.server.stop();

        assertTrue(catalogue.toString(), catalogue.contains("Films to rent") && catalogue.contains("The Lighthouse Keeper"));
        // The film passed to the details activity as the bundle_args_tvod parcelable must carry
        // the id the test expects the server to give this title.
        assertEquals(9001, ((TvodFilm) open.getParcelableExtra("bundle_args_tvod")).id);
        assertTrue(before.toString(), before.contains("The Lighthouse Keeper") && before.contains("Rent from CHF 3.90"));
        assertTrue(offered.toString(), offered.contains("Rent in sd") && offered.contains("Rent in hd"));
        // Once rented, the film is no longer offered for rent on its details screen.
        assertFalse(after.toString(), after.contains("Rent from CHF 3.90"));
        assertEquals(1, rentals);
        assertFalse(playableBefore);
        assertFalse(closedUnrented);
        assertEquals(streamsUnrented, streamsAfterUnrented);
        assertTrue(playableAfter);
        assertTrue(details.isFinishing());
        assertEquals(streamsBefore + 1, streamsAfter);
        // The player plays the rented film.
        assertTrue(player.isPlaying() && player.getPosition() > 2000);
        assertEquals(com.lanvonex.core.model.StreamContent.TYPE.TVOD, playing.getStreamContentType());
        assertEquals(1, listed);
        assertEquals(0, listedAfterRemove);
        assertTrue(myFilms.toString(), myFilms.contains("The Lighthouse Keeper"));
    }
}
