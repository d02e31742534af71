/*
 * updateResults rebuilds the group list from one SearchResults in a fixed order and then refreshes
 * the list view. Every group and child position indexes straight into that list. A group view
 * shows its title resource, and a child view shows the title that titleOf derives from the
 * result's class. Ids are plain positions and are not stable, so they change whenever results are
 * replaced.
 */
package com.lanvonex.mobile.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.quickline.player.R;
import com.lanvonex.core.search.SearchResults;
import com.lanvonex.core.search.source.avod.AvodSearchResult;
import com.lanvonex.core.search.source.channels.ChannelSearchItem;
import com.lanvonex.core.search.source.recordings.RecordingSearchResult;
import com.lanvonex.core.search.source.shows.ShowSearchResult;
import com.lanvonex.core.search.source.tvod.TvodSearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The search results as an expandable list: one group per kind of result (channels, shows now
 * on, upcoming and past shows, recordings, on-demand videos, films), only the groups that have
 * results. A child is the result object itself, which SearchFragment hands to the presenter.
 */
public class SearchResultsListAdapter extends BaseExpandableListAdapter {

    /**
     * Pairs a header string resource with the results under it. The list reference is stored as
     * passed in.
     */
    private static final class Group {
        final int titleRes;
        final List<?> items;

        Group(int titleRes, List<?> items) {
            this.titleRes = titleRes;
            this.items = items;
        }
    }

    private final Context context;
    /**
     * List order is display order; it is emptied and refilled on every update.
     */
    private final List<Group> groups = new ArrayList<>();

    public SearchResultsListAdapter(Context context) {
        this.context = context;
    }

    /**
     * results must not be null, or the first getter call throws. Example: if only the shows now on
     * and the films have results, groups holds two entries, with live at position 0 and tvod at
     * position 1.
     */
    public void updateResults(SearchResults results) {
        groups.clear();
        addGroup(R.string.search_group_channels, results.getChannels());
        addGroup(R.string.search_group_live, results.getLiveShows());
        addGroup(R.string.search_group_upcoming, results.getUpcomingShows());
        addGroup(R.string.search_group_past, results.getPastShows());
        addGroup(R.string.search_group_recordings, results.getRecordings());
        addGroup(R.string.search_group_avod, results.getAvods());
        addGroup(R.string.search_group_tvod, results.getTvods());
        notifyDataSetChanged();
    }

    private void addGroup(int titleRes, List<?> items) {
        // Null and empty lists are both skipped, so a header never appears without children.
        if (items != null && !items.isEmpty()) {
            groups.add(new Group(titleRes, items));
        }
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An out-of-range group position throws from the list lookup.
        return groups.get(groupPosition).items.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the private Group holder rather than its title, so callers outside this class
        // can only treat it as an Object.
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).items.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups. hasStableIds reports false, so they are not relied on as
        // unique.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled view is cast without a check. The root of the group layout must therefore be
        // a TextView.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.list_item_search_group, parent, false));
        view.setText(groups.get(groupPosition).titleRes);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.list_item_search_result, parent, false));
        // titleOf may return null for a channel result without a channel, and the TextView then
        // shows empty text.
        view.setText(titleOf(getChild(groupPosition, childPosition)));
        return view;
    }

    private static String titleOf(Object item) {
        if (item instanceof ChannelSearchItem) {
            ChannelSearchItem channelItem = (ChannelSearchItem) item;
            // A channel result that has no channel yields no title.
            return channelItem.hasChannel() ? channelItem.getChannel().getDisplayTitle() : null;
        }
        if (item instanceof ShowSearchResult) {
            return ((ShowSearchResult) item).getProgramInfo().getTitle();
        }
        if (item instanceof RecordingSearchResult) {
            return ((RecordingSearchResult) item).getRecordingInfo().getTitle();
        }
        if (item instanceof AvodSearchResult) {
            return ((AvodSearchResult) item).getAvodVideo().getTitle();
        }
        if (item instanceof TvodSearchResult) {
            return ((TvodSearchResult) item).getTvodFilm().title;
        }
        // Fallback for any other class: the result's toString, or "null" for a null child.
        return String.valueOf(item);
    }

    /** Every result can be opened. */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
