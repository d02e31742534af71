/*
 * Gson fills rentals from the "rentals" array, and getRentals() returns it unchanged. It is null
 * when the key is absent or the response only carries an error.
 */
package com.lanvonex.core.service.response;

import com.google.gson.annotations.SerializedName;
import com.lanvonex.core.model.TvodFilmRental;

import java.util.List;

/**
 * Answer of zapi/vod/rentals: the rentals of the user.
 */
public class TvodRentalsResponse extends ZapiResponse {

    @SerializedName("rentals")
    private List<TvodFilmRental> rentals;

    public TvodRentalsResponse() {
        /* no-op */
    }

    public List<TvodFilmRental> getRentals() {
        return rentals;
    }
}
