package com.lanvonex.mobile.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.view.View;

import com.lanvonex.core.model.AvodVideo;
import com.lanvonex.core.model.TvodFilm;
import com.lanvonex.mobile.components.detail.DetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the screens that live in their own activities: the details of a program, an AVOD video or
 * a TVOD film, and links outside the app. Details are started for a result, which the calling
 * activity receives with the given request code. Views in sharedElements that carry a transition
 * name take part in the shared element transition.
 */
public class Navigator {

    private final Context context;

    public Navigator(Context context) {
        this.context = context;
    }

    public void openProgramDetails(Activity activity, String cid, long programId, List<View> sharedElements, int requestCode) {
        startForResult(activity, DetailsActivity.createIntent(activity, cid, programId), sharedElements, requestCode);
    }

    public void openAvodDetails(Activity activity, AvodVideo avodVideo, List<View> sharedElements, int requestCode) {
        startForResult(activity, DetailsActivity.createIntent(activity, avodVideo), sharedElements, requestCode);
    }

    public void openTvodDetails(Activity activity, TvodFilm tvodFilm, List<View> sharedElements, int requestCode) {
        startForResult(activity, DetailsActivity.createIntent(activity, tvodFilm), sharedElements, requestCode);
    }

    /**
     * Hands the uri to whichever app handles it; nothing happens when none does.
     */
    public void openUri(Uri uri) {
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    private void startForResult(Activity activity, Intent intent, List<View> sharedElements, int requestCode) {
        Bundle options = null;
        List<Pair<View, String>> pairs = new ArrayList<>();
        if (sharedElements != null) {
            for (View view : sharedElements) {
                String transitionName = view == null ? null : ViewCompat.getTransitionName(view);
                if (transitionName != null) {
                    pairs.add(Pair.create(view, transitionName));
                }
            }
        }
        if (!pairs.isEmpty()) {
            //noinspection unchecked
            options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                    pairs.toArray(new Pair[pairs.size()])).toBundle();
        }
        ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
    }
}
