/*
 * Shows one tab of recordings, either past or upcoming, chosen by an int in the arguments.
 * Recordings come from an injected `RecordingLoader` queried with a selection and order built from
 * that type. Results arrive through the loader listener, go into an `ItemAdapter` whose
 * `RecordingInfo` rows are presented by `RecordingListPresenter`, and the empty-state view is
 * toggled to match. Swipe-to-refresh requeries the loader and, when connected, asks the session
 * service to fetch the playlist. The host context must implement both the row action listener and
 * `BrowseGuideListener`.
 */
package com.lanvonex.mobile.components.recording.list;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quickline.player.R;
import com.lanvonex.core.component.list.adapter.ItemAdapter;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.di.fragments.FragmentInjector;
import com.lanvonex.core.loader.RecordingLoader;
import com.lanvonex.core.loader.RecordingLoaderBase;
import com.lanvonex.core.model.RecordingInfo;
import com.lanvonex.core.provider.ConnectivityProvider;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.ui.BaseFragment;
import com.lanvonex.core.util.Tracking;
import com.lanvonex.core.views.recyclerview.DividerDecoration;
import com.lanvonex.mobile.components.common.tabs.FragmentTab;
import com.lanvonex.mobile.views.CustomSwipeRefreshLayout;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecordingsListFragment extends BaseFragment implements RecordingLoaderBase.Listener {
    private static final String TAG = "RecordingsListFragment";

    /**
     * The fields from here to `itemDecoration` are set by `inject`, which must run before
     * `onCreate` uses them.
     */
    SessionService recordingsService;

    SessionStore configuration;

    ConnectivityProvider connectivityProvider;

    RecordingLoader recordingsLoader;

    ItemAdapter adapter;

    RecordingListPresenter presenter;

    DividerDecoration itemDecoration;

    @BindView(R.id.recording_list)
    RecyclerView recordingsRecyclerView;

    @BindView(R.id.recording_swipe_container)
    CustomSwipeRefreshLayout recordingsSwipeLayout;

    @BindView(R.id.recordings_empty_view)
    View recordingsEmptyStateView;

    /**
     * Both listeners are the host context, cast in `onAttach` and cleared in `onDetach`.
     */
    private RecordingViewHolder.RecordingActionListener viewHolderListener;

    private BrowseGuideListener browseListener;

    public interface BrowseGuideListener {
        void onBrowseGuide();
    }

    /**
     * The tab creates a new fragment of the given type each time `createFragment` is called.
     */
    public static FragmentTab createTab(final int type, final int titleRes) {
        return new FragmentTab(titleRes) {
            @Override
            public Fragment createFragment() {
                return newInstance(type);
            }
        };
    }

    /**
     * @param type 0 for past recordings, any other value for upcoming ones
     */
    public static RecordingsListFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_key_type", type);

        RecordingsListFragment recordingsListFragment = new RecordingsListFragment();
        recordingsListFragment.setArguments(bundle);
        return recordingsListFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_recordings_list;
    }

    @Override
    protected void inject(FragmentInjector injector) {
        injector.inject(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Both casts throw `ClassCastException` if the host context does not implement the
        // interface.
        viewHolderListener = (RecordingViewHolder.RecordingActionListener) context;
        browseListener = (BrowseGuideListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The listener is registered in `onCreate` and removed in `onDestroy`, so loads started in
        // `onViewCreated` reach this fragment.
        recordingsLoader.addListener(this);

        // `onAttach` runs before `onCreate`, so the listener handed to the presenter is already
        // set here.
        presenter.setListener(viewHolderListener);
        adapter.register(RecordingInfo.class, presenter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recordingsSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The local query runs before the connectivity check, so stored recordings are
                // reloaded even when offline.
                recordingsLoader.loadWithSelection(buildSelection(getArguments()), buildOrder(getArguments()));

                if (!connectivityProvider.isConnected()) {
                    recordingsSwipeLayout.setRefreshing(false);
                    Toast.makeText(getActivity(), R.string.no_internet_connection, Toast.LENGTH_LONG).show();
                } else {
                    // Turning the spinner on is posted so it runs after the current frame, and it
                    // is skipped if the layout already shows it.
                    recordingsSwipeLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!recordingsSwipeLayout.isRefreshing()) {
                                recordingsSwipeLayout.setRefreshing(true);
                            }
                        }
                    });

                    // The refresh spinner stays on until `showRecordings` turns it off when new
                    // results arrive.
                    recordingsService.fetchPlaylist(null);
                }
            }
        });

        recordingsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recordingsRecyclerView.addItemDecoration(itemDecoration);
        recordingsRecyclerView.setAdapter(adapter);

        // The initial load uses the same selection and order as a refresh.
        recordingsLoader.loadWithSelection(buildSelection(getArguments()), buildOrder(getArguments()));
    }

    @Override
    public void onStart() {
        super.onStart();

        // Results already held by the loader are shown at once on start, and copied so the adapter
        // gets its own list.
        if (recordingsLoader.getCount() > 0) {
            showRecordings(new ArrayList<>(recordingsLoader.getRecordings()));
        }
    }

    @Override
    public void onDestroy() {
        // The adapter is nulled before the listener is removed.
        super.onDestroy();
        adapter = null;
        recordingsLoader.removeListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        viewHolderListener = null;
        browseListener = null;
    }

    // Type 0 selects recordings that have already started, any other type the upcoming ones.
    private String buildSelection(Bundle arguments) {
        long now = new DateTime().getMillis();
        if (arguments != null && arguments.getInt("bundle_key_type", 0) == 0) {
            return "start_milis <= " + now;
        }

        return "start_milis > " + now;
    }

    /**
     * Type 0 lists the newest start first. Every other type lists the soonest upcoming start
     * first.
     */
    private String buildOrder(Bundle arguments) {
        if (arguments != null && arguments.getInt("bundle_key_type", 0) == 0) {
            return "start DESC";
        }

        return "start ASC";
    }

    @OnClick(R.id.recordings_browse_guide)
    public void onBrowseGuideClick() {
        browseListener.onBrowseGuide();
    }

    /**
     * Only the list is used. Both maps are ignored.
     */
    @Override
    public void onRecordingsChanged(List<RecordingInfo> recordings, Map<Long, RecordingInfo> map1, Map<Long, RecordingInfo> map2) {
        showRecordings(recordings);
    }

    /**
     * Any running refresh spinner is stopped whenever results arrive, including ones from a
     * local-only reload.
     */
    private void showRecordings(List<RecordingInfo> recordings) {
        if (recordingsSwipeLayout.isRefreshing()) {
            recordingsSwipeLayout.setRefreshing(false);
        }

        adapter.setItems(recordings);
        updateEmptyState();
    }

    /**
     * The empty view is shown exactly when the adapter holds no items.
     */
    private void updateEmptyState() {
        int emptyStateVisibility = adapter.isEmpty() ? View.VISIBLE : View.GONE;
        recordingsEmptyStateView.setVisibility(emptyStateVisibility);
    }

    /**
     * Returns null, so this fragment supplies no tracking object of its own.
     */
    @Override
    public Tracking.TrackingObject getTrackingObject() {
        return null;
    }
}
