/*
 * Shows search results in an expandable list and routes the user's picks back through a presenter
 * to the host's listener. In onStart the fragment arguments start a search: a free-text query is
 * checked first, then a TV series id. Typed queries arrive through onQueryChanged and are
 * debounced on a main-thread handler, and pending posts are dropped in onPause and whenever a
 * direct search starts. The presenter is attached in onStart and detached in onStop, and in
 * between it calls the show* methods to fill the adapter, toggle a progress header and ask the
 * listener to open programs, channels or videos.
 */
package com.lanvonex.mobile.search

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ExpandableListView
import android.widget.LinearLayout
import com.quickline.player.R
import com.lanvonex.core.AppConfig
import com.lanvonex.core.ConfigChangeListener
import com.lanvonex.core.stream.ChannelData
import com.lanvonex.core.di.fragments.FragmentInjector
import com.lanvonex.core.model.AvodVideo
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.model.TvodFilm
import com.lanvonex.core.provider.DialogBuilderFactory
import com.lanvonex.core.provider.LocaleProvider
import com.lanvonex.core.search.SearchContract
import com.lanvonex.core.search.SearchPresenter
import com.lanvonex.core.search.SearchResults
import com.lanvonex.core.search.source.avod.AvodSearchResult as AvodItem
import com.lanvonex.core.search.source.channels.ChannelSearchItem as ChannelItem
import com.lanvonex.core.search.source.shows.ShowSearchResult as ShowItem
import com.lanvonex.core.search.source.tvod.TvodSearchResult as TvodItem
import com.lanvonex.core.util.Tracking
import com.lanvonex.mobile.BaseListener
import com.lanvonex.mobile.fragments.BaseFragment
import com.lanvonex.mobile.models.DrawerItem
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_search_results.*

class SearchFragment : BaseFragment(), SearchContract.View2 {
    @Inject
    lateinit var searchPresenter: SearchPresenter
    @Inject
    lateinit var appSessionProvider: LocaleProvider
    @Inject
    lateinit var settingsStore: AppConfig
    @Inject
    lateinit var alertDialogProvider: DialogBuilderFactory

    // Backs the expandable list; showResults feeds it and openChild reads clicked children back
    // out of it.
    @Inject
    lateinit var searchResultsListAdapter: SearchResultsListAdapter

    // Inflated in onViewCreated and reused as a list header while loading; it is null before the
    // view exists.
    private var progressHeaderView: View? = null
    // Stays null when the host does not implement Listener, so every `listener?.` call in this
    // class then does nothing.
    private var listener: Listener? = null
    // Shared by the debounced search and the direct searches; removeCallbacksAndMessages(null)
    // drops every pending post on it, whichever method queued it.
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun getTrackingObject(): Tracking.TrackingObject =
        Tracking.Screen.SEARCH
    override fun getDrawerItem(): DrawerItem? =
        null
    override fun getLayoutResId(): Int =
        R.layout.fragment_search_results
    override fun getTitleRes(): Int =
        R.string.search

    interface Listener : BaseListener {
        fun onConfirmed()
        fun onChannelPlayRequested(channelData: ChannelData, from: Tracking.TrackingObject)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? Listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passing the list as parent with attachToRoot false gives the row its layout params
        // without adding it; it only appears when showLoading adds it as a header.
        progressHeaderView = layoutInflater.inflate(R.layout.list_item_progress, search_results_list, false) as LinearLayout
        search_results_list.setAdapter(searchResultsListAdapter)
        search_results_list.setGroupIndicator(null)
        // Returns openChild's result, which is always true, so every child click counts as
        // handled.
        search_results_list.setOnChildClickListener { _: ExpandableListView, _: View, groupPosition: Int, childPosition: Int, _: Long -> openChild(groupPosition, childPosition) }
    }


    override fun onStart() {
        super.onStart()
        searchPresenter.attachView(this)
        // Runs on every onStart, so coming back to the fragment repeats the search; with neither
        // argument present nothing is searched.
        if (arguments != null && arguments!!.containsKey(ARG_QUERY_STRING)) {
            searchQuery(arguments?.getString(ARG_QUERY_STRING)!!)
        } else if (arguments != null && arguments!!.containsKey(ARG_TV_SERIES_ID)) {
            searchSeries(arguments?.getString(ARG_TV_SERIES_ID)!!)
        }
    }

    override fun onPause() {
        // Cancels a debounced search still waiting, so it cannot fire while the fragment is
        // paused.
        mainHandler.removeCallbacksAndMessages(null)
        super.onPause()
    }

    override fun onStop() {
        searchPresenter.detachView()
        super.onStop()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    fun onQueryChanged(newQuery: String): Boolean {
        // Debounce typing: only the last query within a second is searched
        mainHandler.removeCallbacksAndMessages(null)
        // Each call first clears the previous post, so typing "a", "ab", "abc" within a second
        // searches only "abc", 1000 ms after the last change.
        mainHandler.postDelayed({ searchPresenter.search(newQuery) }, 1000L)
        return false
    }

    private fun searchSeries(tvSeriesId: String): Boolean {
        // Clears any pending typed query so it cannot run later and replace the series results.
        mainHandler.removeCallbacksAndMessages(null)
        return searchPresenter.searchTvSeries(tvSeriesId)
    }

    private fun searchQuery(query: String): Boolean {
        mainHandler.removeCallbacksAndMessages(null)
        return searchPresenter.search(query)
    }

    override fun inject(fragmentComponent: FragmentInjector) {
        fragmentComponent.inject(this)
    }

    override fun showResults(results: SearchResults) {
        searchResultsListAdapter.updateResults(results)
        // The empty view is only set here, on an empty result, and nothing in this class clears it
        // again.
        if (results.isEmpty) {
            search_results_list.setEmptyView(search_hint_no_results)
        }
    }

    override fun showLoading() {
        // Each call adds the same header view, and hideLoading removes it, so the two calls are
        // expected in pairs.
        search_results_list.addHeaderView(progressHeaderView)
    }

    override fun hideLoading() {
        search_results_list.removeHeaderView(progressHeaderView)
    }

    override fun showProgram(programInfo: ProgramInfo) {
        listener?.onProgramRequested(programInfo.cid, programInfo.programId, Tracking.Screen.SEARCH)
    }

    override fun showChannelResult(item: ChannelItem) {
        // A channel result without a channel is ignored.
        if (item.hasChannel()) {
            showChannel(item.channel)
        }
    }

    override fun showChannel(channelData: ChannelData) {
        listener?.onChannelPlayRequested(channelData, Tracking.Screen.SEARCH)
    }

    override fun showAvodVideo(avodVideo: AvodVideo) {
        // Passes an empty list as the second argument, so only the chosen video is handed over.
        listener?.onAvodVideoRequested(avodVideo, listOf(), Tracking.Screen.SEARCH)
    }

    override fun showTvodFilm(tvodFilm: TvodFilm) {
        listener?.onTvodFilmRequested(tvodFilm, listOf(), Tracking.Screen.SEARCH)
    }

    fun showTvodItem(item: TvodItem) {
        val tvodAccess = item.tvodAccess
        // Blocked access gets a plain dialog; otherwise a confirmation dialog whose callback
        // forwards to listener.onConfirmed.
        if (tvodAccess.isBlocked) {
            alertDialogProvider.show()
        } else {
            alertDialogProvider.showConfirmation(ConfigChangeListener {
                listener?.onConfirmed()
            })
        }
    }

    override fun showError() {}

    private fun openChild(groupPosition: Int, childPosition: Int): Boolean {
        // Result types other than the four checked below are ignored, but the click is still
        // consumed.
        val result = searchResultsListAdapter.getChild(groupPosition, childPosition)
        if (result is ShowItem) {
            searchPresenter.onShowResultClicked(result)
        } else if (result is TvodItem) {
            searchPresenter.onTvodResultClicked(result)
        } else if (result is AvodItem) {
            searchPresenter.onAvodResultClicked(result)
        } else if (result is ChannelItem) {
            searchPresenter.onChannelResultClicked(result)
        }

        return true
    }

    companion object Factory {
        private const val ARG_QUERY_STRING = "query_string"
        private const val ARG_TV_SERIES_ID = "tv_series_id"
        private const val ARG_TV_SERIES_TITLE = "tv_series_title"

        fun newInstance(query: String): SearchFragment {
            val fragment = SearchFragment()
            val args = Bundle()
            args.putString(ARG_QUERY_STRING, query)
            fragment.arguments = args
            return fragment
        }

        /**
         * Both values go into the arguments, but onStart reads only the series id.
         */
        fun newTvSeriesInstance(tvSeriesId: String, tvSeriesTitle: String): SearchFragment {
            val fragment = SearchFragment()
            val args = Bundle()
            args.putString(ARG_TV_SERIES_ID, tvSeriesId)
            args.putString(ARG_TV_SERIES_TITLE, tvSeriesTitle)
            fragment.arguments = args
            return fragment
        }
    }
}
