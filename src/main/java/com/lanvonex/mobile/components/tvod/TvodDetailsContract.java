/*
 * Declares the view side of the TVOD film details screen, which TvodDetailsFragment implements and
 * hands to its presenter through setView: it receives the film and its rentals, opens rental
 * dialogs, forwards playback, closes dialogs and asks for a rental refresh.
 */
package com.lanvonex.mobile.components.tvod;

import android.support.annotation.NonNull;

import com.lanvonex.core.model.TvodFilm;
import com.lanvonex.core.model.TvodFilmRental;
import com.lanvonex.core.model.TvodVideo;
import com.lanvonex.core.service.WatchRequest;

import java.util.List;

public interface TvodDetailsContract {

    interface DetailsView {

        void setFilm(@NonNull final TvodFilm film);

        void addRental(@NonNull final TvodFilmRental rental);

        void startVideoRental(@NonNull final TvodVideo video);

        void playWatchRequest(WatchRequest watchRequest);

        void setRentals(List<TvodFilmRental> rentals);

        void startRentFlow();

        void dismissDialog();

        void refreshRentals();
    }
}
