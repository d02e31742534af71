/*
 * Renders one page of the highlights marquee from a Teaser and routes taps on it to the hub and
 * page listeners. bind sizes the card, loads its image, hides the shared play, info and record
 * views, and then dispatches on the teaser type to bindTvBroadcast, bindAvodVideo or
 * bindEditorialPage. Each of those fills the metadata line and installs its own click handlers.
 * Each handler installed there first checks isImageVisible; on a card that is not fully shown, a
 * tap selects that page instead of opening content. For TV broadcasts the holder also acts as
 * view, program provider and callback of recordingPresenter, which reads programInfo and writes
 * back the recording icon and button, and recycle clears both sides of that link.
 */
package com.lanvonex.mobile.adpater.viewholder;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quickline.player.R;
import com.lanvonex.core.cast.CastWrapper;
import com.lanvonex.core.component.recording.RecordingButtonView;
import com.lanvonex.core.component.recording.RecordingIconView;
import com.lanvonex.core.component.recording.RecordingPresenter;
import com.lanvonex.core.di.fragments.FragmentInjector;
import com.lanvonex.core.adapter.base.BaseViewHolder;
import com.lanvonex.core.loader.FavoriteChannelLoader;
import com.lanvonex.core.model.AvodVideo;
import com.lanvonex.core.model.ProgramBaseInfo;
import com.lanvonex.core.model.ProgramInfo;
import com.lanvonex.core.model.TeasableType;
import com.lanvonex.core.model.Teaser;
import com.lanvonex.core.provider.AndroidOsProvider;
import com.lanvonex.core.provider.ConnectivityProvider;
import com.lanvonex.core.provider.DialogBuilderFactory;
import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.core.tracking.TrackingSource;
import com.lanvonex.core.tracking.TrackingHelper;
import com.lanvonex.core.util.ProgramHelper;
import com.lanvonex.core.util.Tracking;
import com.lanvonex.core.util.TransitionNames;
import com.lanvonex.mobile.adpater.HubAdapter;
import com.lanvonex.mobile.adpater.MarqueeAdapter;
import com.lanvonex.mobile.components.recording.ProgramRecordingPresenter;
import com.lanvonex.mobile.components.recording.RecordingsCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the recording interfaces so that bindTvBroadcast can hand this same holder to
 * recordingPresenter in all four roles.
 */
public class MarqueeItemViewHolder extends BaseViewHolder implements RecordingPresenter.ProgramProvider, RecordingButtonView,
        RecordingIconView, RecordingsCallback {

    private static final String TAG = "MarqueeItemViewHolder";

    /**
     * Filled by MarqueeItemViewHolder_ViewBinding, whose lookups throw if any of these ids is
     * missing from the inflated layout.
     */
    @BindView(R.id.highlights_marquee_item_container) RelativeLayout container;
    @BindView(R.id.highlights_marquee_item_title) TextView title;
    @BindView(R.id.highlights_marquee_item_subtitle) TextView subtitle;
    @BindView(R.id.highlights_marquee_item_extra_info) TextView extraInfo;
    @BindView(R.id.highlights_marquee_item_time) TextView time;
    @BindView(R.id.highlights_marquee_item_info) View info;
    @BindView(R.id.highlights_marquee_item_image) SimpleDraweeView image;
    @BindView(R.id.highlights_marquee_item_record) TextView recordOptionsButtonTextView;
    @BindView(R.id.highlights_marquee_item_play) TextView play;
    @BindView(R.id.recording_status_icon_textview) TextView recordingStatusIconTextView;

    /**
     * Passed as the container argument to the bind methods, which put the whole-card click handler
     * on it; setContentAlpha fades it separately from the image.
     */
    @BindView(R.id.highlights_marquee_item_metadata_container) View metadataContainer;

    /**
     * Assigned outside this class rather than in the constructor; bindTvBroadcast wires this
     * holder into it and recycle detaches it with clearView.
     */
    ProgramRecordingPresenter recordingPresenter;
    /**
     * Written only in bindTvBroadcast and recycle; read by getProgramBaseInfo for the presenter
     * and by onInfoClicked.
     */
    private ProgramInfo programInfo;

    private HubAdapter.HubListener teaserListener;
    private MarqueeAdapter.PageListener positionListener;
    /**
     * Both tracking strings go into every tracking object built by createTrackingObject.
     */
    private String trackingSource;
    private String trackingReferrer;

    /**
     * Set outside this class. Of these, the code uses dateFormatter for durations, recall state,
     * hints and transition names, versionChecker for Lollipop checks, resources for the card
     * height, videoQuality for the image resolution, channelMap to look up a program's channel,
     * transitionNameProvider for video transition names and analyticsHelper for tracking.
     */
    ProgramHelper dateFormatter;
    AndroidOsProvider versionChecker;
    Resources resources;
    CastWrapper appSettings;
    TrackingHelper analyticsHelper;
    FavoriteChannelLoader channelMap;
    ConnectivityProvider videoQuality;
    DialogBuilderFactory provider;
    TransitionNames transitionNameProvider;

    /**
     * Passes the item layout id to BaseViewHolder and keeps the listeners: teaserListener receives
     * content actions, positionListener receives page-select requests.
     */
    public MarqueeItemViewHolder(ViewGroup parent, HubAdapter.HubListener teaserListener, MarqueeAdapter.PageListener positionListener,
                                 String trackingSource, FragmentInjector injector, String trackingReferrer) {
        super(R.layout.view_teaser_marquee_item, parent, injector);
        this.teaserListener = teaserListener;
        this.positionListener = positionListener;
        this.trackingSource = trackingSource;
        this.trackingReferrer = trackingReferrer;
    }

    @Override
    protected void inject(FragmentInjector injector) {
        injector.inject(this);
    }

    @Override
    public void setIconResource(int recordingState) {
        // TextView.setText(int) treats the value as a string resource id, so the state icon is
        // drawn as text.
        recordingStatusIconTextView.setText(recordingState);
    }

    @Override
    public void setIconVisibility(int visibility) {
        recordingStatusIconTextView.setVisibility(visibility);
    }

    @Override
    public void setRecordingButtonIconFont(int recordingButtonIconRes) {
        recordOptionsButtonTextView.setText(recordingButtonIconRes);
    }

    @Override
    public void setRecordingButtonColor(int color) {
        recordOptionsButtonTextView.setTextColor(color);
    }

    @Override
    public void setRecordingButtonText(int recordingButtonText) {
    }

    @Override
    public void setRecordingButtonVisibility(int visibility) {
        recordOptionsButtonTextView.setVisibility(visibility);
    }

    /**
     * Relies on the tags from the recallable branch of bindTvBroadcast: the channel as the plain
     * tag and the position under the position key.
     */
    private final View.OnClickListener channelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ChannelData channel = (ChannelData) v.getTag();
            int position = (int) v.getTag(R.id.highlights_carrousel_tag_key_position);
            teaserListener.onChannelClicked(channel, createTrackingObject(position));
        }
    };

    /**
     * Relies on the three keyed tags (position, channel, program) set in the restart branch of
     * bindTvBroadcast.
     */
    private View.OnClickListener programClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ProgramInfo program = (ProgramInfo) v.getTag(R.id.highlights_carrousel_tag_key_program);
            ChannelData channel = (ChannelData) v.getTag(R.id.highlights_carrousel_tag_key_channel);
            int position = (int) v.getTag(R.id.highlights_carrousel_tag_key_position);
            teaserListener.onChannelProgramClicked(channel, program, createTrackingObject(position));
        }
    };

    /**
     * Relies on the AvodVideo that bindAvodVideo stores as the play view's plain tag, and returns
     * without action when that tag is null.
     */
    private View.OnClickListener avodClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AvodVideo avod = (AvodVideo) v.getTag();
            if (avod == null) {
                return;
            }

            int position = (int) v.getTag(R.id.highlights_carrousel_tag_key_position);
            teaserListener.onAvodVideoSelected(avod, createTrackingObject(position));
        }
    };

    /**
     * Reached from the info handler of bindTvBroadcast. On a card that is not fully shown it only
     * selects the page. Otherwise it opens program details, adding the image as a shared-element
     * view only on Lollipop or later and only when the image has a non-empty transition name.
     */
    @Override
    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    public void onInfoClicked() {
        if (!isImageVisible()) {
            notifyItemClicked();
            return;
        }

        List<View> transitionView = new ArrayList<>();
        if (versionChecker.isAtLeast(Build.VERSION_CODES.LOLLIPOP) && !TextUtils.isEmpty(image.getTransitionName())) {
            transitionView.add(image);
        }

        teaserListener.onProgramInfoClicked(programInfo, transitionView, createTrackingObject(getAdapterPosition()));
    }

    /**
     * Exact float comparison: only an image alpha of exactly 1f or 0.9f counts as visible, so any
     * other value set through setContentAlpha makes every handler call notifyItemClicked instead
     * of opening content.
     */
    private boolean isImageVisible() {
        return image.getAlpha() == 1f || image.getAlpha() == 0.9f;
    }

    /**
     * Passes this card's adapter position to positionListener, so a tap on a partly shown card
     * selects its page.
     */
    private void notifyItemClicked() {
        positionListener.onPageSelected(getAdapterPosition());
    }

    @Override
    public void recycle() {
        super.recycle();
        // Cleared so getProgramBaseInfo returns null for a recycled holder until bindTvBroadcast runs
        // again.
        programInfo = null;
        // Detaches this holder from the presenter so it no longer writes into views that are being
        // reused.
        recordingPresenter.clearView();
    }

    @Override
    public ProgramBaseInfo getProgramBaseInfo() {
        return programInfo;
    }

    /**
     * Returns without binding when position is past the list, e.g. position 5 with 5 items.
     */
    public void bind(int position, List<Teaser> items, String serverBase) {
        if (position >= items.size()) {
            return;
        }

        final Teaser teaser = items.get(position);

        // Stored under the same position key that the play listeners read.
        recordOptionsButtonTextView.setTag(R.id.highlights_carrousel_tag_key_position, position);

        final boolean hqAvailable = videoQuality.hasSufficientConnectivity();
        String imageResolution = "480x270";
        // A positive height fixes the card to 16:9, e.g. 270 px gives a width of 270 * 16 / 9 =
        // 480 px; integer division truncates, so 200 px gives 355 px.
        int height = resources.getDimensionPixelSize(R.dimen.mobile_highlights_marquee_height);
        if (height > 0) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(height * 16 / 9, height);
            container.setLayoutParams(params);
            // The 640x360 image is requested only for a fixed-height card and only when
            // videoQuality.hasSufficientConnectivity() returns true.
            if (hqAvailable) {
                imageResolution = "640x360";
            }
        } else {
            // With a non-positive dimension the card fills the width, wraps its content and keeps
            // the 480x270 image.
            container.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT));
        }

        String imageUrl = teaser.getImage(serverBase, imageResolution);
        // An empty URL leaves whatever image the view already shows.
        if (!TextUtils.isEmpty(imageUrl)) {
            image.setImageURI(Uri.parse(imageUrl));
        }

        title.setText(teaser.getTitle());

        // The subtitle appears only when the teaser has non-empty text and its marquee-subtitle
        // flag is set.
        if (!TextUtils.isEmpty(teaser.getText()) && teaser.getDisplaySubtitleInMarquee()) {
            subtitle.setText(teaser.getText());
            subtitle.setVisibility(View.VISIBLE);
        } else {
            subtitle.setVisibility(View.GONE);
        }

        // Resets views that a reused holder may still show from another teaser type; each bind
        // method turns back on only what it needs, so an editorial page never shows play or
        // record.
        info.setVisibility(View.GONE);
        play.setVisibility(View.GONE);
        recordOptionsButtonTextView.setVisibility(View.GONE);
        extraInfo.setText("");
        time.setText("");

        // Broadcasts and videos need a teasable, while editorial pages do not; any other type, or
        // a missing teasable, leaves only the image, title and subtitle.
        if (TeasableType.TV_BROADCAST.equals(teaser.getType()) && teaser.getTeasable() != null) {
            bindTvBroadcast(position, teaser, metadataContainer);
        } else if (TeasableType.AVOD_VIDEO.equals(teaser.getType()) && teaser.getTeasable() != null) {
            bindAvodVideo(position, teaserListener, teaser, metadataContainer);
        } else if (TeasableType.EDITORIAL_PAGE.equals(teaser.getType())) {
            bindEditorialPage(teaserListener, teaser, metadataContainer);
        }
    }

    /**
     * Info opens the page by teasable id and tracking name, and a tap anywhere on the card is
     * forwarded to info so that both paths share the same visibility check.
     */
    private void bindEditorialPage(final HubAdapter.HubListener listener, final Teaser teaser, View container) {
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isImageVisible()) {
                    notifyItemClicked();
                    return;
                }

                listener.onPageClicked(teaser.getTeasableId(), createTrackingObject(getAdapterPosition()).getName());
            }
        });

        info.setVisibility(View.VISIBLE);

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!isImageVisible()) {
                    notifyItemClicked();
                    return;
                }

                if (MarqueeItemViewHolder.this.info != null && MarqueeItemViewHolder.this.info.getVisibility() == View.VISIBLE) {
                    MarqueeItemViewHolder.this.info.performClick();
                }
            }
        });
    }

    /**
     * Shows play, which is wired to avodClickListener, plus a category-and-brand line and the
     * duration; info opens video details with the image as a shared element when it has a
     * transition name.
     */
    @TargetApi(21)
    private void bindAvodVideo(final int position, final HubAdapter.HubListener listener, Teaser teaser, View container) {
        final AvodVideo avod = (AvodVideo) teaser.getTeasable();
        if (avod == null) {
            return;
        }

        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isImageVisible()) {
                    notifyItemClicked();
                    return;
                }

                List<View> transitionView = new ArrayList<>();
                if (versionChecker.isAtLeast(Build.VERSION_CODES.LOLLIPOP) && !TextUtils.isEmpty(image.getTransitionName())) {
                    transitionView.add(image);
                }

                listener.onAvodVideoClicked(avod, transitionView, createTrackingObject(position));
            }
        });

        info.setVisibility(View.VISIBLE);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Only the first category is used, and the bold span covers just the text built so far,
        // e.g. categories ["News","Sport"] and brand title "Daily" give "News | Daily" with only
        // "News | " bold, because SPAN_EXCLUSIVE_EXCLUSIVE keeps later appends outside the span.
        if (avod.getCategories() != null && !avod.getCategories().isEmpty()) {
            builder.append(avod.getCategories().get(0));
            builder.append(" | ");
            builder.setSpan(new StyleSpan(Typeface.BOLD), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The brand title is added only when a brand exists and its title is non-empty; without
        // categories the line is just the unbolded brand title.
        if (avod.getBrand() != null && !TextUtils.isEmpty(avod.getBrandTitle())) {
            builder.append(new SpannableString(avod.getBrandTitle()));
        }

        // The tags must be in place before a tap, because avodClickListener reads the position key
        // and the plain tag.
        play.setTag(R.id.highlights_carrousel_tag_key_position, position);
        play.setVisibility(View.VISIBLE);
        play.setTag(avod);
        play.setOnClickListener(avodClickListener);

        extraInfo.setText(builder);
        time.setText(dateFormatter.getFormattedDuration(avod));

        // Setting the transition name here is what lets the info handler find a non-empty name and
        // add the image to the shared-element list.
        if (versionChecker.isAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            image.setTransitionName(transitionNameProvider.previewTransitionName(avod));
        }

        // A card tap prefers play, which starts the video, over info, which opens details.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!isImageVisible()) {
                    notifyItemClicked();
                    return;
                }

                if (play.getVisibility() == View.VISIBLE) {
                    play.performClick();
                } else if (info.getVisibility() == View.VISIBLE) {
                    info.performClick();
                }
            }
        });
    }

    /**
     * Stores the program for the recording presenter, picks the play action from channel and
     * recall state, builds the category-and-channel line and the time text, and finally wires and
     * refreshes recordingPresenter.
     */
    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    private void bindTvBroadcast(final int position, Teaser teaser, View container) {
        programInfo = (ProgramInfo) teaser.getTeasable();

        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onInfoClicked();
            }
        });

        info.setVisibility(View.VISIBLE);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (programInfo.getCategoryList() != null && !programInfo.getCategoryList().isEmpty()) {
            builder.append(programInfo.getCategoryList().get(0));
            builder.append(" | ");
            builder.setSpan(new StyleSpan(Typeface.BOLD), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // When the cid has no channel, play stays hidden, the record button gets no click handler
        // and the line shows only the category part.
        ChannelData channel = (ChannelData) channelMap.getChannelMap().get(programInfo.getCid());
        if (channel != null) {
            // There are three cases. If the program is recallable, play shows a play or locked
            // icon and opens the channel through channelClickListener. If it has already started
            // and recall or selective recall is available, play shows restart and opens the
            // program through programClickListener. Otherwise play stays hidden from bind's reset.
            if (dateFormatter.isProgramRecallable(programInfo)) {
                if (channel.hasAvailableQuality()) {
                    play.setText(R.string.ic_z_play);
                } else {
                    play.setText(R.string.ic_z_locked);
                }

                play.setTag(R.id.highlights_carrousel_tag_key_position, position);
                play.setVisibility(View.VISIBLE);
                play.setTag(channel);
                play.setOnClickListener(channelClickListener);
            } else if (!dateFormatter.isStartAfterNow(programInfo) &&
                    (dateFormatter.isRecallAvailable(channel, programInfo) || dateFormatter.isSelectiveRecallAvailable(programInfo))) {
                play.setText(R.string.ic_z_restart);
                play.setVisibility(View.VISIBLE);

                play.setTag(R.id.highlights_carrousel_tag_key_position, position);
                play.setTag(R.id.highlights_carrousel_tag_key_channel, channel);
                play.setTag(R.id.highlights_carrousel_tag_key_program, programInfo);
                play.setOnClickListener(programClickListener);
            }

            // Follows the bold category prefix, e.g. "Movie | " and then the channel's display
            // title.
            builder.append(new SpannableString(channel.getDisplayTitle()));

            // Only the click handler is set here; the button stays hidden from bind until the
            // presenter calls setRecordingButtonVisibility.
            recordOptionsButtonTextView.setOnClickListener(recordButtonClickListener);
        }

        extraInfo.setText(builder);

        // Recallable programs show the recall hint, and all others show the timeline label.
        if (dateFormatter.isRecallable(programInfo)) {
            time.setText(dateFormatter.getRecallHint(programInfo));
        } else {
            time.setText(dateFormatter.getTimelineLabel(programInfo));
        }

        if (versionChecker.isAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            image.setTransitionName(dateFormatter.getPreviewTransitionName(programInfo));
        }

        // Same tap routing as for videos: play first, then info.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!isImageVisible()) {
                    notifyItemClicked();
                    return;
                }

                if (play.getVisibility() == View.VISIBLE) {
                    play.performClick();
                } else if (info.getVisibility() == View.VISIBLE) {
                    info.performClick();
                }
            }
        });

        // The views and providers must be wired before updateViews, which reads the program
        // through getProgramBaseInfo and writes to this holder.
        recordingPresenter.setButtonView(this);
        recordingPresenter.setIconView(this);
        recordingPresenter.setProgramProvider(this);
        recordingPresenter.setRecordingCallback(this);
        recordingPresenter.refresh();
    }

    /**
     * Opens the recording bottom sheet with the tracking name, unless the card is not fully shown,
     * in which case it only selects the page.
     */
    private View.OnClickListener recordButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isImageVisible()) {
                notifyItemClicked();
                return;
            }

            recordingPresenter.showBottomSheet(createTrackingObject(getAdapterPosition()).getName());
        }
    };

    /**
     * All tracking objects from this holder use the marquee source and the given position; the
     * video play and info handlers pass bind's position, while the other handlers pass
     * getAdapterPosition().
     */
    private Tracking.TrackingObject createTrackingObject(int position) {
        return analyticsHelper.createTrackingObject(trackingReferrer, trackingSource,
                TrackingSource.MARQUEE, 0, position);
    }

    /**
     * Called by MarqueeViewHolder while pages scroll, and it writes each alpha only when it
     * differs; the image alpha written here is the value that isImageVisible tests.
     */
    public void setContentAlpha(float image, float metadata) {
        if (image != this.image.getAlpha()) {
            this.image.setAlpha(image);
        }
        if (metadata != metadataContainer.getAlpha()) {
            metadataContainer.setAlpha(metadata);
        }
    }
}
