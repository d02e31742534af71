package com.lanvonex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.lanvonex.core.model.TvodFilm;
import com.lanvonex.core.model.WatchListResponse;
import com.lanvonex.core.service.response.TvodRentalsResponse;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.service.retrofit.ZapiCallback;
import com.lanvonex.core.service.retrofit.ZapiException;
import com.lanvonex.mobile.components.detail.DetailsActivity;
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

    /**
     * A film's details (as a film teaser opens them): its rental options, renting the SD version
     * (the film then is among the account's rentals and no longer offered for rent) and adding
     * it to and removing it from the watch list.
     */
    @Test
    public void filmDetailsRentAndWatchList() throws Exception {
        AppRun run = new AppRun();
        Activity activity = SettingsJobsTest.startLoggedIn(run);
        final SessionService service = SettingsJobsTest.component(run).sessionService();
        final String provider = SettingsJobsTest.component(run).sessionStore().getFirstTvodProvider();
        TvodFilm film = TvodJobsTest.<TvodFilm>fetch(run, cb -> service.getFilm(9001, cb)).get(0);

        Activity details = Robolectric.buildActivity(DetailsActivity.class, DetailsActivity.createIntent(activity, film)).setup().get();
        run.settle();
        List<String> before = AppRun.texts(details.getWindow().getDecorView());
        details.findViewById(R.id.tvod_details_rent).performClick();
        run.settle();
        Dialog options = ShadowDialog.getLatestDialog();
        List<String> offered = AppRun.texts(options.getWindow().getDecorView());
        ((ViewGroup) options.findViewById(R.id.dialog_rental_option_title).getParent()).performClick();
        run.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rental_ok).performClick();
        run.settle();
        List<String> after = AppRun.texts(details.getWindow().getDecorView());
        int rentals = TvodJobsTest.<TvodRentalsResponse>fetch(run, cb -> service.getRentals(provider, cb)).get(0).getRentals().size();

        View wish = details.findViewById(R.id.tvod_details_wishlist);
        wish.performClick();
        run.settle();
        int listed = TvodJobsTest.<WatchListResponse>fetch(run, cb -> service.getWatchList(provider, cb)).get(0).getTvodWishlistFilms().size();
        wish.performClick();
        run.settle();
        int listedAfterRemove = TvodJobsTest.<WatchListResponse>fetch(run, cb -> service.getWatchList(provider, cb)).get(0).getTvodWishlistFilms().size();
        run.server.stop();

        assertTrue(before.toString(), before.contains("The Lighthouse Keeper") && before.contains("Rent from CHF 3.90"));
        assertTrue(offered.toString(), offered.contains("Rent in sd") && offered.contains("Rent in hd"));
        assertFalse(after.toString(), after.contains("Rent from CHF 3.90"));
        assertEquals(1, rentals);
        assertEquals(1, listed);
        assertEquals(0, listedAfterRemove);
    }
}
