/*
 * Shows a dialog of the remote-playback media routes the MediaRouter reports and lets the user
 * pick one. onAttach has the activity's component inject the fields. onCreateDialog builds the
 * list and the route selector, onStart registers a discovering callback and onStop removes it. Any
 * route event rebuilds the whole list, and picking an entry selects that route and dismisses the
 * dialog.
 */
package com.lanvonex.mobile.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.media.MediaControlIntent;
import android.support.v7.media.MediaRouteSelector;
import android.support.v7.media.MediaRouter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quickline.player.R;
import com.lanvonex.core.AppConfig;
import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.BaseActivity;
import com.lanvonex.core.component.cast.discovery.DeviceDiscoveryPresenter;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.mobile.cast.CastController;
import com.lanvonex.mobile.cast.CastHelper;
import com.lanvonex.mobile.components.easycast.list.CastDeviceAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The cast device picker: the Chromecasts and set-top boxes found on the network, kept up to date
 * while the dialog is open. Picking one selects its media route and closes the dialog.
 */
public class EasyCastDialogFragment extends AppCompatDialogFragment implements CastDeviceAdapter.Listener {
    /**
     * Tag under which show(Context) adds the dialog to the fragment manager.
     */
    public static final String TAG = "EasyCastDialogFragment";

    CastDeviceAdapter castDeviceAdapter;
    DeviceDiscoveryPresenter deviceDiscoveryPresenter;
    CastController castController;
    CastHelper castHelper;
    AppPreferences appPreferences;
    AppConfig appConfig;
    ResourceProvider resourceProvider;

    private MediaRouter mediaRouter;
    private MediaRouteSelector routeSelector;
    private View emptyView;

    /**
     * Every event ignores which route changed and rebuilds the full list, so the adapter receives
     * a fresh filtered snapshot each time.
     */
    private final MediaRouter.Callback routerCallback = new MediaRouter.Callback() {
        @Override
        public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo route) {
            refreshRoutes();
        }

        @Override
        public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo route) {
            refreshRoutes();
        }

        @Override
        public void onRouteChanged(MediaRouter router, MediaRouter.RouteInfo route) {
            refreshRoutes();
        }
    };

    public static EasyCastDialogFragment newInstance() {
        return new EasyCastDialogFragment();
    }

    /**
     * The context must be a FragmentActivity, and any other context fails with a
     * ClassCastException.
     */
    public void show(Context context) {
        show(((FragmentActivity) context).getSupportFragmentManager(), TAG);
    }

    /**
     * Injection runs here because onCreateDialog needs castDeviceAdapter, and the context must be
     * a BaseActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseActivity) context).getComponent().injectEasyCastDialogFragment(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext(), R.style.OverlayDialog);
        dialog.setContentView(R.layout.fragment_easycast_dialog);
        dialog.setTitle(R.string.cast_dialog_title);
        RecyclerView list = dialog.findViewById(R.id.easycast_device_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(castDeviceAdapter);
        emptyView = dialog.findViewById(R.id.easycast_device_list_empty);
        castDeviceAdapter.setListener(this);
        mediaRouter = MediaRouter.getInstance(getContext());
        // Only routes supporting remote playback pass this selector, which both discovery and the
        // filter in refreshRoutes use.
        routeSelector = new MediaRouteSelector.Builder()
                .addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)
                .build();
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The discovery flag makes the router scan actively while the dialog is started, and the
        // immediate refresh shows routes already known before any callback fires.
        mediaRouter.addCallback(routeSelector, routerCallback, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);
        refreshRoutes();
    }

    @Override
    public void onStop() {
        super.onStop();
        mediaRouter.removeCallback(routerCallback);
    }

    /**
     * Example: the default route, one enabled remote-playback route and one disabled route give a
     * list of one entry and a hidden empty view.
     */
    private void refreshRoutes() {
        List<MediaRouter.RouteInfo> routes = new ArrayList<>();
        for (MediaRouter.RouteInfo route : mediaRouter.getRoutes()) {
            if (!route.isDefault() && route.isEnabled() && route.matchesSelector(routeSelector)) {
                routes.add(route);
            }
        }
        castDeviceAdapter.setRoutes(routes);
        // emptyView stays null if the layout has no view with that id, and the visibility update
        // is then skipped.
        if (emptyView != null) {
            emptyView.setVisibility(routes.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onRouteSelected(MediaRouter.RouteInfo route) {
        route.select();
        dismiss();
    }
}
