/*
 * Checks SearchRepository against a fake ZapiApi built as a dynamic proxy, with every Rx scheduler
 * set to trampoline so each search runs on the calling thread and its listener callbacks arrive
 * before search() returns. Each test builds a repository whose three show sources, AVOD source and
 * TVOD source all share that proxy. The proxy logs every method it receives into calls, and the
 * listener appends to results or counts errors. The assertions read those three fields after one
 * synchronous search.
 */
package com.lanvonex.core.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.reactive.ReactivePairSupplier;
import com.lanvonex.core.reactive.ReactiveSupplier;
import com.lanvonex.core.search.source.avod.AvodSearchDataSource;
import com.lanvonex.core.search.source.shows.ShowsSearchDataSource;
import com.lanvonex.core.search.source.tvod.TvodSearchDataSource;
import com.lanvonex.core.service.response.SearchResponse;
import com.lanvonex.core.service.retrofit.ZapiApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/** SearchRepository's rules: what an empty query does, and that one failing source only empties its own section. */
@RunWith(RobolectricTestRunner.class)
// A plain application: these rules need no app start.
@Config(application = android.app.Application.class)
public class SearchRepositoryTest {

    /**
     * One entry per proxied API call: the method name, and for search also a colon and its third
     * argument, so the show periods can be told apart. The empty-query test expects this list to
     * stay empty.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Every onResults delivery in order; one search is expected to produce exactly one entry,
     * merged from all requested sources.
     */
    private final List<SearchResults> results = new ArrayList<>();
    /**
     * Number of onError calls; the failing-source test expects 0, so a single source's error must
     * not reach the listener.
     */
    private int errors;

    /** The server: past shows find one programme, upcoming shows fail, AVOD finds one video, TVOD fails. */
    private final ZapiApi api = (ZapiApi) Proxy.newProxyInstance(ZapiApi.class.getClassLoader(), new Class[]{ZapiApi.class}, (proxy, method, args) -> {
        // Only search calls have their third argument (the time window) recorded; searchAvod and
        // the other methods are logged by name alone.
        calls.add(method.getName() + (method.getName().equals("search") ? ":" + args[2] : ""));
        Gson gson = new Gson();
        switch (method.getName()) {
            case "search":
                // Only the past window answers; any other search call, such as the upcoming one,
                // falls through to the IOException below.
                if (args[2].equals(SearchResponse.SEARCH_TIME_PAST)) {
                    // One group holding one programme; the test reads its title and cid back
                    // through getPastShows().get(0).getProgramInfo().
                    return Single.just(gson.fromJson("{\"groups\": [{\"title\": \"Glacier\", \"programs\": [{\"id\": 7, \"title\": \"Glacier\", \"cid\": \"kinoplex\","
                            + " \"start\": \"2026-01-01T10:00:00Z\", \"end\": \"2026-01-01T11:35:00Z\"}]}]}", SearchResponse.class));
                }
                return Single.error(new java.io.IOException("upcoming shows unreachable"));
            // AVOD succeeds with a single video, so getAvods().size() is expected to be 1.
            case "searchAvod":
                return Single.just(gson.fromJson("{\"videos\": [{\"title\": \"Glacier: the making of\"}]}", AvodSearchDataSource.Response.class));
            // Any other method fails; in the failing-source test this is how the TVOD section
            // comes back empty.
            default:
                return Single.error(new java.io.IOException("films unreachable"));
        }
    });

    /**
     * Each call sets a new listener that writes into the shared results and errors fields, so a
     * test calls it once.
     */
    private SearchRepository repository() {
        // Trampoline on the primary, secondary and main schedulers means no looper idling or
        // waiting is needed before asserting.
        ReactivePairSupplier schedulers = new ReactivePairSupplier() {
            @Override public Scheduler fetchPrimary() { return Schedulers.trampoline(); }
            @Override public Scheduler fetchSecondary() { return Schedulers.trampoline(); }
        };
        ReactiveSupplier main = new ReactiveSupplier() {
            @Override public Scheduler fetch() { return Schedulers.trampoline(); }
        };
        // The show sources are passed in upcoming, live, past order, each bound to its period; the
        // TVOD source also needs a SessionStore on the Robolectric application.
        SearchRepository repository = new SearchRepository(null,
                new TvodSearchDataSource(api, new SessionStore(RuntimeEnvironment.getApplication())),
                new AvodSearchDataSource(api),
                new ShowsSearchDataSource(api, ShowsSearchDataSource.Period.UPCOMING),
                new ShowsSearchDataSource(api, ShowsSearchDataSource.Period.LIVE),
                new ShowsSearchDataSource(api, ShowsSearchDataSource.Period.PAST),
                null, schedulers, main);
        repository.setListener(new SearchRepository.SearchListener() {
            @Override public void onResults(SearchResults r) { results.add(r); }
            @Override public void onError() { errors++; }
        });
        return repository;
    }

    @Test
    public void emptyQueryAndNilGiveEmptyResultsWithoutAskingTheServer() {
        SearchRepository repository = repository();
        // The empty string and the literal nil both count as empty queries: each still gets its
        // own results callback, but no source is asked.
        repository.search("", SearchConfig.getDefault());
        repository.search("nil", SearchConfig.getDefault());

        assertEquals(2, results.size());
        assertTrue(results.get(0).isEmpty() && results.get(1).isEmpty());
        // An empty calls list proves neither query reached the API.
        assertEquals(new ArrayList<String>(), calls);
    }

    @Test
    public void aFailingSourceEmptiesOnlyItsOwnSection() {
        // Four types are requested and live is left out: past and AVOD succeed, upcoming and TVOD
        // fail.
        repository().search("glacier", new SearchConfig(SearchType.PAST, SearchType.UPCOMING, SearchType.AVOD, SearchType.TVOD));

        // The two failures are absorbed per section, so onError is never called and one merged
        // result still arrives.
        assertEquals(0, errors);
        assertEquals(1, results.size());
        SearchResults r = results.get(0);
        assertEquals("Glacier", r.getPastShows().get(0).getProgramInfo().getTitle());
        assertEquals("kinoplex", r.getPastShows().get(0).getProgramInfo().getCid());
        assertEquals(1, r.getAvods().size());
        // Upcoming and TVOD are empty because their calls failed, and live because it was never
        // requested.
        assertTrue(r.getUpcomingShows().isEmpty() && r.getTvods().isEmpty() && r.getLiveShows().isEmpty());
        // Types left out of the config are not asked for.
        assertEquals(4, calls.size());
    }
}
