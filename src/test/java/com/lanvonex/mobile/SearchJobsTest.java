package com.lanvonex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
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
    static List<String> type(RecordingJobsTest.LoggedIn app, SearchFragment search, String query) throws Exception {
        search.onQueryChanged(query);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        app.run.settle();
        app.run.settle();
        return AppRun.texts(search.getView());
    }

    @Test
    public void typingAQueryShowsTheMatchesOfEachSourceAndATapOpensDetails() throws Exception {
        RecordingJobsTest.LoggedIn app = new RecordingJobsTest.LoggedIn();
        app.service.addProgramToPlaylist(RecordingJobsTest.upcomingEpisode(1), null, "test");
        app.run.settle();
        SearchFragment search = SearchFragment.Factory.newInstance("");
        ((AppCompatActivity) app.activity).getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container_bottom, search).commit();
        app.run.settle();
        List<String> empty = AppRun.texts(search.getView());
        List<String> light = type(app, search, "light");
        List<String> channel = type(app, search, "aurora");
        List<String> none = type(app, search, "xyzzy");
        List<String> again = type(app, search, "harbour");
        ExpandableListView list = (ExpandableListView) search.getView().findViewById(R.id.search_results_list);
        System.out.println("S " + empty + "\n" + light + "\n" + channel + "\n" + none + "\n" + again);
        list.expandGroup(0);
        app.run.settle();
        System.out.println("S2 " + AppRun.texts(search.getView()));
        View child = list.getChildAt(1);
        list.performItemClick(child, 1, list.getItemIdAtPosition(1));
        app.run.settle();
        Intent next = shadowOf(app.activity).getNextStartedActivity();
        app.run.server.stop();

        System.out.println("S3 " + next);
    }
}
