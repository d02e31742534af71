/*
 * Shows one TVOD film passed in through the fragment arguments: its title, its star rating, tabs
 * with description, credits and metadata, a blurred header image and a poster, plus buttons to
 * rent, to play a trailer, to play a rented film and to toggle the wishlist. Clicks are forwarded
 * to the injected presenter. The presenter is attached and given the film and the first TVOD
 * provider in onActivityCreated, and it is detached in onDetach. The presenter answers through the
 * DetailsView methods; setFilm, setRentals and addRental each re-render everything through
 * updateViews. Rental dialogs report back through onActivityResult with one of two request codes.
 * The hosting activity must implement DetailsHost, and trailer streams arrive by broadcast and
 * open TrailerPlayerActivity.
 */
package com.lanvonex.mobile.components.tvod;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.quickline.player.R;
import com.lanvonex.core.component.tabs.TabAdapter;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.di.fragments.FragmentInjector;
import com.lanvonex.core.model.StreamInfo;
import com.lanvonex.core.model.TvodFilm;
import com.lanvonex.core.model.TvodFilmRental;
import com.lanvonex.core.model.TvodTrailer;
import com.lanvonex.core.model.TvodVideo;
import com.lanvonex.core.provider.AndroidOsProvider;
import com.lanvonex.core.provider.MessageNotifier;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.service.WatchRequest;
import com.lanvonex.core.util.Tracking;
import com.lanvonex.core.util.TvodFilmHelper;
import com.lanvonex.core.views.SlidingTabLayout;
import com.lanvonex.mobile.TrailerPlayerActivity;
import com.lanvonex.mobile.wishlist.WishlistManager;
import com.lanvonex.mobile.components.detail.BaseDetailFragment;
import com.lanvonex.mobile.views.TvodRentalDialogFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TvodDetailsFragment extends BaseDetailFragment implements WishlistManager.WishlistView, TvodDetailsContract.DetailsView {

    /**
     * Argument key under which newInstance stores the film parcelable and onCreate reads it back.
     */
    private static final String DETAILS_BUNDLE_TVOD_FILM = "details_bundle_tvod_film";

    /**
     * Request code for a rental dialog opened for the whole film; on RESULT_OK onActivityResult
     * passes the returned video to presenter.showVideo.
     */
    private static final int REQUEST_FILM_RENTAL = 146;

    /**
     * Request code for a rental dialog opened for one given video; on RESULT_OK the returned video
     * goes to presenter.loadRental instead.
     */
    private static final int REQUEST_VIDEO_RENTAL = 147;

    /**
     * Set by casting the context in onAttach; it is told when the header is ready and receives
     * watch requests.
     */
    @Nullable
    private DetailsHost host;

    @Inject
    TvodDetailsPresenter presenter;

    @Inject
    SessionStore sessionStore;

    @Inject
    ResourceProvider resourceProvider;

    @Inject
    com.lanvonex.core.provider.AndroidOsProvider androidOsProvider;

    @Inject
    TvodFilmHelper tvodFilmHelper;

    @Inject
    com.lanvonex.core.provider.MessageNotifier messageNotifier;

    @Inject
    WishlistManager wishlistManager;

    @BindView(R.id.tvod_details_poster_bg)
    SimpleDraweeView poster;

    @BindView(R.id.tvod_details_upper_container)
    SimpleDraweeView upperContainer;

    @BindView(R.id.tvod_details_wishlist)
    TextView buttonWishlist;

    @BindView(R.id.tvod_details_rent)
    Button buttonRent;

    @BindView(R.id.tvod_details_play_trailer)
    TextView buttonPlayTrailer;

    @BindView(R.id.tvod_details_play_icon)
    TextView iconPlayFilm;

    @BindView(R.id.tvod_details_close)
    TextView buttonClose;

    @BindView(R.id.details_title)
    TextView titleTextView;

    @BindView(R.id.details_rating_stars)
    RatingBar ratingStarsView;

    @BindView(R.id.details_pager)
    ViewPager detailsPager;

    @BindView(R.id.details_pager_tabs)
    SlidingTabLayout detailsPagerTabs;

    @BindView(R.id.progressbar_details)
    ProgressBar progressBar;

    /**
     * Filled with description, credits and metadata on every updateViews pass, then set again on
     * the pager.
     */
    @Inject
    TabAdapter tabAdapter;

    // the header images are requested only once
    private boolean imagesLoaded = false;

    /**
     * Public id of the session user, or null when there is no session; the rented state in
     * updateViews requires it to be non-empty, so a signed-out user always sees the rent/wishlist
     * state.
     */
    @Nullable
    private String userId;

    /**
     * Comes from the arguments in onCreate and is replaced by setFilm; updateViews does nothing
     * while it is null.
     */
    @Nullable
    private TvodFilm film;

    /**
     * Starts empty so findRental has a list before the presenter delivers one; setRentals stores
     * the given list object itself, and addRental appends to that same object.
     */
    private List<TvodFilmRental> rentals = new ArrayList<>();

    /**
     * Both header controllers share this listener, so onDetailsReady can fire once per image, on a
     * final image or on a failure; intermediate images are ignored.
     */
    private ControllerListener imageListener = new BaseControllerListener() {
        @Override
        public void onFinalImageSet(final String id, final Object imageInfo, final Animatable animatable) {
            handleFinalImage(id, (ImageInfo) imageInfo, animatable);
        }

        @Override
        public void onIntermediateImageSet(final String id, final Object imageInfo) {
            handleIntermediateImage(id, (ImageInfo) imageInfo);
        }

        public void handleFinalImage(final String id, final ImageInfo imageInfo, final Animatable animatable) {
            if (host != null) {
                host.onDetailsReady();
            }
        }

        public void handleIntermediateImage(final String id, final ImageInfo imageInfo) {
            // do nothing
        }

        @Override
        public void onFailure(final String id, final Throwable throwable) {
            if (host != null) {
                host.onDetailsReady();
            }
        }
    };

    /**
     * Reads the rental from the clicked view's tag, which updateViews sets on iconPlayFilm and the
     * poster only in the rented state.
     */
    private View.OnClickListener rentalClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            final TvodFilmRental rental = (TvodFilmRental) v.getTag();
            presenter.startRental(rental);
        }
    };

    /**
     * The film travels in the arguments Bundle, so onCreate can read it again when the system
     * re-creates the fragment.
     */
    @NonNull
    public static TvodDetailsFragment newInstance(@NonNull final TvodFilm film) {
        Bundle args = new Bundle();
        args.putParcelable(DETAILS_BUNDLE_TVOD_FILM, film);
        TvodDetailsFragment fragment = new TvodDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void inject(final FragmentInjector injector) {
        injector.inject(this);
    }

    /**
     * For the trailer event, a missing extra shows an error toast; an extra that is present but
     * null reaches playTrailer, which ignores it. Other actions are ignored.
     */
    @Override
    protected BroadcastReceiver createReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                if ("com.lanvonex.player.service.event.WATCH_TRAILER".equals(action)) {
                    if (intent.hasExtra("com.lanvonex.player.service.extra.WATCH_TRAILER")) {
                        StreamInfo streamInfo = intent.getParcelableExtra("com.lanvonex.player.service.extra.WATCH_TRAILER");
                        playTrailer(streamInfo);
                    } else {
                        messageNotifier.showToast(R.string.video_player_error_message, Toast.LENGTH_SHORT);
                    }
                }
            }
        };
    }

    /**
     * Matches only the one action the receiver above handles.
     */
    @Override
    protected IntentFilter createIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lanvonex.player.service.event.WATCH_TRAILER");
        return filter;
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.fragment_tvod_detail;
    }

    protected boolean usesOverlayHeader() {
        return false;
    }

    @Override
    public int getTitleText() {
        return R.string.tvod;
    }

    /**
     * The cast throws ClassCastException unless the hosting activity implements DetailsHost.
     */
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        host = (DetailsHost) context;
    }

    /**
     * Expects the arguments set by newInstance; the film is assigned only when the parcelable is
     * present, otherwise it stays null until setFilm.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = sessionStore.getSession() != null ? sessionStore.getSession().getPublicId() : null;

        if (getArguments().getParcelable(DETAILS_BUNDLE_TVOD_FILM) != null) {
            film = getArguments().getParcelable(DETAILS_BUNDLE_TVOD_FILM);
        }
    }

    /**
     * Wires every button to the presenter. The trailer button passes its tag, which is the first
     * trailer that updateViews stored, or null.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        buttonRent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                presenter.startRentFlow();
            }
        });

        buttonPlayTrailer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final TvodTrailer trailer = (TvodTrailer) v.getTag();
                presenter.startTrailer(trailer);
            }
        });

        iconPlayFilm.setOnClickListener(rentalClickListener);

        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                presenter.clearWatchRequest();
            }
        });

        buttonWishlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The current glyph text decides the direction of the toggle, and it is flipped at
                // once without waiting for the presenter; updateViews later sets it from the
                // wishlist ids.
                if (buttonWishlist.getText().equals(getString(R.string.ic_z_bookmark))) {
                    presenter.addToWishlist();
                    buttonWishlist.setText(R.string.ic_z_bookmark_remove);
                } else {
                    presenter.removeFromWishlist();
                    buttonWishlist.setText(R.string.ic_z_bookmark);
                }
            }
        });

        // Uses the same buildTransitionName as TvodTeaserViewHolder's image for this film, so the
        // shared-element transition can pair the two views.
        if (androidOsProvider.isAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            poster.setTransitionName(tvodFilmHelper.buildTransitionName(film));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedINstanceState) {
        super.onActivityCreated(savedINstanceState);
        // The view is attached before loadFilm, so any callback made while loading already has a
        // view to reach.
        presenter.setView(this);
        presenter.loadFilm(film, sessionStore.getFirstTvodProvider());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration and unregistration are paired with onStart and onStop; the presenter is
        // also told to stop here.
        wishlistManager.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
        wishlistManager.unregister();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter.setView(null);
    }

    @Override
    public Tracking.TrackingObject getTrackingObject() {
        return Tracking.Screen.TVOD;
    }

    @Override
    public void refreshDetails() {
        updateViews();
    }

    /**
     * A single pass rebuilds the whole screen from film, rentals, userId and the wishlist ids.
     * Whether it is called first or again, the result is the same apart from the one-time image
     * load.
     */
    private void updateViews() {
        if (film == null) {
            return;
        }

        titleTextView.setVisibility(View.VISIBLE);
        titleTextView.setText(film.title);
        buttonPlayTrailer.setEnabled(true);

        final TvodFilmRental rental = tvodFilmHelper.findRental(film, rentals);
        // Rented state: there is a rental for this film and a signed-in user. Play icon and poster
        // carry the rental, rent and wishlist are hidden, and the progress bar shows
        // getWatchProgressPercent.
        if (rental != null && !resourceProvider.isEmpty(userId)) {
            iconPlayFilm.setTag(rental);
            iconPlayFilm.setVisibility(View.VISIBLE);
            poster.setTag(rental);
            poster.setOnClickListener(rentalClickListener);
            buttonRent.setVisibility(View.GONE);
            buttonWishlist.setVisibility(View.GONE);

            progressBar.setProgress(tvodFilmHelper.getWatchProgressPercent(rental));
            progressBar.setVisibility(View.VISIBLE);

        } else {
            iconPlayFilm.setTag(null);
            iconPlayFilm.setVisibility(View.GONE);
            buttonWishlist.setVisibility(View.VISIBLE);
            poster.setTag(null);
            poster.setOnClickListener(null);

            // Renting is offered only when the film has videos. If the cheapest price is empty,
            // the button keeps its earlier text; otherwise a price of "4.00" gives tvod_rent_from
            // formatted with "4.00".
            if (film.videos != null && !film.videos.isEmpty()) {
                buttonRent.setVisibility(View.VISIBLE);
                final String price = tvodFilmHelper.getCheapestPrice(film);
                if (!TextUtils.isEmpty(price)) {
                    buttonRent.setText(getString(R.string.tvod_rent_from, price));
                }
            } else {
                buttonRent.setVisibility(View.GONE);
            }

            // Reset so a film that is no longer rented shows no leftover progress.
            progressBar.setProgress(0);
            progressBar.setVisibility(View.GONE);
        }

        // Only the first trailer is used, and it needs a non-empty token; otherwise the button is
        // hidden and its tag is cleared, so a click cannot pass a stale trailer.
        if (film.trailers == null || film.trailers.isEmpty() || film.trailers.get(0) == null || (film.trailers.get(0).token == null) || TextUtils.isEmpty(film.trailers.get(0).token)) {
            buttonPlayTrailer.setVisibility(View.GONE);
            buttonPlayTrailer.setTag(null);
        } else {
            buttonPlayTrailer.setVisibility(View.VISIBLE);
            buttonPlayTrailer.setTag(film.trailers.get(0));
        }

        // Stars must be decimal text such as "3.5", which gives a rating of 3.5; Float.parseFloat
        // throws NumberFormatException on other text. The rating is only ever made visible here.
        if (film.homediaReviewRating != null && film.homediaReviewRating.stars != null && !film.homediaReviewRating.stars.isEmpty()) {
            final float starsValue = Float.parseFloat(film.homediaReviewRating.stars);
            ratingStarsView.setRating(starsValue);
            ratingStarsView.setVisibility(View.VISIBLE);
        }

        if (wishlistManager.getFilmIds().contains(film.id)) {
            buttonWishlist.setText(R.string.ic_z_bookmark_remove);
        } else {
            buttonWishlist.setText(R.string.ic_z_bookmark);
        }

        tabAdapter.setDescription(film.description);
        tabAdapter.setCredits(tvodFilmHelper.getCreditNames(film));

        String infoLine = tvodFilmHelper.buildInfoLine(film);

        tabAdapter.setMetadata(infoLine);
        detailsPager.setAdapter(tabAdapter);
        detailsPagerTabs.setViewPager(detailsPager);
        detailsPagerTabs.setDistributeEvenly(true);

        // The first pass with a non-empty URL loads the same image twice, blurred into the upper
        // container and plain into the poster. Any later pass, or an empty URL, reports ready to
        // the host directly instead of waiting for the listener.
        String imageUrl = tvodFilmHelper.buildImageUrl(sessionStore.getImageBaseUrl(), film);
        if (!imagesLoaded && !resourceProvider.isEmpty(imageUrl)) {
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(imageUrl))
                    .setPostprocessor(new com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor(25))
                    .build();
            DraweeController drawController = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setControllerListener(imageListener)
                    .build();
            upperContainer.setController(drawController);

            ImageRequest posterRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(imageUrl))
                    .build();
            DraweeController posterController = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(posterRequest)
                    .setControllerListener(imageListener)
                    .build();
            poster.setController(posterController);

            imagesLoaded = true;
        } else {
            host.onDetailsReady();
        }
    }

    /**
     * Removes any dialog already under "tvod_dialog" in its own transaction before showing the new
     * one under that tag, so dismissDialog finds the current one. The target fragment and code let
     * the dialog address its result to onActivityResult here.
     */
    private void showDialog(DialogFragment fragment, int code) {
        final FragmentManager fm = getFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();
        final Fragment prev = fm.findFragmentByTag("tvod_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        ft.commit();

        fragment.setTargetFragment(this, code);
        fragment.show(fm, "tvod_dialog");
    }

    /**
     * A null stream is ignored; otherwise the StreamInfo is passed to the trailer player as an
     * extra.
     */
    private void playTrailer(StreamInfo streamInfo) {
        if (streamInfo == null) {
            return;
        }

        final Intent mIntent = new Intent(getContext(), TrailerPlayerActivity.class);
        mIntent.putExtra("bundle_args_tvod_trailer", streamInfo);
        android.support.v4.app.ActivityCompat.startActivity(getContext(), mIntent, null);
    }

    /**
     * Unknown request codes are ignored. On RESULT_OK, data must be non-null and a missing video
     * does nothing; a cancel tells the presenter with either code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_FILM_RENTAL:
                if (resultCode == Activity.RESULT_OK) {
                    final TvodVideo video = data.getParcelableExtra("tvod_video");
                    if (video != null) {
                        presenter.showVideo(video);
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    presenter.onRentalCanceled();
                }
                break;
            case REQUEST_VIDEO_RENTAL:
                if (resultCode == Activity.RESULT_OK) {
                    final TvodVideo video = data.getParcelableExtra("tvod_video");
                    if (video != null) {
                        presenter.loadRental(video);
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    presenter.onRentalCanceled();
                }
                break;
        }
    }

    /**
     * setFilm, setRentals and addRental each change state and then re-render at once.
     */
    @Override
    public void setFilm(final TvodFilm film) {
        this.film = film;
        updateViews();
    }

    @Override
    public void setRentals(final List<TvodFilmRental> rentals) {
        this.rentals = rentals;
        updateViews();
    }

    @Override
    public void addRental(final TvodFilmRental rental) {
        this.rentals.add(rental);
        updateViews();
    }

    @Override
    public void startRentFlow() {
        // Opens the dialog for the whole film, whose result returns under REQUEST_FILM_RENTAL.
        showDialog(TvodRentalDialogFragment.newInstance(film), REQUEST_FILM_RENTAL);
    }

    @Override
    public void startVideoRental(final TvodVideo video) {
        // Opens the dialog preset to one video, whose result returns under REQUEST_VIDEO_RENTAL.
        showDialog(TvodRentalDialogFragment.newInstanceWithVideo(film, video), REQUEST_VIDEO_RENTAL);
    }

    @Override
    public void dismissDialog() {
        // Uses the same tag as showDialog; does nothing when no dialog is shown.
        Fragment prev = getFragmentManager().findFragmentByTag("tvod_dialog");
        if (prev != null) {
            DialogFragment df = (DialogFragment) prev;
            df.dismiss();
        }
    }

    @Override
    public void playWatchRequest(WatchRequest watchRequest) {
        // Without a host or with a null request, the details screen is closed instead of playing.
        if (host != null && watchRequest != null) {
            host.playWatchRequest(watchRequest);
        } else {
            closeDetails();
        }
    }

    @Override
    public void refreshRentals() {
        // Only sends the refresh action through the inherited sendServiceIntent; it does not
        // change the rentals itself.
        sendServiceIntent(new Intent("com.lanvonex.player.service.action.REFRESH_TVOD_RENTALS"));
    }

    /**
     * Implemented by the activity that hosts this fragment, as required by the cast in onAttach.
     */
    public interface DetailsHost {
        void playWatchRequest(WatchRequest mWatchRequest);
        void onDetailsReady();
    }
}
