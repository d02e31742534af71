/*
 * Declares the view side of the detail screen as the nested DetailView interface. DetailView folds
 * in the recording info, icon and status view interfaces. It adds queries for state and image
 * size, setters for text, images, colors, sizes and visibility, and show/hide calls for content,
 * errors, placeholders and controls. It holds no state or logic, so every behavior, including what
 * a setter does with null, comes from whichever class implements it.
 */
package com.lanvonex.mobile.components.detail;

import android.net.Uri;
import android.os.Bundle;

import com.facebook.drawee.interfaces.DraweeController;
import com.lanvonex.core.component.recording.RecordingIconView;
import com.lanvonex.core.component.recording.RecordingInfoView;
import com.lanvonex.core.component.recording.RecordingStatusView;
import com.lanvonex.core.component.tabs.TabAdapter;
import com.lanvonex.core.model.AvodVideo;
import com.lanvonex.core.model.ProgramInfo;
import com.lanvonex.core.model.RecordingInfo;
import com.lanvonex.core.model.watchintent.WatchIntentParams;
import com.lanvonex.core.service.WatchRequest;

/**
 * Outer type used only as a namespace; it declares no members of its own besides DetailView.
 */
public interface DetailContract {
    /**
     * An implementer must also supply every method of RecordingInfoView, RecordingIconView and
     * RecordingStatusView, so those interfaces' signatures count toward what a new view class has
     * to provide.
     */
    public interface DetailView extends RecordingInfoView, RecordingIconView, RecordingStatusView {
        void hideError();

        void hideProgress();

        void hideSpinner();

        boolean isLiveStream();

        boolean isPlaybackAllowed();

        int getImageWidth();

        int getImageHeight();

        /**
         * Same signature as Android's Fragment.getArguments(), so a Fragment subclass meets this
         * method through the inherited public one without writing it.
         */
        Bundle getArguments();

        void setAgeRating(CharSequence ageRating);

        void setAlpha(int alpha);

        void setAvodVideo(AvodVideo avodVideo);

        void setBackgroundColor(int color);

        void setCategory(CharSequence category);

        void setChannelName(CharSequence channelName);

        void setComponentModel(TabAdapter tabAdapter);

        void setDescription(CharSequence description);

        void setElevation(int elevation);

        void setErrorColor(int color);

        void setFavorite(boolean favorite);

        void setGenre(CharSequence genre);

        void setHeight(int height);

        void setIconRes(int iconRes);

        void setImageController(DraweeController controller);

        void setImageUri(Uri uri);

        void setLiked(boolean liked);

        void setMaxLines(int maxLines);

        void setOffset(int offset);

        void setPaddingTop(int paddingTop);

        void setProgramInfo(ProgramInfo programInfo);

        void setRatingText(CharSequence ratingText);

        void setRecordable(boolean recordable);

        void setRecordingInfo(RecordingInfo recordingInfo);

        /**
         * startTime is a boxed Long, so callers may pass null, unlike the primitive long programId
         * taken by showProgram.
         */
        void setStartTimeLabel(String label, Long startTime);

        void setStatusMessageRes(int statusMessageRes);

        void setSubtitle(String subtitle);

        void setTextColor(int color);

        void setTextSizeRes(int textSizeRes);

        void setTitle(String title);

        void setVisibility(int visibility);

        void setWatchIntentParams(WatchIntentParams watchIntentParams);

        void setWatchRequest(WatchRequest watchRequest);

        void setWidth(int width);

        void showContent();

        void showControls();

        void showError();

        /**
         * Overload of showError() that carries a message; the no-argument form takes none, so its
         * text is left to the implementation.
         */
        void showError(CharSequence message);

        void showPlaceholder();

        void hidePlaceholder();

        int getStatusLineVisibility();

        int getInfoLineVisibility();

        void hideImage();

        boolean isActionIconDisabled();

        boolean isViewCreated();

        void resetTabs();

        void setActionIcon(String icon);

        void setActionIconVisibility(int visibility);

        void setAirTime(String airTime);

        void setAirTimeVisibility(int visibility);

        void setDividerVisibility(int visibility);

        void setEpisodeTitle(String episodeTitle);

        void setEpisodeTitleVisibility(int visibility);

        void setIcon(int icon);

        void setIconText(CharSequence text);

        /** Shows or hides the recording status icon and quality line. */
        void setIconVisibility(int visibility);

        void setLogo(Uri url);

        /**
         * Takes the same ProgramInfo type as setProgramInfo, just as setRecording pairs with
         * setRecordingInfo and setTabAdapter with setComponentModel. These are separate methods,
         * so an implementation may treat each pair differently and callers should use the one they
         * mean.
         */
        void setProgram(ProgramInfo programInfo);

        void setRecallButtonVisibility(int visibility);

        void setRecallIconVisibility(int visibility);

        void setRecording(RecordingInfo recordingInfo);

        void setRecordingButtonColor(int color);

        void setRecordingButtonIconFont(int icon);

        void setRecordingButtonShown(boolean shown);

        void setRecordingButtonText(int text);

        void setRecordingButtonVisibility(int visibility);

        void setRecordingInfoColor(int color);

        void setRecordingInfoText(CharSequence text);

        void setRecordingInfoVisibility(int visibility);

        void setRecordingVisibility(int visibility);

        void setStateShown(boolean shown);

        void setStateVisibility(int visibility);

        void setStatusMessage(CharSequence text);

        void setTabAdapter(TabAdapter tabAdapter);

        void setTabsVisible(boolean visible);

        void setTitleVisibility(int visibility);

        void setTransitionName(String transitionName);

        void showAvodVideo(AvodVideo avodVideo);

        void showChannelUnavailable();

        void showImagePlaceholder();

        void showNotWatchable();

        void showProgram(String cid, long programId);

        void showWatchRestriction();
    }
}
