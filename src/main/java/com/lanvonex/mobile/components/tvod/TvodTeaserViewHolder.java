/*
 * Renders one carousel teaser for a TVOD film: image, title, transition name and, when the user
 * holds a rental for the film, a play marker and a remaining-time hint. Clicking the container
 * reports the film, with the image as a shared view on newer systems and a tracking object for the
 * position. The image reports the film the same way when it is not rented, but reports the rental
 * with sourceName when it is. recycle puts the placeholder image back before reuse.
 */
package com.lanvonex.mobile.components.tvod;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quickline.player.R;
import com.lanvonex.core.adapter.base.BaseViewHolder;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.di.fragments.FragmentInjector;
import com.lanvonex.core.model.TeasableType;
import com.lanvonex.core.model.Teaser;
import com.lanvonex.core.model.TvodFilm;
import com.lanvonex.core.model.TvodFilmRental;
import com.lanvonex.core.provider.AndroidOsProvider;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.util.Tracking;
import com.lanvonex.core.util.TvodFilmHelper;
import com.lanvonex.mobile.adpater.TeaserAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TvodTeaserViewHolder extends BaseViewHolder {

    @Inject
    SessionStore configuration;

    @Inject
    ResourceProvider stringChecker;

    @Inject
    AndroidOsProvider deviceInfo;

    @Inject
    TvodFilmHelper tvodHelper;

    @BindView(R.id.carrousel_item_container)
    LinearLayout container;

    @BindView(R.id.carrousel_item_image)
    SimpleDraweeView image;

    @BindView(R.id.carrousel_item_play)
    TextView play;

    @BindView(R.id.carrousel_item_time_remaining)
    TextView timeRemaining;

    @BindView(R.id.carrousel_item_title)
    TextView title;

    /**
     * Receives film and rental clicks; trackingProvider turns the adapter position into a tracking
     * object; an empty sourceName makes rental clicks do nothing.
     */
    private final TeaserAdapter.TeaserListener clickListener;
    private final TrackingProvider trackingProvider;
    private final String sourceName;

    public TvodTeaserViewHolder(final ViewGroup parent,
            final FragmentInjector injector,
            final TeaserAdapter.TeaserListener teaserClickListener,
            final TrackingProvider trackingProvider,
            final String sourceName) {
        // The superclass inflates the carousel layout into parent using the injector.
        super(R.layout.view_carrousel_item_tvod, parent, injector);
        this.clickListener = teaserClickListener;
        this.trackingProvider = trackingProvider;
        this.sourceName = sourceName;
    }

    @Override
    protected void inject(final FragmentInjector injector) {
        injector.inject(this);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void bindTeaser(final Teaser teaser, final boolean fullWidth, final int position, List<TvodFilmRental> rentals) {
        if (fullWidth) {
            final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            container.setLayoutParams(params);
        }

        if (!TeasableType.TVOD_FILM.equals(teaser.getType())) {
            return;
        }

        if (teaser.getTeasable() == null) {
            return;
        }

        // A TVOD_FILM teaser is expected to carry a TvodFilm; the cast throws ClassCastException
        // otherwise.
        final TvodFilm film = (TvodFilm) teaser.getTeasable();
        if (film == null) {
            return;
        }

        String imageUrl = tvodHelper.buildImageUrl(configuration.getImageBaseUrl(), film);
        if (!stringChecker.isEmpty(imageUrl)) {
            image.setImageURI(Uri.parse(imageUrl));
        }

        if (deviceInfo.isAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            image.setTransitionName(tvodHelper.buildTransitionName(film));
        }

        title.setText(film.title);

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The image is shared only on Lollipop and later and only when a transition name
                // is set; otherwise an empty list is passed.
                List<View> sharedViews = new ArrayList<>();
                if (deviceInfo.isAtLeast(Build.VERSION_CODES.LOLLIPOP)
                        && !TextUtils.isEmpty(image.getTransitionName())) {
                    sharedViews.add(image);
                }
                clickListener.onTvodFilmClicked(film, sharedViews, trackingProvider.getTrackingObject(position));
            }
        });

        // Every bind sets both the tag and the image click listener, so a reused holder never
        // keeps a previous film's rental or handler.
        final TvodFilmRental rental = tvodHelper.findRental(film, rentals);
        if (rental != null) {
            image.setTag(rental);
            image.setOnClickListener(filmClickListener);
            play.setVisibility(View.VISIBLE);
            String remaining = tvodHelper.buildRemainingTimeHint(rental);
            if (!TextUtils.isEmpty(remaining)) {
                timeRemaining.setText(remaining);
                timeRemaining.setVisibility(View.VISIBLE);
            } else {
                timeRemaining.setVisibility(View.GONE);
            }
        } else {
            image.setTag(null);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    List<View> sharedViews = new ArrayList<>();
                    if (deviceInfo.isAtLeast(Build.VERSION_CODES.LOLLIPOP)
                            && !TextUtils.isEmpty(image.getTransitionName())) {
                        sharedViews.add(image);
                    }
                    clickListener.onTvodFilmClicked(film, sharedViews, trackingProvider.getTrackingObject(position));
                }
            });
            play.setVisibility(View.GONE);
            timeRemaining.setVisibility(View.GONE);
        }
    }

    /**
     * The rental comes from the image tag set in bindTeaser and is reported against the TVOD
     * tracking screen.
     */
    private View.OnClickListener filmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            final TvodFilmRental tag = (TvodFilmRental) v.getTag();
            if (TextUtils.isEmpty(sourceName)) {
                return;
            }

            clickListener.onTvodRentalClicked(sourceName, tag, Tracking.Screen.TVOD);
        }
    };

    /**
     * The res URI is built from the drawable id, so Fresco loads the local placeholder through the
     * same setImageURI path as remote images.
     */
    @Override
    public void recycle() {
        super.recycle();

        // show the placeholder drawable again
        final Uri resourceUri = new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(R.drawable.tvod_preview_placeholder))
                .build();
        image.setImageURI(resourceUri);
    }

    /**
     * Supplied by the adapter's owner; called on every click with the position captured at bind
     * time.
     */
    public interface TrackingProvider {
        Tracking.TrackingObject getTrackingObject(int position);
    }
}
