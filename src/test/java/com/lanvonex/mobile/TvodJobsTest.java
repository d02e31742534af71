package com.lanvonex.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.lanvonex.core.model.TvodFilm;
import com.lanvonex.core.service.retrofit.ZapiCallback;
import com.lanvonex.core.service.retrofit.ZapiException;
import com.lanvonex.mobile.components.detail.DetailsActivity;
import com.lanvonex.mobile.models.DrawerItem;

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

    @Test
    public void explore() throws Exception {
        System.setProperty("standin.zapi.log", "true");
        AppRun run = new AppRun();
        Activity activity = SettingsJobsTest.startLoggedIn(run);
        final List<TvodFilm> films = new ArrayList<>();
        SettingsJobsTest.component(run).sessionService().getFilm(9001, new ZapiCallback<TvodFilm>() {
            public void onSuccess(TvodFilm f) { films.add(f); }
            public void onError(ZapiException e) { System.out.println("FILMERR " + e); }
        });
        run.settle();
        System.out.println("FILM " + films);
        try {
            Activity details = Robolectric.buildActivity(DetailsActivity.class, DetailsActivity.createIntent(activity, films.get(0))).setup().get();
            run.settle();
            System.out.println("DETAILS " + AppRun.texts(details.getWindow().getDecorView()));
            View rent = details.findViewById(com.quickline.player.R.id.tvod_details_rent);
            System.out.println("RENT " + rent);
            rent.performClick();
            run.settle();
            System.out.println("DIALOG " + ShadowDialog.getLatestDialog());
            View wish = details.findViewById(com.quickline.player.R.id.tvod_details_wishlist);
            wish.performClick();
            run.settle();
            System.out.println("DETAILS2 " + AppRun.texts(details.getWindow().getDecorView()));
        } catch (Throwable t) {
            t.printStackTrace(System.out);
        }
        try {
            ((MobileActivity) activity).onDrawerItemSelected(DrawerItem.TVOD);
            run.settle();
        } catch (Throwable t) {
            System.out.println("TVODFAIL " + t);
        }
        run.server.stop();
    }
}
