/*
 * Runs searches across several data sources and reports one combined SearchResults to a single
 * listener. Each search starts from a new SearchResults.Builder and zips it with one Single per
 * source; each zipper writes its list into the builder and passes it on, so the result is emitted
 * only after every source has answered. A source that fails becomes an empty list, so one failing
 * section does not spoil the rest. Starting a new search disposes the previous subscription.
 */
package com.lanvonex.core.search;

import com.lanvonex.core.reactive.ReactivePairSupplier;
import com.lanvonex.core.reactive.ReactiveSupplier;
import com.lanvonex.core.search.source.avod.AvodSearchDataSource;
import com.lanvonex.core.search.source.channels.ChannelsSearchDataSource;
import com.lanvonex.core.search.source.recordings.RecordingsSearchDataSource;
import com.lanvonex.core.search.source.shows.ShowsSearchDataSource;
import com.lanvonex.core.search.source.tvod.TvodSearchDataSource;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SearchRepository {
    /**
     * Subscription of the latest search; it is disposed when the next search or series lookup
     * starts.
     */
    private Disposable disposable;
    /**
     * Read when results arrive, not when the search is subscribed, so clearListener also silences
     * searches already running.
     */
    private SearchListener listener;
    private final ChannelsSearchDataSource channelsDataSource;
    private final TvodSearchDataSource tvodDataSource;
    private final AvodSearchDataSource avodDataSource;
    private final ShowsSearchDataSource upcomingShowsDataSource;
    private final ShowsSearchDataSource liveShowsDataSource;
    private final ShowsSearchDataSource pastShowsDataSource;
    private final RecordingsSearchDataSource recordingsDataSource;
    /**
     * fetchSecondary supplies the scheduler each source subscribes on; fetchPrimary supplies the
     * one the zipped chain subscribes on.
     */
    private final ReactivePairSupplier subscribeOnScheduler;
    /**
     * Scheduler on which results and errors are delivered to the listener.
     */
    private final ReactiveSupplier observeOnScheduler;

    /**
     * Looks up past, live and upcoming shows for one series id and ignores SearchConfig. The
     * channels, tvod, avod and recordings setters are never called on this builder.
     */
    public final void searchTvSeries(String tvSeriesId) {
        // Disposing first stops a slower earlier search from delivering its results after this
        // one.
        Disposable currentDisposable = this.disposable;
        if (currentDisposable != null) {
            currentDisposable.dispose();
        }

        // One builder is created here and changed in place by each zipper; it becomes a
        // SearchResults only when the subscriber receives it.
        Single results = Single.just(new SearchResults.Builder());
        // The source subscribes on a secondary scheduler, and any failure there becomes an empty
        // list, so the zip below still emits.
        Single shows = this.pastShowsDataSource.searchTvSeries(tvSeriesId).subscribeOn(this.subscribeOnScheduler.fetchSecondary()).onErrorReturn(TvSeriesPastShowsOnErrorEmpty.INSTANCE);
        // The zip order fixes the order the builder setters run: past shows, then live, then
        // upcoming.
        results = results.zipWith(shows, new TvSeriesPastShowsZipper());
        shows = this.liveShowsDataSource.searchTvSeries(tvSeriesId).subscribeOn(this.subscribeOnScheduler.fetchSecondary()).onErrorReturn(TvSeriesLiveShowsOnErrorEmpty.INSTANCE);
        results = results.zipWith(shows, new TvSeriesLiveShowsZipper());
        shows = this.upcomingShowsDataSource.searchTvSeries(tvSeriesId).subscribeOn(this.subscribeOnScheduler.fetchSecondary()).onErrorReturn(TvSeriesUpcomingShowsOnErrorEmpty.INSTANCE);
        results = results.zipWith(shows, new TvSeriesUpcomingShowsZipper());
        // The whole chain runs on the primary scheduler and delivers on the observeOn scheduler.
        // The subscription is kept so that the next call can cancel it.
        this.disposable = results.subscribeOn(this.subscribeOnScheduler.fetchPrimary()).observeOn(this.observeOnScheduler.fetch()).subscribe(new Consumer() {
            @Override
            public void accept(Object value) {
                handleResults((SearchResults.Builder) value);
            }

            public final void handleResults(SearchResults.Builder builder) {
                // If the listener has been cleared by the time results arrive, the results are
                // dropped.
                SearchListener currentListener = SearchRepository.access$getListener$p(SearchRepository.this);
                if (currentListener != null) {
                    currentListener.onResults(builder.build());
                }
            }
        }, new Consumer() {
            @Override
            public void accept(Object value) {
                handleError((Throwable) value);
            }

            // Reached for failures that the per-source handlers do not absorb. The throwable is
            // not passed on, so the listener learns only that the search failed.
            public final void handleError(Throwable error) {
                SearchListener currentListener = SearchRepository.access$getListener$p(SearchRepository.this);
                if (currentListener != null) {
                    currentListener.onError();
                }
            }
        });
    }

    /**
     * Runs a full search across every type the config requests. Each type gets either its real
     * source or an immediate empty list, so the chain always zips seven sources and sets every
     * section. Example: with new SearchConfig(SearchType.CHANNELS) only the channels source is
     * queried, and the other six sections are set to empty lists.
     */
    public final void search(String query, SearchConfig config) {
        Disposable currentDisposable = this.disposable;
        if (currentDisposable != null) {
            currentDisposable.dispose();
        }

        // The query must not be null: length() on null throws after the previous search was
        // already disposed.
        boolean isEmpty = query.length() == 0;

        // An empty query or "nil" reports empty results without searching
        if (!isEmpty && !Intrinsics.areEqual(query, "nil")) {
            // As in searchTvSeries, one builder passes through every zipper in turn.
            Single results = Single.just(new SearchResults.Builder());
            Single source;
            if (config.isTypeRequested(SearchType.CHANNELS)) {
                // A failure of the channels source becomes an empty list, so it cannot fail the
                // zip.
                source = this.channelsDataSource.search(query).subscribeOn(this.subscribeOnScheduler.fetchSecondary()).onErrorReturn(ChannelsOnErrorEmpty.INSTANCE);
            } else {
                // A type that was not requested still feeds the zip, so the chain keeps its shape
                // and the setter receives an empty list.
                source = Single.just(CollectionsKt.emptyList());
            }

            results = results.zipWith(source, new ChannelsZipper());
            if (config.isTypeRequested(SearchType.TVOD)) {
                source = this.tvodDataSource.search(query).subscribeOn(this.subscribeOnScheduler.fetchSecondary()).onErrorReturn(TvodOnErrorEmpty.INSTANCE);
            } else {
                source = Single.just(CollectionsKt.emptyList());
            }

            results = results.zipWith(source, new TvodZipper());
            if (config.isTypeRequested(SearchType.AVOD)) {
                source = this.avodDataSource.search(query).subscribeOn(this.subscribeOnScheduler.fetchSecondary()).onErrorReturn(AvodOnErrorEmpty.INSTANCE);
            } else {
                source = Single.just(CollectionsKt.emptyList());
            }

            results = results.zipWith(source, new AvodZipper());
            if (config.isTypeRequested(SearchType.PAST)) {
                // The three show searches use the same search$default call, each against its own
                // data source: past, live and upcoming.
                source = ShowsSearchDataSource.search$default(this.pastShowsDataSource, query, 0, 2, null).subscribeOn(this.subscribeOnScheduler.fetchSecondary()).onErrorReturn(PastShowsOnErrorEmpty.INSTANCE);
            } else {
                source = Single.just(CollectionsKt.emptyList());
            }

            results = results.zipWith(source, new PastShowsZipper());
            if (config.isTypeRequested(SearchType.LIVE)) {
                source = ShowsSearchDataSource.search$default(this.liveShowsDataSource, query, 0, 2, null).subscribeOn(this.subscribeOnScheduler.fetchSecondary()).onErrorReturn(LiveShowsOnErrorEmpty.INSTANCE);
            } else {
                source = Single.just(CollectionsKt.emptyList());
            }

            results = results.zipWith(source, new LiveShowsZipper());
            if (config.isTypeRequested(SearchType.UPCOMING)) {
                source = ShowsSearchDataSource.search$default(this.upcomingShowsDataSource, query, 0, 2, null).subscribeOn(this.subscribeOnScheduler.fetchSecondary()).onErrorReturn(UpcomingShowsOnErrorEmpty.INSTANCE);
            } else {
                source = Single.just(CollectionsKt.emptyList());
            }

            results = results.zipWith(source, new UpcomingShowsZipper());
            if (config.isTypeRequested(SearchType.RECORDINGS)) {
                source = this.recordingsDataSource.search(query).subscribeOn(this.subscribeOnScheduler.fetchSecondary()).onErrorReturn(RecordingsOnErrorEmpty.INSTANCE);
            } else {
                source = Single.just(CollectionsKt.emptyList());
            }

            results = results.zipWith(source, new RecordingsZipper());
            // Same delivery path as searchTvSeries: subscription on the primary scheduler,
            // delivery through observeOnScheduler, and the listener read at delivery time.
            this.disposable = results.subscribeOn(this.subscribeOnScheduler.fetchPrimary()).observeOn(this.observeOnScheduler.fetch()).subscribe(new Consumer() {
                @Override
                public void accept(Object value) {
                    handleResults((SearchResults.Builder) value);
                }

                public final void handleResults(SearchResults.Builder builder) {
                    SearchListener currentListener = SearchRepository.access$getListener$p(SearchRepository.this);
                    if (currentListener != null) {
                        currentListener.onResults(builder.build());
                    }
                }
            }, new Consumer() {
                @Override
                public void accept(Object value) {
                    handleError((Throwable) value);
                }

                public final void handleError(Throwable error) {
                    SearchListener currentListener = SearchRepository.access$getListener$p(SearchRepository.this);
                    if (currentListener != null) {
                        currentListener.onError();
                    }
                }
            });
        } else {
            // This path is synchronous: the listener gets onResults on the caller's thread before
            // search returns, and no new subscription is created.
            SearchListener currentListener = this.listener;
            if (currentListener != null) {
                currentListener.onResults(SearchResults.Companion.getEmpty());
            }
        }

    }

    /**
     * Replaces any previous listener; only one listener receives results.
     */
    public final void setListener(SearchListener searchListener) {
        this.listener = searchListener;
    }

    public final void clearListener() {
        this.listener = null;
    }

    /**
     * Static reader the anonymous consumers use to fetch the current listener at delivery time.
     */
    public static final SearchListener access$getListener$p(SearchRepository repository) {
        return repository.listener;
    }

    /**
     * The three ShowsSearchDataSource arguments come in the order upcoming, live, past. Swapping
     * them would put results in the wrong sections with no type error.
     */
    public SearchRepository(ChannelsSearchDataSource channelsSearchDataSource, TvodSearchDataSource tvodSearchDataSource, AvodSearchDataSource avodSearchDataSource, ShowsSearchDataSource upcomingShowsSearchDataSource, ShowsSearchDataSource liveShowsSearchDataSource, ShowsSearchDataSource pastShowSearchDataSource, RecordingsSearchDataSource recordingSearchDataSource, ReactivePairSupplier subscribeOnScheduler, ReactiveSupplier observeOnScheduler) {
        this.channelsDataSource = channelsSearchDataSource;
        this.tvodDataSource = tvodSearchDataSource;
        this.avodDataSource = avodSearchDataSource;
        this.upcomingShowsDataSource = upcomingShowsSearchDataSource;
        this.liveShowsDataSource = liveShowsSearchDataSource;
        this.pastShowsDataSource = pastShowSearchDataSource;
        this.recordingsDataSource = recordingSearchDataSource;
        this.subscribeOnScheduler = subscribeOnScheduler;
        this.observeOnScheduler = observeOnScheduler;
    }

    /**
     * SearchPresenter implements this. onResults carries the combined results, and onError carries
     * no detail.
     */
    public interface SearchListener {
        void onResults(SearchResults results);

        void onError();
    }
}
