/*
 * Renders one highlights carousel card and routes its clicks. bind hooks this holder into the
 * ProgramRecordingPresenter as program provider, icon view, button view and callback. bindByType
 * then picks one of five layouts by teaser type: TV series, editorial page, TV broadcast with a
 * program, on-demand video with a video object, or a generic card. Bound program, video and
 * channel data stay in fields that the shared click listeners, onInfoClicked and the presenter
 * read later, while title, subtitle and brandLogoUrl feed the more-info bottom sheet. Recallable
 * broadcasts schedule a delayed refresh of the card, and recycle cancels it and resets views and
 * state.
 */
package com.lanvonex.mobile.adpater.viewholder;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.common.internal.Preconditions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quickline.player.R;
import com.lanvonex.core.component.recording.RecordingButtonView;
import com.lanvonex.core.component.recording.RecordingIconView;
import com.lanvonex.core.component.recording.RecordingPresenter;
import com.lanvonex.core.component.recording.RecordingState;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.di.fragments.FragmentInjector;
import com.lanvonex.core.adapter.base.BaseViewHolder;
import com.lanvonex.core.model.AvodVideo;
import com.lanvonex.core.model.LogoBackColor;
import com.lanvonex.core.model.ProgramBaseInfo;
import com.lanvonex.core.model.ProgramInfo;
import com.lanvonex.core.model.TeasableType;
import com.lanvonex.core.model.Teaser;
import com.lanvonex.core.provider.AndroidOsProvider;
import com.lanvonex.core.provider.ConnectivityProvider;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.core.tracking.TrackingHelper;
import com.lanvonex.core.tracking.TrackingSource;
import com.lanvonex.core.util.ProgramHelper;
import com.lanvonex.core.util.Tracking;
import com.lanvonex.core.util.TransitionNames;
import com.lanvonex.mobile.adpater.AutoScrollTask;
import com.lanvonex.mobile.adpater.TeaserAdapter;
import com.lanvonex.mobile.components.common.bottomsheet.ProgramBottomSheetData;
import com.lanvonex.mobile.components.common.bottomsheet.ProgramBottomSheetDialogFragment;
import com.lanvonex.mobile.components.recording.ProgramRecordingPresenter;
import com.lanvonex.mobile.components.recording.RecordingsCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import javax.inject.Inject;

public class TeaserViewHolder extends BaseViewHolder implements
        RecordingButtonView,
        RecordingPresenter.ProgramProvider,
        RecordingIconView,
        AutoScrollTask.TickListener,
        ProgramBottomSheetDialogFragment.Listener,
        RecordingsCallback {

    /**
     * Adapter hooks: channel data looked up by cid, a change notice for a position, and the
     * tracking object for a position.
     */
    public interface TeaserCallbacks {
        ChannelData getProgramRecording(String cid);

        void notifyItemChanged(int position);

        Tracking.TrackingObject getTrackingObject(int position);
    }

    /**
     * title, subtitle and brandLogoUrl are kept for the bottom sheet built in onMoreInfoClick;
     * brandLogoUrl starts as an empty string because it goes through Uri.parse there.
     */
    private String title;
    private String subtitle;
    private String brandLogoUrl  = "";

    @BindView(R.id.hightlights_carrousel_item_list)
    TextView listButton;

    @BindView(R.id.more_info_text_view)
    TextView moreInfoTextView;

    @BindView(R.id.hightlights_carrousel_item_image)
    SimpleDraweeView imageDraweeView;

    @BindView(R.id.logo)
    SimpleDraweeView logoDraweeView;

    @BindView(R.id.hightlights_carrousel_item_title)
    TextView titleTextView;

    @BindView(R.id.hightlights_carrousel_item_subtitle)
    TextView subtitleTextView;

    @BindView(R.id.hightlights_carrousel_item_time)
    TextView timeTextView;

    @BindView(R.id.hightlights_carrousel_item_play)
    TextView primaryButton;

    @BindView(R.id.hightlights_carrousel_item_container)
    RelativeLayout container;

    @BindView(R.id.recording_status_icon_textview)
    TextView recordingStatusIconTextView;

    @BindView(R.id.hightlights_carrousel_item_progress)
    ProgressBar progress;

    @BindView(R.id.hightlights_carrousel_item_image_container)
    View imageContainer;

    @BindView(R.id.hightlights_carrousel_item_lower_card)
    View lowerCard;

    @Inject
    ResourceProvider stringUtils;

    @Inject
    ConnectivityProvider deviceHelper;

    @Inject
    ProgramHelper programFormatter;

    @Inject
    SessionStore configuration;

    @Inject
    AndroidOsProvider versionChecker;

    @Inject
    TransitionNames transitionNamer;

    @Inject
    TrackingHelper trackingFactory;

    @Inject
    ProgramBottomSheetDialogFragment bottomSheetDialog;

    @Inject
    FragmentManager fragmentManager;

    @Inject
    ProgramRecordingPresenter recordingController;

    /**
     * At most one pending refresh per holder. It is cancelled when a recallable program is rebound
     * and in recycle.
     */
    private Timer refreshTimer;
    /**
     * Set by bindAvodVideo and bindProgram and cleared in recycle; the click listeners and
     * onInfoClicked read them when clicked, not when bound.
     */
    private AvodVideo avodVideo;
    private ProgramInfo programInfo;
    private ChannelData recordingInfo;
    private final TeaserAdapter.TeaserListener teaserListener;
    private final TeaserCallbacks adapterCallbacks;

    /**
     * True only for a TV_BROADCAST teaser with a non-null teasable; it decides which bottom sheet
     * onMoreInfoClick opens.
     */
    private boolean isTvBroadcast;

    // Listener for program click
    private final View.OnClickListener programClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // These listeners are created once per holder and reused across binds, which works
            // because they read recordingInfo, programInfo and avodVideo at click time.
            teaserListener.onChannelClicked(recordingInfo, getTrackingObject());
        }
    };

    // Listener for restart click
    private final View.OnClickListener restartClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            teaserListener.onProgramClicked(recordingInfo, programInfo, getTrackingObject());
        }
    };

    // Listener for avod video click
    private final View.OnClickListener videoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            teaserListener.onAvodVideoClicked(avodVideo, getTrackingObject());
        }
    };

    /**
     * Fixed at construction and only used for tracking keys; this position is separate from the
     * adapter position that is read at click time.
     */
    private String sourceKey;
    private String sourceName;
    private int position;

    /**
     * The listener and callbacks must be non-null; the source strings and position are stored as
     * given.
     */
    TeaserViewHolder(ViewGroup parent, FragmentInjector injector, TeaserAdapter.TeaserListener teaserListener, TeaserCallbacks adapterCallbacks, String sourceKey, String sourceName, int position) {
        super(R.layout.view_carrousel_item, parent, injector);

        this.teaserListener = Preconditions.checkNotNull(teaserListener);
        this.adapterCallbacks = Preconditions.checkNotNull(adapterCallbacks);
        this.sourceKey = sourceKey;
        this.sourceName = sourceName;
        this.position = position;
    }

    @Override
    protected void inject(FragmentInjector injector) {
        injector.inject(this);
    }

    /**
     * stretch swaps in full-width, wrap-content FrameLayout params. The presenter is pointed at
     * this holder before binding so the refresh at the end of bindProgram reports back into this
     * card.
     */
    public void bind(boolean stretch, final Teaser teaser) {
        if (stretch) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            container.setLayoutParams(params);
        }

        recordingController.setProgramProvider(this);
        recordingController.setIconView(this);
        recordingController.setButtonView(this);
        recordingController.setRecordingCallback(this);
        bindByType(teaser);
    }

    /**
     * A null teaser leaves the card as recycle left it. Series and editorial match on type alone,
     * while broadcast and video also need a non-null teasable and otherwise fall back to the
     * generic card, so an AVOD_VIDEO teaser with no teasable is bound by bindGeneric.
     */
    private void bindByType(final Teaser teaser) {
        if (teaser == null) {
            return;
        }
        if (TeasableType.TV_SERIES.equals(teaser.getType())) {
            bindTvSeries(teaser);
        } else if (TeasableType.EDITORIAL_PAGE.equals(teaser.getType())) {
            bindEditorial(teaser);
        } else {
            final Parcelable object = teaser.getTeasable();
            // isTvBroadcast is only assigned in this branch; for series and editorial teasers it
            // keeps the false value from construction or recycle.
            isTvBroadcast = TeasableType.TV_BROADCAST.equals(teaser.getType()) && object != null;
            if (isTvBroadcast) {
                bindProgram(teaser, (ProgramInfo) object);
            } else if (TeasableType.AVOD_VIDEO.equals(teaser.getType()) && object!= null) {
                bindAvodVideo(teaser, (AvodVideo) object);
            } else {
                bindGeneric(teaser);
            }
        }
    }

    private void bindGeneric(final Teaser teaser) {
        // On Wi-Fi the larger 480x270 image is requested, otherwise 320x180.
        boolean isLargePreview = deviceHelper.isWifiConnected();
        title = teaser.getTitle();
        subtitle = teaser.getText();
        titleTextView.setText(title);

        subtitleTextView.setText(subtitle);
        String url = teaser.getImage(configuration.getImageBaseUrl(), isLargePreview ? "480x270" : "320x180");
        if (!stringUtils.isEmpty(url)) {
            imageDraweeView.setImageURI(Uri.parse(url));
        }

        // The container becomes clickable only when the teaser has a non-empty URL, and the click
        // handler reads that URL from the teaser again when clicked.
        if (!stringUtils.isEmpty(teaser.getUrl())) {
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    teaserListener.onProviderClicked(teaser.getUrl());
                }
            });
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void bindAvodVideo(final Teaser teaser, AvodVideo object) {
        final boolean isLargePreview = deviceHelper.isWifiConnected();
        avodVideo = object;
        title = teaser.getTitle();
        subtitle = teaser.getText();
        titleTextView.setText(title);

        String url = teaser.getImage(configuration.getImageBaseUrl(), isLargePreview ? "480x270" : "320x180");
        if (!stringUtils.isEmpty(url)) {
            imageDraweeView.setImageURI(Uri.parse(url));
        }

        // An empty result is replaced by "" so the later Uri.parse in onMoreInfoClick gets a
        // string.
        brandLogoUrl = avodVideo.getBrandLogo(configuration.getLogoBaseUrl(), "240x135", true);
        if (!stringUtils.isEmpty(brandLogoUrl)) {
            logoDraweeView.setImageURI(Uri.parse(brandLogoUrl));
        } else {
            brandLogoUrl  = ""; // avoid null values
        }

        // The transition name is set only on API 21 and up, and the lower-card handler adds the
        // image as a shared element only when it has a non-empty name.
        if (versionChecker.isAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            imageDraweeView.setTransitionName(transitionNamer.previewTransitionName(avodVideo));
        }

        moreInfoTextView.setVisibility(View.VISIBLE);
        subtitleTextView.setText(subtitle);
        timeTextView.setText(programFormatter.getFormattedDuration(avodVideo));
        primaryButton.setText(R.string.ic_z_play);
        primaryButton.setVisibility(View.VISIBLE);
        // Taps on the image open the video without shared views, while taps on the lower card pass
        // the image as a shared element.
        imageContainer.setOnClickListener(videoClickListener);
        lowerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<View> sharedViews = new ArrayList<>();
                if (versionChecker.isAtLeast(Build
                        .VERSION_CODES.LOLLIPOP) && !TextUtils.isEmpty(imageDraweeView.getTransitionName())) {
                    sharedViews.add(imageDraweeView);
                }

                teaserListener.onAvodVideoClicked(avodVideo, sharedViews, getTrackingObject());
            }
        });
        applyRippleEffect(lowerCard);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void bindProgram(final Teaser teaser, ProgramInfo object) {
        final boolean isLargePreview = deviceHelper.isWifiConnected();
        // Channel data comes from the adapter by the program's cid and may be null; the later
        // steps check it before use.
        recordingInfo = adapterCallbacks.getProgramRecording(object.getCid());
        programInfo = object;
        titleTextView.setText(programInfo.getTitle());
        subtitleTextView.setText(programInfo.getEpisodeTitle());
        // The live-thumbnail path needs both a recallable program and channel data. Any pending
        // timer is cancelled first, so at most one refresh is pending. The new non-daemon Timer
        // runs an AutoScrollTask, built with this holder, once after 30000 ms (30 s).
        if (programFormatter.isRecallable(programInfo) && recordingInfo != null) {
            String url = recordingInfo.getThumbnailUrl(isLargePreview ? "480x272" : "320x180");
            if (refreshTimer != null) {
                refreshTimer.cancel();
            }

            AutoScrollTask autoScrollTask = new AutoScrollTask(this, this);
            refreshTimer = new Timer(false);
            refreshTimer.schedule(autoScrollTask, 30000L);
            if (!TextUtils.isEmpty(url)) {
                // Appending a random fragment gives every bind a different URI, so the thumbnail
                // is requested again instead of matching the previous one.
                imageDraweeView.setImageURI(Uri.parse(url + "#" + Math.random()));
            }
        } else {
            // Otherwise the teaser's static image is used, any refresh timer is dropped and, on
            // API 21 and up, the image gets a transition name for the shared-element click.
            String url = teaser.getImage(configuration.getImageBaseUrl(), isLargePreview ? "480x270" : "320x180");
            if (refreshTimer != null) {
                refreshTimer.cancel();
            }
            refreshTimer = null;
            if (!stringUtils.isEmpty(url)) {
                imageDraweeView.setImageURI(Uri.parse(url));
            }


            if (versionChecker.isAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
                imageDraweeView.setTransitionName(programFormatter.getPreviewTransitionName(programInfo));
            }
        }

        // Recallable programs show the progress bar and a recall hint; the rest hide the bar with
        // INVISIBLE, which keeps its space, and show a timeline label.
        if (programFormatter.isRecallable(programInfo)) {
            ProgramHelper.updateProgress(progress, programInfo);
            progress.setVisibility(View.VISIBLE);
            timeTextView.setText(programFormatter.getRecallHint(programInfo));
        } else {
            progress.setVisibility(View.INVISIBLE);
            timeTextView.setText(programFormatter.getTimelineLabel(programInfo));
        }

        // The primary button is chosen in this order. A recallable program gets play, or a lock
        // icon when the channel reports no connectivity. If the program is not recallable, has
        // already started and offers recall or selective recall, it gets restart. Otherwise the
        // button stays as recycle left it and image taps are forwarded to the lower card. Without
        // channel data none of this runs and the image gets no listener.
        if (recordingInfo != null) {
            if (programFormatter.isProgramRecallable(programInfo)) {
                if (recordingInfo.isConnectivityAvailable()) {
                    primaryButton.setText(R.string.ic_z_play);
                } else {
                    primaryButton.setText(R.string.ic_z_locked);
                }

                primaryButton.setVisibility(View.VISIBLE);
                imageContainer.setOnClickListener(programClickListener);
            } else if (!programFormatter.isStartAfterNow(programInfo) && (programFormatter.isRecallAvailable(recordingInfo, programInfo) || programFormatter.isSelectiveRecallAvailable(programInfo))) {
                primaryButton.setText(R.string.ic_z_restart);
                primaryButton.setVisibility(View.VISIBLE);
                imageContainer.setOnClickListener(restartClickListener);
            } else {
                imageContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        lowerCard.performClick();
                    }
                });
            }
        }

        // The channel logo is requested on a black background at 84x48 and only when channel data
        // exists.
        if (recordingInfo != null) {
            Uri uri = recordingInfo.getLogoUri(
                    LogoBackColor.BLACK,
                    ChannelData.dimension84x48,
                    false);
            logoDraweeView.setImageURI(uri);
        }

        moreInfoTextView.setVisibility(View.VISIBLE);
        lowerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onInfoClicked();
            }
        });

        applyRippleEffect(lowerCard);
        // Runs after programInfo is assigned, since the presenter reads it through getProgramBaseInfo.
        recordingController.refresh();
    }

    /**
     * Editorial cards reuse the generic layout, then both the image and the lower card select the
     * teasable id as a recording, with a tracking key built at click time.
     */
    private void bindEditorial(final Teaser teaser) {
        bindGeneric(teaser);

        moreInfoTextView.setVisibility(View.VISIBLE);
        imageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                teaserListener.onRecordingSelected(teaser.getTeasableId(), getTrackingKey());
            }
        });

        lowerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                teaserListener.onRecordingSelected(teaser.getTeasableId(), getTrackingKey());
            }
        });
    }

    /**
     * Series cards show the list button, hide more-info and send the series id and title, captured
     * at bind time, from both click areas.
     */
    private void bindTvSeries(Teaser teaser) {
        boolean isLargePreview = deviceHelper.isWifiConnected();
        title = teaser.getTitle();
        titleTextView.setText(title);
        String url = teaser.getImage(configuration.getImageBaseUrl(), isLargePreview ? "480x270" : "320x180");
        if (!stringUtils.isEmpty(url)) {
            imageDraweeView.setImageURI(Uri.parse(url));
        }

        url = teaser.getLogo(configuration.getLogoBaseUrl(), "480x270", true);
        if (!stringUtils.isEmpty(url)) {
            logoDraweeView.setImageURI(Uri.parse(url));
        }

        listButton.setVisibility(View.VISIBLE);
        moreInfoTextView.setVisibility(View.GONE);
        final String seriesId = teaser.getTeasableId();
        final String seriesName = teaser.getTitle();
        imageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                teaserListener.onSeriesSelected(seriesId, seriesName);
            }
        });

        lowerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                teaserListener.onSeriesSelected(seriesId, seriesName);
            }
        });

        applyRippleEffect(lowerCard);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void applyRippleEffect(View v) {
        if (versionChecker.isAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            v.setBackgroundResource(R.drawable.ripple_effect);
        }
    }

    /**
     * Uses the adapter position at click time, so tracking follows where the card is now rather
     * than where it was bound.
     */
    private Tracking.TrackingObject getTrackingObject() {
        return adapterCallbacks.getTrackingObject(getAdapterPosition());
    }

    /**
     * Resets the click listeners, texts, progress, recording icon, stored program, video and
     * channel data, and the presenter's view. The image gets a placeholder through a res: URI
     * built from the drawable id, and any refresh timer is cancelled so it cannot fire for a
     * reused holder.
     */
    @Override
    public void recycle() {
        imageContainer.setOnClickListener(null);
        lowerCard.setOnClickListener(null);
        primaryButton.setVisibility(View.GONE);
        listButton.setVisibility(View.GONE);
        titleTextView.setText("");
        timeTextView.setText("");
        subtitleTextView.setText("");
        progress.setProgress(0);
        progress.setVisibility(View.INVISIBLE);
        Uri uri = new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.tvod_preview_placeholder)).build();
        imageDraweeView.setImageURI(uri);
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        recordingStatusIconTextView.setVisibility(View.GONE);
        isTvBroadcast = false;
        programInfo = null;
        recordingInfo = null;
        avodVideo = null;
        recordingController.clearView();
    }

    @Override
    public void onAutoScroll() {
        // NO_POSITION means the holder is no longer tied to an adapter item, for example after
        // removal; then no change is notified.
        int position = getAdapterPosition();

        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        adapterCallbacks.notifyItemChanged(position);
    }

    /**
     * The presenter's button callbacks do nothing here; only the two icon callbacks below change
     * the card.
     */
    @Override
    public void onActionSelected(RecordingState.RecordingAction type, String programId) {
        // unused
    }

    @Override
    public void setRecordingButtonText(int text) {
        // unused
    }

    @Override
    public void setRecordingButtonIconFont(int text) {
        // unused
    }

    @Override
    public void setRecordingButtonVisibility(int visibility) {
        // unused
    }

    @Override
    public void setRecordingButtonColor(int resId) {
        // unused
    }

    /**
     * The presenter shows recording state only through this icon text view, setting its glyph and
     * visibility.
     */
    @Override
    public void setIconResource(int resId) {
        recordingStatusIconTextView.setText(resId);
    }

    @Override
    public void setIconVisibility(int visibility) {
        recordingStatusIconTextView.setVisibility(visibility);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onInfoClicked() {
        // The image is shared only on API 21 and up and only when it has a transition name. A
        // bound video takes precedence; otherwise the bound program is opened.
        List<View> sharedViews = new ArrayList<>();
        if (versionChecker.isAtLeast(Build.VERSION_CODES.LOLLIPOP) && !stringUtils.isEmpty(imageDraweeView.getTransitionName())) {
            sharedViews.add(imageDraweeView);
        }

        if (avodVideo != null) {
            teaserListener.onAvodVideoClicked(avodVideo, sharedViews, getTrackingObject());
        } else {
            teaserListener.onProgramClicked(programInfo, sharedViews, getTrackingObject());
        }
    }

    @OnClick(R.id.more_info_text_view)
    void onMoreInfoClick() {
        // Broadcasts use the presenter's bottom sheet, which gets the program through
        // getProgramBaseInfo. Other teasers open the injected dialog with the stored title,
        // subtitle and logo URL, with this holder as its listener.
        if (isTvBroadcast) {
            recordingController.showBottomSheet(getTrackingKey());
        } else {
            ProgramBottomSheetData data = new ProgramBottomSheetData(title, subtitle, Uri.parse(brandLogoUrl), true,
                    getTrackingKey());
            bottomSheetDialog.setListener(this);
            bottomSheetDialog.showSheet(fragmentManager, data);
        }
    }

    /**
     * The presenter reads the program through this method; it returns null after recycle or for
     * cards bound without a program.
     */
    @Override
    public ProgramBaseInfo getProgramBaseInfo() {
        return programInfo;
    }

    /**
     * A new tracking object is built on every call from source name and key, the carousel source,
     * the constructor position and the current adapter position, and only its id is returned.
     */
    private String getTrackingKey() {
        return trackingFactory.createTrackingObject(sourceName, sourceKey, TrackingSource.CAROUSEL,
                position,
                getAdapterPosition()).getTrackingId();
    }
}
