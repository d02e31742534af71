/*
 * Drives a rental-film details screen: it keeps the current film and channel id, calls
 * SessionService for fresh film data, rentals, new rentals and wishlist changes, and pushes the
 * results to an optional DetailsView. loadFilm must run before the other request methods, because
 * it sets the film and channelId they read. Every view update first checks the view for null,
 * since setView can leave it unset while a callback is still pending. Every service failure ends
 * in handleError. Trailers start directly through the WatchManager, while rental playback is
 * handed to the view as a WatchRequest.
 */
package com.lanvonex.mobile.components.tvod;

import android.text.TextUtils;

import com.lanvonex.core.cast.CastWrapper;
import com.lanvonex.core.model.TvodFilm;
import com.lanvonex.core.model.TvodFilmRental;
import com.lanvonex.core.model.TvodTrailer;
import com.lanvonex.core.model.TvodVideo;
import com.lanvonex.core.model.WatchListResponse;
import com.lanvonex.core.provider.MessageNotifier;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.service.WatchRequest;
import com.lanvonex.core.service.response.TvodRentalsResponse;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.service.retrofit.WatchManager;
import com.lanvonex.core.service.retrofit.ZapiCallback;
import com.lanvonex.core.service.retrofit.ZapiException;
import com.lanvonex.core.util.AppLog;
import com.lanvonex.core.util.Tracking;
import com.lanvonex.mobile.wishlist.WishlistManager;

public class TvodDetailsPresenter {

    /**
     * Set through setView and may be null at any time, including before loadFilm; every use checks
     * it first.
     */
    private TvodDetailsContract.DetailsView view;
    /**
     * Holds the film passed to loadFilm, whose id keys the wishlist add and remove calls. The
     * refreshed copy returned by getFilm goes only to the view and does not replace this field.
     */
    private TvodFilm film;

    /**
     * Receives the wishlist returned by add and remove; unlike view, it is never checked for null.
     */
    private WishlistManager wishlistView;

    private final SessionService zapiService;
    private final WatchManager requestExecutor;

    /**
     * Set by loadFilm and read by the rentals, trailer, create-rental and wishlist requests.
     * startTrailer is the only method that checks it for null or empty.
     */
    private String channelId;
    private WatchRequest.WatchRequestFactory watchRequestBuilder;
    private MessageNotifier analytics;
    private final ResourceProvider networkChecker;
    private final CastWrapper schedulers;

    private static final String TAG = TvodDetailsPresenter.class.getSimpleName();

    TvodDetailsPresenter(SessionService zapiService, WishlistManager wishlistView, WatchManager requestExecutor, WatchRequest.WatchRequestFactory watchRequestBuilder, MessageNotifier analytics, ResourceProvider networkChecker, CastWrapper schedulers) {
        this.wishlistView = wishlistView;
        this.zapiService = zapiService;
        this.requestExecutor = requestExecutor;
        this.watchRequestBuilder = watchRequestBuilder;
        this.analytics = analytics;
        this.networkChecker = networkChecker;
        this.schedulers = schedulers;
    }

    public void setView(TvodDetailsContract.DetailsView view) {
        this.view = view;
    }

    public void loadFilm(TvodFilm film, final String channelId) {
        this.channelId = channelId;
        this.film = film;

        // The passed film is shown at once, so the screen has content before the refreshed copy
        // arrives.
        if (view != null) {
            view.setFilm(film);
        }

        ZapiCallback<TvodFilm> tvodFilmZapiCallback = new ZapiCallback<TvodFilm>() {
            @Override
            public void onSuccess(TvodFilm film) {
                if (view != null) {
                    view.setFilm(film);
                }
            }
            @Override
            public void onError(ZapiException zapiException) {
                handleError(zapiException.getMessage());
            }
        };
        // film must not be null, because film.id is read here. The rentals request below is sent
        // right after, without waiting for this one.
        zapiService.getFilm(film.id, tvodFilmZapiCallback);


        ZapiCallback<TvodRentalsResponse> responseZapiCallback = new ZapiCallback<TvodRentalsResponse>() {
            @Override
            public void onSuccess(TvodRentalsResponse response) {
                if (view != null) {
                    view.setRentals(response.getRentals());
                }
            }

            @Override
            public void onError(ZapiException zapiException) {
                handleError(zapiException.getMessage());
            }
        };
        // Rentals are requested by channelId alone; the film plays no part in this call.
        zapiService.getRentals(this.channelId, responseZapiCallback);
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void startTrailer(TvodTrailer trailer) {
        // TextUtils.isEmpty treats null and an empty string alike, so a trailer started before
        // loadFilm does nothing and reports no error.
        if (TextUtils.isEmpty(channelId)) {
            return;
        }

        // setPreview takes the cast state from CastWrapper at the moment the trailer starts. The
        // request goes straight to the WatchManager, so unlike startRental it does not need a
        // view.
        WatchRequest request = watchRequestBuilder.createTrailerRequest(channelId, trailer)
                .setTrackingObject(Tracking.Screen.PROGRAM_INFO)
                .setTvodTrailer(trailer)
                .setPreview(schedulers.isCastEnabled());

        requestExecutor.startWatch(request);
    }

    public void startRentFlow() {
        if (view != null) {
            view.startRentFlow();
        }
    }

    public void showVideo(TvodVideo video) {
        if (view != null) {
            view.dismissDialog();
            view.startVideoRental(video);
        }
    }

    public void loadRental(TvodVideo video) {
        // The dialog is closed before the request goes out, so it stays closed even if
        // createRental fails.
        if (view != null) {
            view.dismissDialog();
        }

        ZapiCallback<TvodFilmRental> filmRentalZapiCallback = new ZapiCallback<TvodFilmRental>() {
            @Override
            public void onSuccess(TvodFilmRental rental) {
                if (view == null) {
                    return;
                }

                // The new rental is added first and only then is the list refreshed. If the view
                // is null, the result is dropped silently.
                view.addRental(rental);
                view.refreshRentals();
            }

            @Override
            public void onError(ZapiException zapiException) {
                handleError(zapiException.getMessage());
            }
        };
        // Both of the video's tokens are sent along with channelId, so video must not be null.
        zapiService.createRental(video.token, video.availabilityToken, channelId, filmRentalZapiCallback);
    }

    public void addToWishlist() {
        ZapiCallback<WatchListResponse> responseZapiCallback = new ZapiCallback<WatchListResponse>() {
            @Override
            public void onSuccess(WatchListResponse response) {
                wishlistView.setWishlistFilms((response.getTvodWishlistFilms()));
            }

            @Override
            public void onError(ZapiException zapiException) {
                handleError(zapiException.getMessage());
            }
        };
        // Needs loadFilm to have run first, since film.id is read before the request is sent. The
        // wishlist in the response is passed to wishlistView as a whole.
        zapiService.addToWatchList(channelId, film.id, responseZapiCallback);
    }

    public void removeFromWishlist() {
        ZapiCallback<WatchListResponse> responseZapiCallback = new ZapiCallback<WatchListResponse>() {
            @Override
            public void onSuccess(WatchListResponse response) {
                wishlistView.setWishlistFilms(response.getTvodWishlistFilms());
            }

            @Override
            public void onError(ZapiException zapiException) {
                handleError(zapiException.getMessage());
            }
        };
        // Mirrors addToWishlist, including its need for a prior loadFilm.
        zapiService.removeFromWatchList(channelId, film.id, responseZapiCallback);
    }

    public void startRental(TvodFilmRental rental) {
        // Without a view no request is built at all, so a rental started while the view is
        // detached is dropped.
        if (view != null) {

            WatchRequest request = watchRequestBuilder.createTvodRequest(channelId, rental)
                    .setTrackingObject(Tracking.Screen.PROGRAM_INFO)
                    .setPreview(schedulers.isCastEnabled());

            view.playWatchRequest(request);
        }
    }

    /** A cancelled rental only closes the rental dialog. */
    public void onRentalCanceled() {
        if (view != null) {
            view.dismissDialog();
        }
    }

    public void clearWatchRequest() {
        if (view != null) {
            // Hands the view a null request in place of the one last built by startRental.
            view.playWatchRequest((WatchRequest) null);
        }
    }

    // Only errors recognised as network errors are reported; anything else is just logged.
    private void handleError(String errorMessage) {
        // For a network error the original message is both logged and sent to trackError. For any
        // other error that message is dropped and only a fixed text is logged.
        if (networkChecker.isNetworkError(errorMessage)) {
            AppLog.logDebug(TAG, errorMessage);
            analytics.trackError(errorMessage);
        } else {
            AppLog.logDebug(TAG, "An unexpected network error ocurred");
        }
    }
}
