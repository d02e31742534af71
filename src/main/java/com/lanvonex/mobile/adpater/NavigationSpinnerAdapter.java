/*
 * Backs an action bar navigation spinner with two fixed entries, all channels and favorites, read
 * from string resources. Drop-down rows show each entry's text, while the closed view shows that
 * entry or a title resource, with a favorites icon on its left whenever setFilterActive(true) was
 * the last call. setFilterActive redraws through notifyDataSetChanged.
 */
package com.lanvonex.mobile.adpater;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.quickline.player.R;

import java.util.ArrayList;
import java.util.List;

public class NavigationSpinnerAdapter extends BaseAdapter {
    private Drawable favoritesIcon;
    private boolean filterActive = false;
    private LayoutInflater inflater;
    private List<String> items = new ArrayList<>();
    private int selectedTitle;

    /**
     * Caches the label lookup so recycled closed views skip findViewById.
     */
    static class SpinnerViewHolder {
        TextView label;
    }

    public NavigationSpinnerAdapter(Context context) {
        this.items.add(context.getString(R.string.all_channels));
        this.items.add(context.getString(R.string.favorites));
        this.inflater = LayoutInflater.from(context);
        this.favoritesIcon = context.getResources().getDrawable(R.drawable.ic_favorites_grey);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Drop-down rows are recycled without a holder, so the CheckedTextView is looked up on
        // every call.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.list_item_actionbar_navigation_spinner, parent, false);
        }
        ((CheckedTextView) convertView.findViewById(android.R.id.text1)).setText(this.items.get(position));
        return convertView;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions and are not declared stable.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * The closed spinner shows selectedTitle for every position once it is set, and otherwise
     * the item at that position. setText(int) treats selectedTitle as a string resource id.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpinnerViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new SpinnerViewHolder();
            convertView = this.inflater.inflate(R.layout.list_item_nav_spinner, parent, false);
            viewHolder.label = (TextView) convertView.findViewById(R.id.nav_spinner_filter);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SpinnerViewHolder) convertView.getTag();
        }
        if (this.selectedTitle != 0) {
            viewHolder.label.setText(this.selectedTitle);
        } else {
            viewHolder.label.setText(this.items.get(position));
        }
        // The icon is set or cleared on each bind because a recycled view may still carry the
        // state of an earlier one.
        if (this.filterActive) {
            viewHolder.label.setCompoundDrawablesWithIntrinsicBounds(this.favoritesIcon, null, null, null);
        } else {
            viewHolder.label.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return this.items.isEmpty();
    }

    public void setFilterActive(boolean filterActive) {
        this.filterActive = filterActive;
        notifyDataSetChanged();
    }
}
