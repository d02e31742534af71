/*
 * Inflates one row view in the constructor and looks up its name text and selected marker once.
 * bind() can then be called again and again on recycled rows, refreshing both from the given
 * route.
 */
package com.lanvonex.mobile.components.easycast.list;

import android.content.Context;
import android.support.v7.media.MediaRouter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quickline.player.R;

/**
 * One cast device in the device list: its name, and whether it is the one in use.
 */
public class CastDeviceViewHolder extends RecyclerView.ViewHolder {
    private final CastDeviceNameFormatter nameFormatter;
    private final TextView nameView;
    private final View selectedView;

    public CastDeviceViewHolder(Context context, CastDeviceNameFormatter nameFormatter) {
        // The view is inflated with no parent and not attached. Layout parameters from the XML
        // root are not applied, and RecyclerView attaches the view itself.
        super(LayoutInflater.from(context).inflate(R.layout.list_item_cast_device, null, false));
        this.nameFormatter = nameFormatter;
        this.nameView = itemView.findViewById(R.id.cast_device_name);
        this.selectedView = itemView.findViewById(R.id.cast_device_selected);
    }

    public void bind(MediaRouter.RouteInfo route) {
        nameView.setText(nameFormatter.format(route));
        // INVISIBLE keeps the marker's space in the layout, unlike GONE. Rows for selected and
        // unselected routes therefore keep the same shape.
        selectedView.setVisibility(route.isSelected() ? View.VISIBLE : View.INVISIBLE);
    }
}
