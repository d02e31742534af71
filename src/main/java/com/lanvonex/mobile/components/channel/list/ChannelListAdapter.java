/*
 * Keeps its own copy of the channel list and an optional PowerGuide. Each setter triggers a full
 * notifyDataSetChanged. Each bound row gets its channel plus the guide's current programme for
 * that channel's cid. Row holders are built with the injector and click listener passed at
 * construction.
 */
package com.lanvonex.mobile.components.channel.list;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lanvonex.core.di.fragments.FragmentInjector;
import com.lanvonex.core.model.PowerGuide;
import com.lanvonex.core.stream.ChannelData;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a channel list; each row is a ChannelViewHolder injected from the list's fragment.
 */
public class ChannelListAdapter extends RecyclerView.Adapter<ChannelViewHolder> {

    public interface ChannelListener {
        void onChannelClicked(ChannelData channel, int position);
    }

    private final FragmentInjector injector;
    private final ChannelListener listener;
    /**
     * setChannels clears and refills this list, so later changes to the caller's list do not reach
     * the adapter.
     */
    private final List<ChannelData> channels = new ArrayList<>();
    private PowerGuide powerGuide;

    public ChannelListAdapter(FragmentInjector injector, ChannelListener listener) {
        this.injector = injector;
        this.listener = listener;
    }

    /** The guide the rows take their current programmes from. */
    public void setPowerGuide(PowerGuide powerGuide) {
        this.powerGuide = powerGuide;
        notifyDataSetChanged();
    }

    public void setChannels(List<ChannelData> channels) {
        this.channels.clear();
        this.channels.addAll(channels);
        notifyDataSetChanged();
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChannelViewHolder(parent, injector, listener);
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int position) {
        ChannelData channel = channels.get(position);
        // Until a guide is set, every row gets a null programme and shows no programme line.
        holder.bind(channel, powerGuide != null ? powerGuide.getNow(channel.getCid()) : null);
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }
}
