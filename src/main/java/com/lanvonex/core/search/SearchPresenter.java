/*
 * Connects a view to SearchRepository. A search request shows loading and hands the query to the
 * repository, which answers through the SearchListener callbacks; these hide loading and then show
 * the results or an error. Clicks on results become navigation calls on the view. The view may be
 * absent at any time, so each view call is null-checked. Results reach a view only after
 * attachView has registered the presenter as listener.
 */
package com.lanvonex.core.search;

import com.lanvonex.core.model.AvodVideo;
import com.lanvonex.core.model.ProgramInfo;
import com.lanvonex.core.model.TvodFilm;
import com.lanvonex.core.search.source.avod.AvodSearchResult;
import com.lanvonex.core.search.source.channels.ChannelSearchItem;
import com.lanvonex.core.search.source.shows.ShowSearchResult;
import com.lanvonex.core.search.source.tvod.TvodSearchResult;

public final class SearchPresenter implements SearchRepository.SearchListener {
    private SearchContract.View2 view;
    private final SearchRepository repository;

    /**
     * Uses the default config, so every search type is queried.
     */
    public final boolean search(String query) {
        return this.search(query, SearchConfig.Companion.getDefault());
    }

    /**
     * Loading is shown before the repository is called because the repository may answer
     * synchronously. For an empty query it calls onResults during this call, so the view sees
     * showLoading, hideLoading and then showResults with empty results. The method always returns
     * true.
     */
    public final boolean search(String query, SearchConfig config) {
        SearchContract.View2 currentView = this.view;
        if (currentView != null) {
            currentView.showLoading();
        }

        this.repository.search(query, config);
        return true;
    }

    /**
     * Same loading and result flow as search, but limited to past, live and upcoming shows for one
     * series.
     */
    public final boolean searchTvSeries(String tvSeriesId) {
        SearchContract.View2 currentView = this.view;
        if (currentView != null) {
            currentView.showLoading();
        }

        this.repository.searchTvSeries(tvSeriesId);
        return true;
    }

    /**
     * This is the only place the presenter becomes the repository's listener. Attaching again
     * replaces both the view and the listener.
     */
    public final void attachView(SearchContract.View2 view) {
        this.view = view;
        this.repository.setListener((SearchRepository.SearchListener) this);
    }

    /**
     * The listener is cleared first, so no further repository results are routed here. A search
     * still running continues, but its outcome is dropped in the repository.
     */
    public final void detachView() {
        this.repository.clearListener();
        this.view = (SearchContract.View2) null;
    }

    /**
     * A result that carries a channel opens that channel directly. Otherwise the result item
     * itself goes to the view. The item must not be null.
     */
    public final void onChannelResultClicked(ChannelSearchItem item) {
        if (item.hasChannel()) {
            SearchContract.View2 currentView = this.view;
            if (currentView != null) {
                currentView.showChannel(item.getChannel());
            }
        } else {
            SearchContract.View2 currentView = this.view;
            if (currentView != null) {
                currentView.showChannelResult(item);
            }
        }

    }

    /**
     * Called by the repository on the observeOn scheduler, or synchronously from search when the
     * query is skipped.
     */
    @Override
    public void onResults(SearchResults result) {
        SearchContract.View2 currentView = this.view;
        if (currentView != null) {
            currentView.hideLoading();
        }

        SearchContract.View2 resultView = this.view;
        if (resultView != null) {
            resultView.showResults(result);
        }

    }

    /**
     * The repository sends no error detail, so the view can only show a generic error.
     */
    @Override
    public void onError() {
        SearchContract.View2 currentView = this.view;
        if (currentView != null) {
            currentView.hideLoading();
        }

        SearchContract.View2 errorView = this.view;
        if (errorView != null) {
            errorView.showError();
        }

    }

    /**
     * The view is checked before the program is read, so a click with no view attached does
     * nothing; the avod and tvod handlers below work the same way.
     */
    public final void onShowResultClicked(ShowSearchResult showSearchResult) {
        SearchContract.View2 currentView = this.view;
        if (currentView != null) {
            ProgramInfo programInfo = showSearchResult.getProgramInfo();
            currentView.showProgram(programInfo);
        }

    }

    public final void onAvodResultClicked(AvodSearchResult avodSearchResult) {
        SearchContract.View2 currentView = this.view;
        if (currentView != null) {
            AvodVideo avodVideo = avodSearchResult.getAvodVideo();
            currentView.showAvodVideo(avodVideo);
        }

    }

    public final void onTvodResultClicked(TvodSearchResult tvodSearchResult) {
        SearchContract.View2 currentView = this.view;
        if (currentView != null) {
            TvodFilm tvodFilm = tvodSearchResult.getTvodFilm();
            currentView.showTvodFilm(tvodFilm);
        }

    }

    public SearchPresenter(SearchRepository searchRepository) {
        this.repository = searchRepository;
    }
}
