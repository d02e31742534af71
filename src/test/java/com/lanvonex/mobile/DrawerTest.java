/*
 * Two drawer tests on MobileActivity. The first walks each visible menu entry, triggers it with
 * performIdentifierAction, and checks that the fragment under the "overlay" tag, for entries with
 * an overlay fragment, or else under "content", has the entry's class and a view; each mismatch
 * goes into a list so one run reports them all. The second drills into a hub carousel, goes back
 * with the toolbar button, switches drawer entries, then opens and closes the settings overlay,
 * recording titles and the checked drawer entry along the way.
 */
package com.lanvonex.mobile;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import com.lanvonex.mobile.models.DrawerItem;
import com.quickline.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DrawerTest {

    /** A tap on each entry of the drawer's menu shows that entry's screen (content or overlay). */
    @Test
    public void eachDrawerEntryOpensItsScreen() throws Exception {
        AppRun run = new AppRun();
        MobileActivity activity = (MobileActivity) run.launch(null);
        Menu menu = ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu();
        List<String> wrong = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            // Hidden entries are skipped, since a user cannot tap them.
            if (!menu.getItem(i).isVisible()) {
                continue;
            }
            DrawerItem item = DrawerItem.find(menu.getItem(i).getItemId());
            menu.performIdentifierAction(item.id, 0);
            run.settle();
            // An overlay fragment takes precedence: an entry that has one is checked against the
            // overlay tag even if it also has a content fragment.
            Class<?> expected = item.getOverlayFragment() != null
                    ? item.getOverlayFragment().getClass() : item.getContentFragment().getClass();
            Fragment shown = activity.getSupportFragmentManager().findFragmentByTag(
                    item.getOverlayFragment() != null ? "overlay" : "content");
            if (shown == null || shown.getClass() != expected || shown.getView() == null) {
                wrong.add(item + " showed " + shown);
            }
        }
        run.server.stop();
        // Compared with "[]" rather than asserting emptiness, so a failure prints every entry that
        // showed the wrong screen.
        assertEquals("[]", wrong.toString());
    }

    /**
     * The toolbar and the drawer follow the screen shown: its title and drawer entry; below the top
     * level (a carousel's drill-down) the toolbar's button goes back.
     */
    @Test
    public void toolbarAndDrawerFollowTheScreenShown() throws Exception {
        AppRun run = new AppRun();
        MobileActivity activity = (MobileActivity) HubJobsTest.openHub(run, DrawerItem.HIGHLIGHTS);
        // The third carousel (index 2); a click on its header drills down, which must set the
        // title "Missed it?".
        RecyclerView carousel = HubJobsTest.carousel(activity, run, 2);
        ((View) carousel.getParent()).findViewById(R.id.carrousel_header_container).performClick();
        HubJobsTest.frames(run);
        HubJobsTest.closeDrawer(activity, run);
        List<String> titles = new ArrayList<>();
        titles.add(activity.getSupportActionBar().getTitle().toString());
        Toolbar toolbar = activity.findViewById(R.id.main_toolbar);
        // The toolbar's button is one of its ImageButton children; clicking each such child must
        // bring back the hub, titled "Highlights", as a HubFragment.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        HubJobsTest.frames(run);
        titles.add(activity.getSupportActionBar().getTitle().toString());
        Object back = HubJobsTest.content(activity);
        for (DrawerItem item : new DrawerItem[]{DrawerItem.ON_DEMAND, DrawerItem.TVOD}) {
            activity.onDrawerItemSelected(item);
            HubJobsTest.frames(run);
            titles.add(activity.getSupportActionBar().getTitle().toString());
        }
        NavigationView drawer = activity.findViewById(R.id.navigation_view);
        int checked = drawer.getCheckedItem().getItemId();
        // An overlay opened from the drawer and closed hands the check back to the screen below.
        View settings = RecordingJobsTest.find(drawer, activity.getString(R.string.nav_settings));
        while (!settings.hasOnClickListeners()) {
            settings = (View) settings.getParent();
        }
        settings.performClick();
        HubJobsTest.frames(run);
        // onOverlayClosed is called directly; the drawer must then check nav_tvod again, the entry
        // of the screen below the overlay.
        activity.onOverlayClosed();
        HubJobsTest.frames(run);
        int afterOverlay = drawer.getCheckedItem().getItemId();
        run.server.stop();

        assertEquals("[Missed it?, Highlights, On demand, Films]", titles.toString());
        assertEquals(com.lanvonex.mobile.fragments.HubFragment.class, back.getClass());
        assertEquals(R.id.nav_tvod, checked);
        assertEquals(R.id.nav_tvod, afterOverlay);
    }
}
