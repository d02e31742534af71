/*
 * Shows recordings in two tabs, available and scheduled, each a RecordingsListFragment, under an
 * app bar. The injected presenter is given this fragment in onAttach and cleared in onDetach, and
 * it pushes a recording count through the hint and progress setters. onViewCreated adds a ring
 * progress and a count text to the sliding tab container. The setters use those views, so they
 * work only after onViewCreated.
 */
package com.lanvonex.mobile.components.recording;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.quickline.player.R;
import com.lanvonex.core.ActivityLifecycleListener;
import com.lanvonex.core.di.fragments.FragmentInjector;
import com.lanvonex.core.util.Tracking;
import com.lanvonex.mobile.components.common.TabFragment;
import com.lanvonex.mobile.components.common.tabs.FragmentTab;
import com.lanvonex.mobile.components.recording.list.RecordingsListFragment;
import com.lanvonex.mobile.fragments.BaseFragment;
import com.lanvonex.mobile.models.DrawerItem;

import java.util.Arrays;
import java.util.List;

public class RecordingsFragment extends TabFragment implements RecordingListPresenter.RecordingsView {
    private static final String TAG = "RecordingsFragment";

    @Inject
    RecordingListPresenter presenter;

    @BindView(R.id.fragment_tabs_sliding_container_linearlayout)
    LinearLayout slidingContainerLinearLayout;

    @BindView(R.id.fragment_tabs_appbarlayout)
    AppBarLayout appBarLayout;

    private DonutProgress progressView;

    private TextView countTextView;

    public static BaseFragment newInstance() {
        return new RecordingsFragment();
    }

    @Override
    protected void inject(FragmentInjector fragmentInjector) {
        fragmentInjector.inject(this);
    }

    @Override
    protected ActivityLifecycleListener getPresenter() {
        return presenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        presenter.setView(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With a root given, inflate attaches the layout and returns the container, so the lookups
        // search the container and find the added children.
        View sliderContainer = View.inflate(getContext(), R.layout.number_of_recordings_layout, slidingContainerLinearLayout);
        progressView = (DonutProgress) sliderContainer.findViewById(R.id.number_of_recordings_progress);
        countTextView = (TextView) sliderContainer.findViewById(R.id.number_of_recordings_textview);
        // Zero elevation removes the app bar's shadow.
        ViewCompat.setElevation(appBarLayout, 0f);
    }

    @Override
    protected List<FragmentTab> getTabs() {
        // Tab positions 0 and 1 pair with the available and scheduled titles.
        return Arrays.asList(RecordingsListFragment.createTab(0, R.string.recordings_available),
                RecordingsListFragment.createTab(1, R.string.recordings_scheduled)
        );
    }

    @Override
    public int getTitleRes() {
        return R.string.playlist;
    }

    @Override
    public DrawerItem getDrawerItem() {
        return DrawerItem.RECORDINGS;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The presenter drops this fragment once it is no longer attached.
        presenter.clearView();
    }

    @Override
    public Tracking.TrackingObject getTrackingObject() {
        return Tracking.Screen.RECORDINGS;
    }

    @Override
    public void setHintText(CharSequence text) {
        countTextView.setText(text);
    }

    @Override
    public void setProgressMax(int value) {
        progressView.setMax(value);
    }

    @Override
    public void setProgress(int value) {
        progressView.setProgress(value);
    }

    /**
     * Only the ring is hidden; the count text stays visible.
     */
    @Override
    public void setHintVisible(boolean visible) {
        progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
