package com.lanvonex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.widget.ExpandableListView;

import com.lanvonex.mobile.search.SearchFragment;
import com.quickline.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

/** Search from the app's start against the stand-in server, logged in, with one recording. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SearchJobsTest {

    /** Types a query as the search field hands it over, and waits out the 1 s debounce and the answers. */
    static List<String> type(RecordingJobsTest.LoggedIn app, SearchView field, String query) throws Exception {
        field.setQuery(query, false);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        app.run.settle();
        app.run.settle();
        return AppRun.texts(app.activity.findViewById(R.id.main_container_bottom));
    }

    @Test
    public void typingAQueryShowsTheMatchesOfEachSourceAndATapOpensDetails() throws Exception {
        RecordingJobsTest.LoggedIn app = new RecordingJobsTest.LoggedIn();
        app.service.addProgramToPlaylist(RecordingJobsTest.upcomingEpisode(1), null, "test");
        app.run.settle();
        // The toolbar's search action opens the search screen with the search field.
        MenuItem action = ((MobileActivity) app.activity).toolbar.getMenu().findItem(R.id.action_search);
        action.expandActionView();
        app.run.settle();
        SearchView field = (SearchView) action.getActionView();
        SearchFragment search = (SearchFragment) ((AppCompatActivity) app.activity).getSupportFragmentManager().findFragmentById(R.id.main_container_bottom);
        List<String> empty = AppRun.texts(search.getView());
        List<String> light = type(app, field, "light");
        List<String> none = type(app, field, "xyzzy");
        List<String> channel = type(app, field, "aurora");
        List<String> harbour = type(app, field, "harbour");
        ExpandableListView list = (ExpandableListView) search.getView().findViewById(R.id.search_results_list);
        list.expandGroup(0);
        app.run.settle();
        List<String> upcoming = AppRun.texts(search.getView());
        // The first child of the first group, the first upcoming Harbour Lights.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        app.run.settle();
        Intent details = shadowOf(app.activity).getNextStartedActivity();
        app.run.server.stop();

        assertFalse(empty.toString(), empty.contains("Upcoming"));
        // Shows (server), recordings (local), AVOD and TVOD titles (server), each in its section;
        // whether a matching show is on now depends on the time of day.
        light.remove("On now");
        assertEquals(light.toString(), java.util.Arrays.asList("Upcoming", "Past shows", "Recordings", "On demand", "Films"), light);
        assertEquals(java.util.Collections.singletonList("No results"), none);
        // Channels are searched locally.
        assertEquals(java.util.Collections.singletonList("Channels"), channel);
        assertTrue(harbour.toString(), harbour.contains("Upcoming") && !harbour.contains("Films"));
        assertEquals("Harbour Lights", upcoming.get(1));
        assertEquals("com.lanvonex.mobile.components.detail.DetailsActivity", details.getComponent().getClassName());
        assertEquals("aurora", details.getStringExtra("bundle_args_channel_id"));
    }
}
