package com.lanvonex.mobile;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.Menu;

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
            if (!menu.getItem(i).isVisible()) {
                continue;
            }
            DrawerItem item = DrawerItem.find(menu.getItem(i).getItemId());
            menu.performIdentifierAction(item.id, 0);
            run.settle();
            Class<?> expected = item.getOverlayFragment() != null
                    ? item.getOverlayFragment().getClass() : item.getContentFragment().getClass();
            Fragment shown = activity.getSupportFragmentManager().findFragmentByTag(
                    item.getOverlayFragment() != null ? "overlay" : "content");
            if (shown == null || shown.getClass() != expected || shown.getView() == null) {
                wrong.add(item + " showed " + shown);
            }
        }
        run.server.stop();
        assertEquals("[]", wrong.toString());
    }
}
