package com.lanvonex.mobile.components.recording.list;

import android.view.ViewGroup;

import com.lanvonex.core.component.list.adapter.BaseViewHolder;
import com.lanvonex.core.component.list.adapter.ItemAdapter;
import com.lanvonex.core.model.RecordingInfo;

import javax.inject.Provider;

/**
 * Makes the rows of a recordings list: each RecordingInfo gets a new RecordingViewHolder, which
 * reports the user's actions to the listener set here.
 */
public class RecordingListPresenter implements ItemAdapter.ViewHolderProvider<RecordingInfo> {
    private final Provider<RecordingViewHolder> viewHolderProvider;
    private RecordingViewHolder.RecordingActionListener listener;

    public RecordingListPresenter(Provider<RecordingViewHolder> viewHolderProvider) {
        this.viewHolderProvider = viewHolderProvider;
    }

    public void setListener(RecordingViewHolder.RecordingActionListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseViewHolder<RecordingInfo> createViewHolder(ViewGroup parent) {
        RecordingViewHolder viewHolder = viewHolderProvider.get();
        viewHolder.setListener(listener);
        return viewHolder;
    }
}
