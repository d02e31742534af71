/*
 * Inflates the row, gets its presenter through the fragment injector, and registers itself as the
 * presenter's view before any data is bound. bind hands the channel and programme to the
 * presenter, which calls back into the four setters here. A click reports the presenter's current
 * channel and this holder's adapter position.
 */
package com.lanvonex.mobile.components.channel.list;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quickline.player.R;
import com.lanvonex.core.di.fragments.FragmentInjector;
import com.lanvonex.core.model.ProgramInfo;
import com.lanvonex.core.stream.ChannelData;

/**
 * One channel in a channel list: logo, name and the programme on now. A tap reports the channel to the list's listener.
 */
public class ChannelViewHolder extends RecyclerView.ViewHolder implements ChannelPresenter.ChannelView {
    ChannelPresenter presenter;

    private final SimpleDraweeView logoView;
    private final TextView titleView;
    private final TextView programView;

    public ChannelViewHolder(ViewGroup parent, FragmentInjector injector, final ChannelListAdapter.ChannelListener listener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_channel, parent, false));
        // This must run before presenter.setView below, because the injector is what fills the
        // presenter field.
        injector.inject(this);
        logoView = itemView.findViewById(R.id.list_item_channel_logo);
        titleView = itemView.findViewById(R.id.list_item_channel_title);
        programView = itemView.findViewById(R.id.list_item_channel_program);
        // If the presenter has no channel yet, this renders nothing.
        presenter.setView(this);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChannelData channel = presenter.getChannel();
                // A row that has never been bound has no channel, so its clicks are ignored.
                if (listener != null && channel != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a data change
                    // is pending layout, and the value is passed on as is.
                    listener.onChannelClicked(channel, getAdapterPosition());
                }
            }
        });
    }

    public void bind(ChannelData channel, ProgramInfo program) {
        presenter.setChannel(channel);
        presenter.setProgram(program);
    }

    @Override
    public void setProgramTitle(String title) {
        // A null title leaves the programme line empty.
        programView.setText(title);
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setLogo(Uri logoUri) {
        logoView.setImageURI(logoUri);
    }

    @Override
    public void setAvailable(boolean available) {
        // An unavailable channel is drawn at 40% opacity, an available one fully opaque.
        itemView.setAlpha(available ? 1f : 0.4f);
    }
}
