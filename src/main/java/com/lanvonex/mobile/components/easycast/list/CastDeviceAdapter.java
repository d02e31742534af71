/*
 * Shows a list of media routes in a RecyclerView and reports taps on them. setRoutes replaces the
 * whole list and redraws every row. Each row's holder comes from the injected provider, and
 * binding attaches a click handler that passes that row's route to the current listener.
 */
package com.lanvonex.mobile.components.easycast.list;

import android.support.v7.media.MediaRouter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;

/**
 * The list of cast devices (media routes) the user can cast to. A tap reports the route.
 */
public class CastDeviceAdapter extends RecyclerView.Adapter<CastDeviceViewHolder> {

    public interface Listener {
        void onRouteSelected(MediaRouter.RouteInfo route);
    }

    private final Provider<CastDeviceViewHolder> viewHolderProvider;
    /**
     * The adapter keeps its own list. setRoutes copies the caller's entries into it, so later
     * changes to the caller's list show only after another setRoutes call.
     */
    private final List<MediaRouter.RouteInfo> routes = new ArrayList<>();
    private Listener listener;

    public CastDeviceAdapter(Provider<CastDeviceViewHolder> viewHolderProvider) {
        this.viewHolderProvider = viewHolderProvider;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setRoutes(List<MediaRouter.RouteInfo> routes) {
        this.routes.clear();
        this.routes.addAll(routes);
        notifyDataSetChanged();
    }

    @Override
    public CastDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType and parent arguments are not used. Every row gets a new holder from the
        // provider.
        return viewHolderProvider.get();
    }

    @Override
    public void onBindViewHolder(CastDeviceViewHolder holder, int position) {
        final MediaRouter.RouteInfo route = routes.get(position);
        holder.bind(route);
        // The click handler is replaced on every bind. A recycled row therefore reports the route
        // it is showing now, which is captured in the final local.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, not when the row is bound. A listener
                // set or cleared later still takes effect, and with no listener a tap does
                // nothing.
                if (listener != null) {
                    listener.onRouteSelected(route);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return routes.size();
    }
}
