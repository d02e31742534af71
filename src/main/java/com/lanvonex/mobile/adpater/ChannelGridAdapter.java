/*
 * Flattens channel groups into one list and shows each channel as a grid cell with a preview
 * image, a title, a lock icon and overlay, and a playing highlight. setChannels rebuilds the list
 * and redraws the grid, and getView fills a cell for the channel at a position. Cells are reused
 * through a holder kept in each view's tag. An optional PlayingChecker is asked for each cell, so
 * the highlight follows whatever the caller reports as playing.
 */
package com.lanvonex.mobile.adpater;

import android.content.res.Resources;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quickline.player.R;
import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.core.stream.ChannelDataGroup;

import java.util.ArrayList;
import java.util.List;

public class ChannelGridAdapter extends BaseAdapter {

	/**
	 * Asked once per bound cell with that channel's cid; returning true shows the cell's
	 * highlight, and with no checker set no cell is highlighted.
	 */
	public static interface PlayingChecker {
		boolean isPlaying(String cid);
	}
	
	private static final String TAG = "e";
	/**
	 * Every non-null channel across all groups, in group order; setChannels rebuilds it and
	 * getView, getChannel and getCount read it by position.
	 */
	private final List<ChannelData> channels = new ArrayList<>(256);
	private PlayingChecker playingChecker;
	
	/**
	 * Package-private; instances come from ChannelGridAdapterProvider, which also runs member
	 * injection on them.
	 */
	ChannelGridAdapter() {
	}
	
	static class ChannelItemHolder {
		SimpleDraweeView preview;
		ImageView lockIcon;
		TextView title;
		View lockedOverlay;
		View playingHighlight;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChannelItemHolder holder = null;
		// A recycled cell already carries its holder as its tag, so the inflate and findViewById
		// lookups run only when a cell is first created.
		if (convertView == null) {
			final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.grid_item_channel, parent, false);
			holder = new ChannelItemHolder();
			holder.preview = (SimpleDraweeView)convertView.findViewById(R.id.grid_item_channel_preview);
			holder.lockIcon = (ImageView)convertView.findViewById(R.id.grid_item_channel_lock);
			holder.title = (TextView)convertView.findViewById(R.id.grid_item_channel_title);
			holder.lockedOverlay = convertView.findViewById(R.id.grid_item_channel_locked_overlay);
			holder.playingHighlight = convertView.findViewById(R.id.grid_item_channel_playing_highlight);
			convertView.setTag(holder);
		} else {
			holder = (ChannelItemHolder)convertView.getTag();
		}

        Resources res = parent.getContext().getResources();

		final ChannelData channel = channels.get(position);
		final String cid = channel.getCid();
		holder.title.setText(channel.getDisplayTitle());
		// Appending "#" and a random number makes the URI string differ on every bind, so the view
		// is handed a new URI each time, even for the same channel.
		holder.preview.setImageURI(Uri.parse(channel.getThumbnailUrl(res.getString(R.string.live_preview_image_url_suffix))+"#"+Math.random()));
		
		// A channel with no available quality shows both the lock icon and the locked overlay;
		// otherwise both are hidden.
		if (channel.hasAvailableQuality()) {
			holder.title.setTextColor(res.getColor(R.color.list_item_channel_text));
			holder.lockIcon.setVisibility(View.INVISIBLE);
	        holder.lockedOverlay.setVisibility(View.GONE);
		} else {
			holder.title.setTextColor(res.getColor(R.color.list_item_channel_text));
			holder.lockIcon.setVisibility(View.VISIBLE);
	        holder.lockedOverlay.setVisibility(View.VISIBLE);
		}

		if (playingChecker != null && playingChecker.isPlaying(cid)) {
			holder.playingHighlight.setVisibility(View.VISIBLE);
		} else {
			holder.playingHighlight.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public Object getItem(int position) {
		return getChannel(position);
	}
	
	public ChannelData getChannel(int position) {
		return channels.get(position);
	}
	
	@Override
	public int getCount() {
		return channels.size();
	}
	
	/**
	 * Null empties the grid. Null channels are skipped and the rest are appended group by group,
	 * so groups [A, null, B] and [] leave the list as [A, B].
	 */
	public void setChannels(List<ChannelDataGroup> channelGroups) {
		channels.clear();
		if (channelGroups == null) {
			notifyDataSetChanged();
			return;
		}
		
		for (ChannelDataGroup group : channelGroups) {
			List<ChannelData> channelList = group.getChannelDataList();
			if (!channelList.isEmpty()) {
				for (ChannelData channel : channelList) {
					if (channel != null)
						channels.add(channel);
				}
			}
		}
		
		notifyDataSetChanged();
	}
	
	public void setPlayingChecker(PlayingChecker checker) {
		this.playingChecker = checker;
	}
}
