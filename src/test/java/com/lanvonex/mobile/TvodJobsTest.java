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
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && AppRun.texts(holder.itemView).contains(title)) {
                View card = holder.itemView.findViewById(R.id.carrousel_item_container);
                (card != null ? card : holder.itemView).performClick();
                return true;
            }
        }
        return false;
    }

    static Intent nextDetails(Activity activity) {
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(DetailsActivity.class.getName())) {
                return next;
            }
        }
        return null;
    }

    /**
     * From the drawer's films entry: the catalogue lists the server's films; a film's details
     * offer its rental options; renting the SD version makes it one of the account's rentals (no
     * longer offered for rent) and "my films" lists it; the watch list adds and removes it.
     */
    @Test
    public void catalogueDetailsRentMyFilmsAndWatchList() throws Exception {
        AppRun run = new AppRun();
        SettingsJobsTest.startLoggedIn(run);
        Activity activity = run.launch(null);
        HubJobsTest.closeDrawer(activity, run);
        ((MobileActivity) activity).onDrawerItemSelected(DrawerItem.TVOD);
        HubJobsTest.frames(run);
        List<String> catalogue = AppRun.texts(activity.getWindow().getDecorView());
        RecyclerView films = HubJobsTest.carousel(activity, run, 0);
        assertTrue(catalogue.toString(), clickFilm(films, "The Lighthouse Keeper"));
        HubJobsTest.frames(run);
        Intent open = nextDetails(activity);
        final SessionService service = SettingsJobsTest.component(run).sessionService();
        final String provider = SettingsJobsTest.component(run).sessionStore().getFirstTvodProvider();

        Activity details = Robolectric.buildActivity(DetailsActivity.class, open).setup().get();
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

        ((MobileActivity) activity).onDrawerItemSelected(DrawerItem.TVOD);
        HubJobsTest.frames(run);
        ((ViewPager) activity.findViewById(R.id.tvod_pager)).setCurrentItem(1);
        HubJobsTest.frames(run);
        List<String> myFilms = new ArrayList<>();
        android.support.v4.app.Fragment tvod = ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("content");
        for (android.support.v4.app.Fragment page : tvod.getChildFragmentManager().getFragments()) {
            if (page instanceof com.lanvonex.mobile.fragments.TvodMyRentalsFragment && page.getView() != null) {
                myFilms.addAll(AppRun.texts(page.getView()));
            }
        }
        run.server.stop();

        assertTrue(catalogue.toString(), catalogue.contains("Films to rent") && catalogue.contains("The Lighthouse Keeper"));
        assertEquals(9001, ((TvodFilm) open.getParcelableExtra("bundle_args_tvod")).id);
        assertTrue(before.toString(), before.contains("The Lighthouse Keeper") && before.contains("Rent from CHF 3.90"));
        assertTrue(offered.toString(), offered.contains("Rent in sd") && offered.contains("Rent in hd"));
        assertFalse(after.toString(), after.contains("Rent from CHF 3.90"));
        assertEquals(1, rentals);
        assertEquals(1, listed);
        assertEquals(0, listedAfterRemove);
        assertTrue(myFilms.toString(), myFilms.contains("The Lighthouse Keeper"));
    }
}
