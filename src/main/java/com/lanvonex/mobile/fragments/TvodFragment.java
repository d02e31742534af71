/*
 * Hosts the TVOD screen as a tabbed pager and owns the rental list the tabs show. Each onStart
 * fetches rentals and the wishlist for the first TVOD provider from SessionService. A rental
 * response is stored in rentals and then announced with a TVOD_RENTALS_UPDATE broadcast, after
 * which listeners such as TvodMyRentalsFragment read the list back through getRentals. A
 * REFRESH_TVOD_RENTALS broadcast, or a WATCH event carrying an error with internal code 515,
 * triggers another rental fetch. Film selections and browse requests arrive from child tabs and go
 * to the host BaseListener or the pager.
 */
package com.lanvonex.mobile.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quickline.player.R;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.di.fragments.FragmentInjector;
import com.lanvonex.core.model.TvodFilm;
import com.lanvonex.core.model.TvodFilmRental;
import com.lanvonex.core.model.WatchListResponse;
import com.lanvonex.core.provider.DialogBuilderFactory;
import com.lanvonex.core.provider.LocaleProvider;
import com.lanvonex.core.service.response.TvodRentalsResponse;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.service.retrofit.ZapiCallback;
import com.lanvonex.core.service.retrofit.ZapiException;
import com.lanvonex.core.util.AppLog;
import com.lanvonex.core.util.Tracking;
import com.lanvonex.core.views.SlidingTabLayout;
import com.lanvonex.mobile.BaseListener;
import com.lanvonex.mobile.adpater.TvodPagerAdapter;
import com.lanvonex.mobile.models.DrawerItem;
import com.lanvonex.mobile.wishlist.WishlistManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TvodFragment extends BaseFragment implements HubFragment.TvodRentalListener, TvodMyRentalsFragment.RentalsHost {

    private static final String TAG = TvodFragment.class.getSimpleName();

    @BindView(R.id.tvod_pager) ViewPager mTvodPager;
    @BindView(R.id.tvod_pager_tabs) SlidingTabLayout mTvodTabs;
    /**
     * Injected through inject(); rentalProvider is the LocaleProvider handed to the pager adapter,
     * and playerState is the DialogBuilderFactory reset after a failed watch.
     */
    @Inject SessionService zapiService;
    @Inject SessionStore sessionController;
    @Inject LocaleProvider rentalProvider;
    @Inject DialogBuilderFactory playerState;
    private TvodPagerAdapter pagerAdapter;
    private BaseListener hostListener;
    private WishlistManager wishlistManager;
    /**
     * These flags allow only one request of each kind at a time; each is cleared on both success
     * and error, so a failed call never blocks later refreshes.
     */
    private boolean wishlistLoading = false;
    private boolean rentalsLoading = false;
    /**
     * Starts empty so children calling getRentals before the first response get an empty list
     * rather than null.
     */
    private List<TvodFilmRental> rentals = new ArrayList<>();

    public TvodFragment() {
        // Required empty public constructor
    }

    public static BaseFragment newInstance() {
        return new TvodFragment();
    }

    @Override
    protected void inject(FragmentInjector injector) {
        injector.inject(this);
    }

    @Override
    protected BroadcastReceiver createReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("com.lanvonex.player.service.action.REFRESH_TVOD_RENTALS".equals(action)) {
                    refreshRentals();
                } else if ("com.lanvonex.player.service.event.WATCH".equals(action)) {
                    // The error extra is read only when present, and any internal code other than
                    // 515 is ignored here.
                    final boolean watchFailed = intent.hasExtra("com.lanvonex.player.service.extra.WATCH_ERROR");
                    if (watchFailed) {
                        final ZapiException error = (ZapiException) intent.getSerializableExtra("com.lanvonex.player.service.extra.WATCH_ERROR");
                        if (error.getInternalCode() == 515) {
                            playerState.reset();
                            refreshRentals();
                        }
                    }
                }
            }
        };
    }

    @Override
    protected IntentFilter createIntentFilter() {
        // The filter must list both actions the receiver handles, or the receiver would never get
        // them.
        final IntentFilter filter = new IntentFilter("com.lanvonex.player.service.action.REFRESH_TVOD_RENTALS");
        filter.addAction("com.lanvonex.player.service.event.WATCH");
        return filter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostListener = (BaseListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppLog.logDebug(TAG, "onCreate");

        // Both are created once per fragment instance, so the same pager adapter is reused each
        // time onCreateView rebuilds the view.
        wishlistManager = new WishlistManager(getContext());
        pagerAdapter = new TvodPagerAdapter(getContext(), getChildFragmentManager(), rentalProvider);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLog.logDebug(TAG, "onCreateView");

        View view = inflater.inflate(R.layout.fragment_tvod, container, false);
        ButterKnife.bind(this, view);
        mTvodTabs.setDistributeEvenly(true);
        mTvodTabs.setWithUnderline(false);
        mTvodTabs.setCustomTabView(R.layout.view_details_tab_pager, R.id.pager_tab_text_view);
        mTvodPager.setAdapter(pagerAdapter);
        // The tabs read their pages from the pager, so the adapter must be set first.
        mTvodTabs.setViewPager(mTvodPager);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLog.logDebug(TAG, "onStart");
        // Both lists are refetched every time the fragment starts; the loading flags drop a
        // refresh while one is still running.
        refreshRentals();
        refreshWishlist();
    }

    @Override
    public DrawerItem getDrawerItem() {
        return DrawerItem.TVOD;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLog.logDebug(TAG, "onResume");
    }

    @Override
    public Tracking.TrackingObject getTrackingObject() {
        return Tracking.Screen.TVOD;
    }

    private void refreshRentals() {
        final String brandId = sessionController.getFirstTvodProvider();
        // TextUtils.isEmpty covers both null and an empty string, so without a TVOD provider no
        // request is made.
        if (!TextUtils.isEmpty(brandId) && !rentalsLoading) {
            rentalsLoading = true;
            zapiService.getRentals(brandId, new ZapiCallback<TvodRentalsResponse>() {
                @Override
                public void onSuccess(TvodRentalsResponse response) {
                    // The list is stored before broadcasting so that receivers calling getRentals
                    // see the new data.
                    rentals = response.getRentals();
                    broadcastRentalsUpdate(rentals);
                    rentalsLoading = false;
                }

                @Override
                public void onError(ZapiException zException) {
                    rentalsLoading = false;
                }
            });
        }
    }

    private void refreshWishlist() {
        final String brandId = sessionController.getFirstTvodProvider();
        if (!TextUtils.isEmpty(brandId) && !wishlistLoading) {
            wishlistLoading = true;
            zapiService.getWatchList(brandId, new ZapiCallback<WatchListResponse>() {
                @Override
                public void onSuccess(WatchListResponse response) {
                    List<TvodFilm> wishlistFilms = response.getTvodWishlistFilms();
                    wishlistManager.setWishlistFilms(wishlistFilms);
                    wishlistLoading = false;
                }

                @Override
                public void onError(ZapiException zException) {
                    wishlistLoading = false;
                }
            });
        }
    }

    private void broadcastRentalsUpdate(List<TvodFilmRental> rentals) {
        Intent intent = new Intent("com.lanvonex.player.service.event.TVOD_RENTALS_UPDATE");
        // Copied into an ArrayList because the Parcelable list extra requires that type.
        intent.putParcelableArrayListExtra("com.lanvonex.player.service.extra.TVOD_RENTALS", new ArrayList<>(rentals));
        sendIntent(intent);
    }

    @Override
    public void onFilmSelected(TvodFilm film, List<View> sharedElementViews,
            Tracking.TrackingObject trackingKey) {
        // Forwarded unchanged; hostListener is set in onAttach and never cleared.
        hostListener.onFilmSelected(film, sharedElementViews, trackingKey);
    }

    @Override
    public void onBrowseFilms() {
        // Guards against a view not yet created or an empty adapter before switching to the first
        // tab.
        if (mTvodPager != null && mTvodPager.getAdapter() != null && mTvodPager.getAdapter().getCount() > 0) {
            mTvodPager.setCurrentItem(0);
        }
    }

    @Override
    public List<TvodFilmRental> getRentals() {
        return rentals;
    }

    @Override
    public boolean isTopLevel() {
        return true;
    }

    @Override
    public int getTitleRes() {
        return R.string.tvod;
    }


}
