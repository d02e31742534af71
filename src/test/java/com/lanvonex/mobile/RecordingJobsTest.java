package com.lanvonex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonex.core.CoreApplication;
import com.lanvonex.core.provider.RecordingContract;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.mobile.models.DrawerItem;
import com.quickline.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

/** The recordings jobs from the app's start against the stand-in server, logged in as a customer. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RecordingJobsTest {

    /** Harbour Lights (a series on Aurora One, the second show of its 5-hour cycle) in the cycle after this one. */
    static long upcomingEpisode(int cyclesAhead) {
        long now = System.currentTimeMillis() / 1000;
        return 100_000_000L + (now / 18000 + cyclesAhead) * 5 + 1;
    }

    static final class LoggedIn {
        final AppRun run;
        final Activity activity;
        final SessionService service;

        LoggedIn() throws Exception {
            run = new AppRun();
            run.server.addAccount("rec@b.c", "secret1");
            activity = run.launch(null);
            service = ((CoreApplication) run.app).getComponent().sessionService();
            service.login("rec@b.c", "secret1", null);
            run.settle();
        }

        View openRecordings() throws Exception {
            ((MobileActivity) activity).onDrawerItemSelected(DrawerItem.RECORDINGS);
            run.settle();
            return activity.findViewById(R.id.main_container_bottom);
        }
    }

    static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of the recordings lists that shows this text. */
    static View row(View screen, String text) {
        java.util.ArrayList<View> lists = new java.util.ArrayList<>();
        screen.findViewsWithText(lists, text, View.FIND_VIEWS_WITH_TEXT);
        View view = lists.get(0);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** What a pull on the list does: the layout's refresh listener runs. */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) field.get(layout)).onRefresh();
    }

    @Test
    public void recordingsScreenListsThePlaylistFetchedByPullToRefresh() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        LoggedIn app = new LoggedIn();
        View screen = app.openRecordings();
        // Recorded elsewhere (another device of the account): the app's list does not have it yet.
        ((CoreApplication) app.run.app).getComponent().zapiApi().addProgramToPlaylist(upcomingEpisode(1), null).execute();
        app.run.settle();
        System.out.println("T1 " + AppRun.texts(screen));
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) screen.findViewById(R.id.recording_swipe_container);
        pull(swipe);
        app.run.settle();
        List<String> texts = AppRun.texts(screen);
        System.out.println("T2 " + texts);
        View rowRoot = row(screen, "Harbour Lights");
        rowRoot.findViewById(R.id.list_item_recordings_overflow_menu_container).performClick();
        app.run.settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        System.out.println("SHEET " + (sheet == null ? null : AppRun.texts(sheet.getWindow().getDecorView())));
        app.run.server.stop();
    }
}
