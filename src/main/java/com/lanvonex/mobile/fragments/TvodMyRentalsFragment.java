/*
 * Shows the user's movies tab as a grid of TVOD film teasers, with rented films first and then
 * wishlist films not already rented. The parent fragment acts as RentalsHost and supplies the
 * rental list. A WishlistManager supplies wishlist films and reports changes while the fragment is
 * started. The grid is rebuilt on every resume, on each TVOD_RENTALS_UPDATE broadcast and on each
 * wishlist change, and an empty-state view replaces it when there is nothing to show. Film taps go
 * to the host and rental taps go to the activity's RentalClickListener.
 */
package com.lanvonex.mobile.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quickline.player.R;
import com.lanvonex.core.di.fragments.FragmentInjector;
import com.lanvonex.core.model.AvodVideo;
import com.lanvonex.core.model.ProgramInfo;
import com.lanvonex.core.model.TeasableType;
import com.lanvonex.core.model.Teaser;
import com.lanvonex.core.model.TvodFilm;
import com.lanvonex.core.model.TvodFilmRental;
import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.core.util.AppLog;
import com.lanvonex.core.util.Tracking;
import com.lanvonex.mobile.adpater.TeaserAdapter;
import com.lanvonex.mobile.adpater.TeaserAdapterFactory;
import com.lanvonex.mobile.recyclerview.SpacingItemDecoration;
import com.lanvonex.mobile.models.DrawerItem;
import com.lanvonex.mobile.views.GridAutofitLayoutManager;
import com.lanvonex.mobile.wishlist.WishlistManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class TvodMyRentalsFragment extends BaseFragment
        implements TeaserAdapter.TeaserListener, WishlistManager.WishlistListener {

    private static final String TAG = TvodMyRentalsFragment.class.getSimpleName();

    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.rentals_empty_view) View rentalsEmptyView;
    @BindView(R.id.rentals_empty_text_view) TextView rentalsEmptyTextView;
    @BindView(R.id.rentals_container) LinearLayout rentalsContainer;
    @Inject TeaserAdapterFactory adapterFactory;
    private Context context;
    private RentalsHost host;
    private RentalClickListener rentalListener;
    private GridAutofitLayoutManager layoutManager;
    private int orientation;
    private TeaserAdapter rentalsAdapter;
    private WishlistManager watchlistManager;
    /**
     * Ids of rented films, rebuilt on each reload and used to keep rented films out of the
     * wishlist part of the grid.
     */
    private final Set<Long> filmIds = new HashSet<>();

    public TvodMyRentalsFragment() {
        // Required empty public constructor
    }

    public static BaseFragment newInstance() {
        return new TvodMyRentalsFragment();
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
                final String action = intent.getAction();
                if ("com.lanvonex.player.service.event.TVOD_RENTALS_UPDATE".equals(action)) {
                    reloadRentals();
                }
            }
        };
    }

    @Override
    protected IntentFilter createIntentFilter() {
        return new IntentFilter("com.lanvonex.player.service.event.TVOD_RENTALS_UPDATE");
    }

    /**
     * Used here to capture the host: onCreate passes the parent fragment, so the parent must
     * implement RentalsHost or the cast throws. A child fragment attached later would also be cast
     * and stored.
     */
    @Override
    public void onAttachFragment(Fragment childFragment) {
        this.host = (RentalsHost) childFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Throws ClassCastException unless the activity implements RentalClickListener.
        this.rentalListener = (RentalClickListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppLog.logDebug(TAG, "onCreate");
        // Must run before any reload, because reloadRentals calls host.getRentals without a null
        // check.
        onAttachFragment(getParentFragment());
        this.watchlistManager = new WishlistManager(this.context);
        this.rentalsAdapter = createAdapter();
        // The first adapter is marked loading; reloadRentals later swaps in a new one.
        this.rentalsAdapter.setLoading(true);
    }

    private TeaserAdapter createAdapter() {
        return adapterFactory.create(this, "my_movies", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tvod_my_rentals, container, false);
        ButterKnife.bind(this, view);

        final int itemPadding =
                getResources().getDimensionPixelSize(R.dimen.mobile_highlights_carrousel_item_padding);
        // The cell size passed to the layout manager adds the item padding to the teaser width,
        // the same padding given to SpacingItemDecoration. For example, a 120 px width and 8 px
        // padding give 128 px.
        final int itemSize =
                getResources().getDimensionPixelSize(R.dimen.mobile_carrousel_item_tvod_width) + itemPadding;
        layoutManager = new GridAutofitLayoutManager(getActivity(), itemSize, 1, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(itemPadding, false));
        recyclerView.setAdapter(rentalsAdapter);
        // Stored so onConfigurationChanged can tell a real orientation change from other
        // configuration changes.
        orientation = getResources().getConfiguration().orientation;

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The wishlist listener is active only between onStart and onStop; the reload in onResume
        // picks up any wishlist change made while stopped.
        watchlistManager.addListener(this);
    }

    @Override
    public DrawerItem getDrawerItem() {
        return DrawerItem.TVOD;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLog.logDebug(TAG, "onResume");
        reloadRentals();
    }

    @Override
    public void onStop() {
        super.onStop();
        watchlistManager.removeListener();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation != orientation) {
            AppLog.logDebug(TAG, "onConfigurationChanged");
            // Only an orientation change recomputes the column count; other configuration changes
            // leave the grid as it is.
            layoutManager.invalidateSpanCount();
            orientation = newConfig.orientation;
        }
    }

    @Override
    public Tracking.TrackingObject getTrackingObject() {
        return Tracking.Screen.TVOD;
    }

    public void reloadRentals() {
        // Requires host to be set and the views to be bound; the same host list is passed to the
        // adapter and scanned for film ids.
        final List<TvodFilmRental> rentals = host.getRentals();

        filmIds.clear();
        for (final TvodFilmRental rental : rentals) {
            filmIds.add(rental.film.id);
        }

        // Every reload builds a fresh adapter rather than updating the old one, and swapAdapter
        // installs it below.
        rentalsAdapter = createAdapter();
        rentalsAdapter.setLoading(true);

        rentalsAdapter.setTvodRentals(rentals);
        final List<TvodFilm> films = new ArrayList<>();
        films.addAll(extractFilms(rentals));

        // Example: rentals for films 1 and 2 and a wishlist of 2 and 3 give films 1, 2, 3, because
        // film 2 is already in filmIds.
        for (final TvodFilm film : watchlistManager.getWishlistFilms()) {
            if (!filmIds.contains(film.id)) {
                films.add(film);
            }
        }

        rentalsAdapter.setVisiblePage(films.size());
        // Each film becomes one TVOD_FILM teaser keyed by its id as a string and carrying its
        // title and the film itself.
        final List<Teaser> teasers = new ArrayList<>(films.size());

        for (final TvodFilm film : films) {
            teasers.add(new Teaser(TeasableType.TVOD_FILM, film.imageToken, null,
                    Long.toString(film.id), null, film.title, film, false, null));
        }

        rentalsAdapter.setTeasers(teasers);
        recyclerView.swapAdapter(rentalsAdapter, false);

        // Checked after swapping so the empty state reflects the new adapter's item count.
        updateEmptyState();
    }

    /**
     * Returns the films in rental order; an empty rental list gives an empty list.
     */
    public List<TvodFilm> extractFilms(List<TvodFilmRental> rentals) {
        List<TvodFilm> films = new ArrayList<>();
        for (final TvodFilmRental rental : rentals) {
            films.add(rental.film);
        }

        return films;
    }

    private void updateEmptyState() {
        // A missing adapter or a count of zero or less hides the grid and shows the empty view,
        // whose text is formatted with the all-movies and add-to-wishlist labels.
        if (recyclerView.getAdapter() == null || recyclerView.getAdapter().getItemCount() <= 0) {
            recyclerView.setVisibility(View.GONE);
            rentalsEmptyTextView.setText(getString(R.string.tvod_empty_rentals_text, getString(R.string.tvod_all_movies), getString(R.string.tvod_add_to_wishlist)));
            rentalsEmptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            rentalsEmptyView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.rentals_empty_view)
    public void onBrowseFilmsClicked() {
        // In TvodFragment this switches the pager to its first tab.
        if (host != null) {
            host.onBrowseFilms();
        }
    }

    @Override
    public void onDataChanged() {
        // Wishlist changes rebuild the whole grid so newly wished or removed films show at once.
        reloadRentals();
    }

    @Override
    public void onProviderSelected(String cardType, String imageToken) {

    }

    @Override
    public void onTvodFilmClicked(TvodFilm film, List<View> sharedElementViews,
            Tracking.TrackingObject trackingKey) {
        host.onFilmSelected(film, sharedElementViews, trackingKey);
    }

    @Override
    public void onTvodRentalClicked(String cardType, TvodFilmRental rental, Tracking.TrackingObject trackingKey) {
        rentalListener.onRentalSelected(cardType, rental, trackingKey);
    }

    /**
     * The remaining TeaserListener callbacks are empty; this fragment itself only creates
     * TVOD_FILM teasers.
     */
    @Override
    public void onProgramClicked(ChannelData channelData, ProgramInfo programInfo, Tracking.TrackingObject trackingKey) {
        // not implemented
    }

    @Override
    public void onChannelClicked(ChannelData channelData, Tracking.TrackingObject trackingObject) {
        // not implemented
    }

    @Override
    public void onAvodVideoClicked(AvodVideo avod, Tracking.TrackingObject trackingObject) {
        // not implemented
    }

    @Override
    public void onAvodVideoClicked(AvodVideo avod, List<View> sharedElementViews, Tracking.TrackingObject trackingKey) {
        // not implemented
    }

    @Override
    public void onProgramClicked(ProgramInfo program, List<View> sharedElementViews, Tracking.TrackingObject trackingKey) {
        // not implemented
    }

    @Override
    public void onProviderClicked(String params) {
        // not implemented
    }

    @Override
    public void onSeriesSelected(String actionName, String trackingInfo) {
        // not implemented
    }

    @Override
    public void onRecordingSelected(String name, String query) {
        // not implemented
    }

    @Override
    public int getTitleRes() {
        return R.string.tvod_my_movies;
    }

    /**
     * Implemented by the parent fragment found in onCreate; TvodFragment is one such host.
     */
    public interface RentalsHost {

        void onFilmSelected(TvodFilm film, List<View> sharedElementViews, Tracking.TrackingObject trackingKey);

        List<TvodFilmRental> getRentals();

        void onBrowseFilms();
    }

    /**
     * Implemented by the activity this fragment attaches to.
     */
    public interface RentalClickListener {

        void onRentalSelected(String cardType, TvodFilmRental rental, Tracking.TrackingObject trackingKey);

    }

}
