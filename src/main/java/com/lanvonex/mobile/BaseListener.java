package com.lanvonex.mobile;

import android.net.Uri;
import android.view.View;

import com.lanvonex.core.model.AvodVideo;
import com.lanvonex.core.model.ProgramInfo;
import com.lanvonex.core.model.TvodFilm;
import com.lanvonex.core.util.Tracking;

import java.util.List;

/**
 * Navigation requests that every content screen sends to its host activity. The views in
 * sharedElements take part in the shared element transition to the details screen.
 */
public interface BaseListener {

    void onProgramSelected(ProgramInfo program, List<View> sharedElements, Tracking.TrackingObject trackingObject);

    void onAvodSelected(AvodVideo avodVideo, List<View> sharedElements, Tracking.TrackingObject trackingObject);

    void onFilmSelected(TvodFilm film, List<View> sharedElements, Tracking.TrackingObject trackingObject);

    void onProgramRequested(String cid, long programId, Tracking.TrackingObject trackingObject);

    void onAvodVideoRequested(AvodVideo avodVideo, List<View> sharedElements, Tracking.TrackingObject trackingObject);

    void onTvodFilmRequested(TvodFilm film, List<View> sharedElements, Tracking.TrackingObject trackingObject);

    void openUri(Uri uri, Tracking.TrackingObject trackingObject);
}
