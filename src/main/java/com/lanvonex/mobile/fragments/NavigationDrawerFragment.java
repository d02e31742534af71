/*
 * Drives the app's navigation drawer. When the view is created, it strips menu entries for
 * features switched off in AppConfig. After that it keeps the highlights, recordings and TVOD
 * entries shown or hidden from SessionStore, and loads the header logo. The host context must
 * implement DrawerItemListener and be a BaseActivity, whose component fills the injected fields in
 * onAttach. onStart applies the current session state once and then listens for changes until
 * onStop, so the menu tracks the session only while the fragment is started. Taps are turned into
 * DrawerItem values and handed to the host.
 */
package com.lanvonex.mobile.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quickline.player.R;
import com.lanvonex.core.AppConfig;
import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.BaseActivity;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.model.LogoBackColor;
import com.lanvonex.core.model.SessionInfo;
import com.lanvonex.core.provider.UriBuilderProvider;
import com.lanvonex.core.util.BrandLogoUrlBuilder;
import com.lanvonex.mobile.models.DrawerItem;

public class NavigationDrawerFragment extends Fragment implements SessionStore.Listener {

    @BindView(R.id.navigation_view)
    NavigationView navigationView;

    /**
     * These fields are never assigned in this class; the component's injection call in onAttach
     * fills them, and they must be set before onCreateView reads appConfig.
     */
    SessionStore sessionStore;
    AppPreferences appPreferences;
    BrandLogoUrlBuilder logoUrlBuilder;
    UriBuilderProvider uriBuilderProvider;
    AppConfig appConfig;

    private DrawerItemListener drawerItemListener;
    private SimpleDraweeView logoView;

    public NavigationDrawerFragment() {
        // Required empty public constructor
    }

    public static NavigationDrawerFragment newInstance() {
        return new NavigationDrawerFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Both casts throw ClassCastException unless the host implements DrawerItemListener and
        // extends BaseActivity.
        drawerItemListener = (DrawerItemListener) context;
        ((BaseActivity) context).getComponent().injectNavigationDrawerFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        ButterKnife.bind(this, view);

        Menu menu = navigationView.getMenu();
        // Removal lasts for this view: onSessionChanged's findItem then returns null for a removed
        // item and skips it, so a removed entry never comes back. The recordings hub entry is
        // always removed because its condition is the constant false.
        removeMenuItemUnless(menu, appConfig.isShopEnabled(), R.id.nav_shop);
        removeMenuItemUnless(menu, appConfig.isAvodEnabled(), R.id.nav_avod);
        removeMenuItemUnless(menu, appConfig.isTvodEnabled(), R.id.nav_tvod);
        removeMenuItemUnless(menu, false, R.id.nav_hubtype_recordings);

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                DrawerItem item = DrawerItem.find(menuItem.getItemId());

                if (drawerItemListener != null) {
                    drawerItemListener.onDrawerItemSelected(item);
                }

                // Returning true tells NavigationView to show the tapped item as selected; the
                // listener is null-checked because onDetach clears it.
                return true;
            }
        });

        //noinspection ConstantConditions
        logoView = (SimpleDraweeView) navigationView.getHeaderView(0)
                .findViewById(R.id.menuLogo);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applying state before registering makes the menu match the session at once, even if no
        // change event ever arrives.
        onSessionChanged();
        sessionStore.addListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        sessionStore.removeListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        drawerItemListener = null;
    }

    public void selectItem(DrawerItem item) {
        if (item == null) {
            return;
        }

        // Items removed in onCreateView are not found, so selecting them does nothing.
        MenuItem drawerMenuItem = navigationView.getMenu().findItem(item.id);
        if (drawerMenuItem != null) {
            drawerMenuItem.setChecked(true);
        }
    }

    private void removeMenuItemUnless(Menu menu, boolean condition, int menuItemId) {
        if (!condition) {
            menu.removeItem(menuItemId);
        }
    }

    private void setMenuItemVisible(Menu menu, int menuItemId, boolean visible) {
        MenuItem menuItem = menu.findItem(menuItemId);
        if (menuItem != null) {
            menuItem.setVisible(visible);
        }
    }

    @Override
    public void onSessionChanged() {
        boolean isHighlightsEnabled = sessionStore.hasStartPage();
        boolean isTvodEnabled = !sessionStore.getTvodProviders().isEmpty();
        SessionInfo sessionInfo = sessionStore.getSession();
        boolean isRecordingsEnabled = sessionInfo != null && sessionInfo.isRecordingEligible();

        Menu menu = navigationView.getMenu();
        setMenuItemVisible(menu, R.id.nav_highlights, isHighlightsEnabled);
        setMenuItemVisible(menu, R.id.nav_recordings, isRecordingsEnabled);
        setMenuItemVisible(menu, R.id.nav_tvod, isTvodEnabled);

        // The menu updates above need navigationView bound; only the logo step is skipped when the
        // header image was not found.
        if (logoView == null) {
            return;
        }

        Uri logoUri = logoUrlBuilder.buildLogoUrl(LogoBackColor.BLACK, BrandLogoUrlBuilder.DIMEN_280_78);
        // When the builder yields no URL, a res-scheme URI whose path is the drawable's resource
        // id makes the drawee load the bundled logo instead.
        if (logoUri == null) {
            logoUri = uriBuilderProvider
                    .newUriBuilder()
                    .scheme("res")
                    .path(String.valueOf(R.drawable.logo_light))
                    .build();
        }

        logoView.setImageURI(logoUri);
    }

    public interface DrawerItemListener {

        void onDrawerItemSelected(DrawerItem item);

    }

}
