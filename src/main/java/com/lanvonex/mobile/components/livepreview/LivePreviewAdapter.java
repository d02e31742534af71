/*
 * Binds a channel list to grid tiles that show a live thumbnail, the channel logo, the channel
 * title and the programme on now. The channel list and the power guide arrive through separate
 * setters, and either one redraws every tile. Tiles drawn before any guide is set show no
 * programme until a guide arrives. A tap passes the tile's bound channel to the Listener.
 */
package com.lanvonex.mobile.components.livepreview;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quickline.player.R;
import com.lanvonex.core.model.LogoBackColor;
import com.lanvonex.core.model.PowerGuide;
import com.lanvonex.core.model.ProgramInfo;
import com.lanvonex.core.stream.ChannelData;

import java.util.ArrayList;
import java.util.List;

/**
 * Tiles of the live preview grid: the channel's current picture (its live thumbnail) with the
 * channel logo and name and the programme on now. A tap reports the channel to the listener.
 */
public class LivePreviewAdapter extends RecyclerView.Adapter<LivePreviewAdapter.PreviewViewHolder> {
    /** Resolution of the live thumbnails asked from the server. */
    static final String THUMBNAIL_RESOLUTION = "320x180";

    /**
     * Receives the channel of the tapped tile.
     */
    public interface Listener {
        void onChannelClicked(ChannelData channel);
    }

    private final Listener listener;
    /**
     * The adapter's own list: setChannels copies entries into it, so later changes to the caller's
     * list do not show until the next call.
     */
    private final List<ChannelData> channels = new ArrayList<>();
    /**
     * Null until setPowerGuide is called; while it is null, every tile shows an empty programme
     * line.
     */
    private PowerGuide powerGuide;

    public LivePreviewAdapter(Listener listener) {
        this.listener = listener;
    }

    /** The guide the tiles take their current programmes from. */
    public void setPowerGuide(PowerGuide powerGuide) {
        this.powerGuide = powerGuide;
        notifyDataSetChanged();
    }

    public void setChannels(List<ChannelData> channels) {
        // Clear followed by addAll replaces the whole contents rather than appending to it.
        this.channels.clear();
        this.channels.addAll(channels);
        notifyDataSetChanged();
    }

    @Override
    public PreviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PreviewViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_live_preview, parent, false));
    }

    @Override
    public void onBindViewHolder(PreviewViewHolder holder, int position) {
        final ChannelData channel = channels.get(position);
        String thumbnailUrl = channel.getThumbnailUrl(THUMBNAIL_RESOLUTION);
        // A null URL clears the thumbnail, so a recycled tile does not keep the previous channel's
        // picture.
        holder.thumbnailView.setImageURI(thumbnailUrl != null ? Uri.parse(thumbnailUrl) : null);
        holder.logoView.setImageURI(channel.getLogoUri(LogoBackColor.BLACK, ChannelData.dimension84x48, false));
        holder.titleView.setText(channel.getDisplayTitle());
        // With no guide yet, program becomes null, and the programme text below is set to empty.
        ProgramInfo program = powerGuide != null ? powerGuide.getNow(channel.getCid()) : null;
        // The INVALID_PROGRAM_INFO sentinel is treated like a missing programme, so the text is
        // cleared instead of showing its title.
        holder.programView.setText(program != null && program != PowerGuide.INVALID_PROGRAM_INFO ? program.getTitle() : null);
        // A new click listener on each bind captures this position's channel, so a recycled view
        // reports the channel it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, taps are ignored.
                if (listener != null) {
                    listener.onChannelClicked(channel);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    static class PreviewViewHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView thumbnailView;
        final SimpleDraweeView logoView;
        final TextView titleView;
        final TextView programView;

        PreviewViewHolder(View itemView) {
            super(itemView);
            thumbnailView = itemView.findViewById(R.id.live_preview_thumbnail);
            logoView = itemView.findViewById(R.id.live_preview_logo);
            titleView = itemView.findViewById(R.id.live_preview_title);
            programView = itemView.findViewById(R.id.live_preview_program);
        }
    }
}
