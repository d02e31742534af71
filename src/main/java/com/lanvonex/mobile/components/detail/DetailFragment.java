/*
 * Shows the details of one channel program or on-demand video as a passive view: DetailPresenter
 * decides what to display and calls the setters here, and each setter writes one or two bound
 * views. Click handlers and a broadcast receiver pass user actions and events back to the
 * presenter. Between onAttach and onDetach the fragment holds its activity as a Host and hands it
 * results such as a watch request or a selected program. The nested Factory builds the arguments,
 * and those arguments decide whether the full or mini layout is inflated. Setters take what their
 * view call needs: a visibility constant, a color, a string resource id or text.
 */
package com.lanvonex.mobile.components.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quickline.player.R;
import com.lanvonex.core.ActivityLifecycleListener;
import com.lanvonex.core.AppConfig;
import com.lanvonex.core.ConfigChangeListener;
import com.lanvonex.core.component.tabs.TabAdapter;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.di.fragments.FragmentInjector;
import com.lanvonex.core.loader.RecordingLoader;
import com.lanvonex.core.model.AvodVideo;
import com.lanvonex.core.model.ProgramInfo;
import com.lanvonex.core.model.RecordingInfo;
import com.lanvonex.core.model.watchintent.WatchIntentParams;
import com.lanvonex.core.provider.ConnectivityProvider;
import com.lanvonex.core.provider.DialogBuilderFactory;
import com.lanvonex.core.service.WatchRequest;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.util.AppLog;
import com.lanvonex.core.util.ProgramHelper;
import com.lanvonex.core.util.Tracking;
import com.lanvonex.core.views.SlidingTabLayout;

public class DetailFragment extends BaseDetailFragment implements DetailContract.DetailView {
    /**
     * Tag for the attach and detach debug logs.
     */
    private static final String TAG = DetailFragment.class.getSimpleName();

    @BindView(R.id.recording_status_text_textview)
    TextView recordingStatusTextView;
    @BindView(R.id.recording_status_icon_textview)
    TextView recordingStatusIcon;
    @BindView(R.id.recording_quality_textview)
    TextView recordingQualityTextView;
    @BindView(R.id.progressbar_details)
    ProgressBar progressBar;
    @BindView(R.id.details_pager)
    ViewPager detailsPager;
    @BindView(R.id.details_pager_tabs)
    SlidingTabLayout pagerTabs;
    @BindView(R.id.image_show_preview)
    SimpleDraweeView previewImage;
    @BindView(R.id.layout_preview_image)
    View previewImageLayout;
    @BindView(R.id.details_title)
    TextView textShowTitle;
    @BindView(R.id.channel_logo)
    SimpleDraweeView channelLogo;
    @BindView(R.id.details_subtitle)
    TextView textEpisodeTitle;
    @BindView(R.id.details_start_end)
    TextView textStartEnd;
    // debugging
    @BindView(R.id.layout_debugging)
    View debuggingLayout;
    @BindView(R.id.text_debugging)
    TextView textDebug;

    @BindView(R.id.layout_buttons_container)
    View actionButtons;
    @BindView(R.id.recall_button)
    View recallButton;
    @BindView(R.id.record_button)
    View recordingOptionButton;
    @BindView(R.id.recording_option_icon)
    TextView recordingOptionIcon;
    @BindView(R.id.recording_label)
    TextView recordLabelTextView;
    @BindView(R.id.play_button)
    TextView playButton;
    @BindView(R.id.replay_time_icon)
    TextView replayTimeTextView;
    @BindView(R.id.replay_time_hint)
    TextView replayTimeHintTextView;
    @BindView(R.id.image_channel_lock)
    ImageView imageChannelLock;
    @BindView(R.id.recording_expriration_linearlayout)
    View expirationView;
    @BindView(R.id.recording_expiration_status_textview)
    TextView expirationStatusTextView;
    @BindView(R.id.recording_status_linearlayout)
    View recordingQualityContainer;
    @BindView(R.id.recording_expiration_icon_textview)
    View expirationIconView;

    // Mini detail header
    @BindView(R.id.mini_detail_header)
    View headerView;

    /**
     * Must be non-null by onAttach, which calls setView on it, and stays in use until onDetach
     * calls clearView; most click handlers delegate to it.
     */
    DetailPresenter presenter;
    SessionStore configStore;
    ConnectivityProvider featureProvider;
    /**
     * Used here only to open the Wi-Fi-needed dialog (hidePlaceholder) and the HiQ-needed dialog
     * (showError()).
     */
    DialogBuilderFactory analyticsTracker;
    SessionService apiClient;
    WatchRequest.WatchRequestFactory watchRequestBuilder;
    ProgramHelper progressHelper;
    AppConfig navigator;
    /**
     * Stopped in onDetach, along with clearing host and the presenter's view.
     */
    RecordingLoader subscription;
    /**
     * The attaching activity cast to Host; non-null only from onAttach until onDetach, which is
     * why the callbacks that can run late check it for null first.
     */
    private Host host;
    /**
     * Written only by setProgram and setRecording; setProgramInfo and setRecordingInfo refresh the
     * progress bar and leave these fields unchanged.
     */
    private ProgramInfo programInfo;
    private RecordingInfo recordingInfo;

    @Override
    protected void inject(FragmentInjector injector) {
        injector.inject(this);
    }

    @Override
    protected int getContentLayoutRes() {
        // The mini layout is used only when arguments exist and hold details_bundle_mini_details =
        // true. Missing arguments or a false flag give the full layout; e.g. DetailsActivity calls
        // createChannelFragment(cid, id, false), which yields fragment_detail.
        return getArguments() != null && getArguments().getBoolean("details_bundle_mini_details", false) ? R.layout.fragment_mini_detail : R.layout.fragment_detail;
    }

    @OnClick(R.id.mini_detail_header)
    public void onClickHeader() {
        presenter.updateContent();
    }

    @Override
    protected boolean isLandscape() {
        // Reads the current resource configuration, so square or undefined orientations count as
        // not landscape.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    protected BroadcastReceiver createReceiver() {
        // Holds no state: each intent it receives goes unchanged to presenter.handleIntent.
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                presenter.handleIntent(intent);
            }
        };
    }

    @Override
    protected IntentFilter createIntentFilter() {
        // A single action, so only broadcasts carrying exactly this action match.
        return new IntentFilter("com.lanvonex.player.service.event.ACTIVATE_RECALL");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AppLog.logDebug(TAG, "OnAttach");
        // The cast throws ClassCastException if the activity does not implement Host. Because host
        // is set before presenter.setView, any host callback the presenter triggers from setView
        // already finds it non-null.
        host = (Host) context;
        presenter.setView(this);
    }

    @Override
    protected ActivityLifecycleListener getPresenter() {
        return presenter;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AppLog.logDebug(TAG, "OnDetach()");
        // With host cleared, the null-checked host callbacks below do nothing when the presenter
        // calls them late.
        host = null;
        subscription.stopLoading();
        presenter.clearView();
    }

    @Override
    public Tracking.TrackingObject getTrackingObject() {
        // The same screen constant is reported whether a program or a video is shown.
        return Tracking.Screen.PROGRAM_INFO;
    }

    @OnClick(R.id.button_close)
    @Optional
    void onCloseClicked() {
        closeDetails();
    }

    @OnClick(R.id.recall_button)
    void onRecallClicked() {
        presenter.onWatchClicked();
    }

    @OnClick(R.id.record_button)
    void onRecordClicked() {
        presenter.onRecordClicked();
    }

    @OnClick(R.id.play_button)
    void onPlayClicked() {
        presenter.onWatchButtonClicked();
    }

    @OnClick(R.id.recording_expriration_linearlayout)
    void onExpirationStatusClicked() {
        presenter.showExpirationInfo();
    }

    @OnClick(R.id.recording_status_linearlayout)
    public void onRecordingStatusClicked() {
        presenter.showQualitySdInfo();
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        // Super runs first, then the screen is tracked. DetailsActivity calls onContentReady when
        // its enter fade ends, so tracking follows the transition.
        presenter.trackScreen();
    }

    @Override
    public boolean isLiveStream() {
        // True only while the fragment is added to an activity, so the answer follows attachment
        // rather than the content shown.
        return isAdded();
    }

    @Override
    public void setProgramInfo(ProgramInfo programInfo) {
        // ProgramHelper sets the bar's progress from the program; the program is not kept in
        // programInfo.
        ProgramHelper.updateProgress(
                progressBar,
                programInfo
        );
    }

    @Override
    public void setRecordingInfo(RecordingInfo recordingInfo) {
        ProgramHelper.updateProgress(
                progressBar,
                recordingInfo
        );
    }

    @Override
    public void setStatusMessageRes(int resId) {
        // Expects a View visibility constant (VISIBLE, INVISIBLE or GONE) and applies it to the
        // progress bar.
        progressBar.setVisibility(resId);
    }

    @Override
    public void setErrorColor(int resId) {
        // Expects a visibility constant for the channel lock image.
        imageChannelLock.setVisibility(resId);
    }

    @Override
    public void setDescription(CharSequence text) {
        textStartEnd.setText(text);
    }

    @Override
    public void setBackgroundColor(int programStart) {
        // Visibility constant for the start/end time view, the same view setAirTimeVisibility
        // drives.
        textStartEnd.setVisibility(programStart);
    }

    @Override
    public void setIconRes(int resId) {
        recallButton.setVisibility(resId);
    }

    @Override
    public void setAgeRating(CharSequence ageRating) {
        // Writes into the title view that setTitle also writes, so whichever call runs later wins.
        textShowTitle.setText(ageRating);
    }

    @Override
    public void setPaddingTop(int resId) {
        textShowTitle.setVisibility(resId);
    }

    @Override
    public void setGenre(CharSequence genres) {
        textEpisodeTitle.setText(genres);
    }

    @Override
    public void setTextColor(int resId) {
        textEpisodeTitle.setVisibility(resId);
    }

    @Override
    public void showControls() {
        // Links the tab strip to the pager without touching the pager's adapter.
        pagerTabs.setViewPager(detailsPager);
    }

    @Override
    public void setFavorite(boolean isFavorite) {
        // One flag enables or disables all tabs of the strip.
        pagerTabs.setTabsEnabled(isFavorite);
    }

    @Override
    public void setChannelName(CharSequence text) {
        // Text of the play button, also written by setActionIcon.
        playButton.setText(text);
    }

    @Override
    public void setTextSizeRes(int resId) {
        playButton.setVisibility(resId);
    }

    public int getCurrentPosition() {
        // Returns the record button's visibility constant, e.g. View.GONE after
        // setRecordingButtonShown(false).
        return recordingOptionButton.getVisibility();
    }

    public int getDuration() {
        // Returns the recall button's visibility constant, e.g. View.VISIBLE after
        // setRecallButtonVisibility(View.VISIBLE).
        return recallButton.getVisibility();
    }

    @Override
    public void setStartTimeLabel(String cid, Long programId) {
        // Precondition: the fragment is attached, because host is dereferenced directly;
        // showProgram is the null-checked route to the same callback.
        host.onChannelProgramSelected(cid, programId);
    }

    @Override
    public void setAvodVideo(AvodVideo avodVideo) {
        // Precondition: attached, since host is used without a check; showAvodVideo is the
        // null-checked route.
        host.onAvodSelected(avodVideo);
    }

    @Override
    public void setMaxLines(int resId) {
        actionButtons.setVisibility(resId);
    }

    @Override
    public void setImageController(DraweeController controller) {
        previewImage.setController(controller);
    }

    @Override
    public void showPlaceholder() {
        // Reports readiness to the host; in DetailsActivity this starts the postponed enter
        // transition on Lollipop and newer.
        if (host != null) {
            host.onDetailsReady();
        }
    }

    @Override
    public void setIconResource(int resId) {
        recordingStatusIcon.setText(resId);
    }

    @Override
    public void setStatusVisibility(int visibility) {
        recordingStatusTextView.setVisibility(visibility);
    }

    @Override
    public void setIconVisibility(int visibility) {
        recordingQualityContainer.setVisibility(visibility);
        // The status container and its icon take the same visibility in one call;
        // setRecordingInfoVisibility changes only the container.
        recordingStatusIcon.setVisibility(visibility);
    }

    @Override
    public void setElevation(int visibility) {
        recordingOptionButton.setVisibility(visibility);
    }

    @Override
    public void setLiked(boolean enabled) {
        // Keeps activated and clickable in step. With false the button stays visible but ignores
        // taps, so onRecordClicked cannot run.
        recordingOptionButton.setActivated(enabled);
        recordingOptionButton.setClickable(enabled);
    }

    @Override
    public void setWidth(int resId) {
        recordingOptionIcon.setText(resId);
    }

    @Override
    public void setHeight(int color) {
        // Icon and label get the same color; setRecordingButtonColor colors only the label.
        recordingOptionIcon.setTextColor(color);
        recordLabelTextView.setTextColor(color);
    }

    @Override
    public void setOffset(int resId) {
        recordLabelTextView.setText(resId);
    }

    @Override
    public void setCategory(CharSequence category) {
        expirationStatusTextView.setText(category);
    }

    @Override
    public void setVisibility(int visibility) {
        // Row and status text share one visibility. Because setAlpha also sets the row,
        // setVisibility(VISIBLE) followed by setAlpha(GONE) leaves the whole row gone.
        expirationView.setVisibility(visibility);
        expirationStatusTextView.setVisibility(visibility);
    }

    @Override
    public void setAlpha(int visibility) {
        // Row plus its icon. The row's visibility is whatever the last of setVisibility, setAlpha
        // or setStateShown set.
        expirationView.setVisibility(visibility);
        expirationIconView.setVisibility(visibility);
    }

    @Override
    public void setStatusText(CharSequence text) {
        recordingStatusTextView.setText(text);
    }

    @Override
    public void setComponentModel(TabAdapter componentModel) {
        // Sets the adapter only; the tab strip is not relinked.
        detailsPager.setAdapter(componentModel);
    }

    @Override
    public void setSubtitle(String subtitle) {
        // The subtitle is the recall hint: both replay views are made visible here, and only
        // setRecallIconVisibility hides them again.
        replayTimeTextView.setVisibility(View.VISIBLE);
        replayTimeHintTextView.setVisibility(View.VISIBLE);
        replayTimeHintTextView.setText(subtitle);
    }

    @Override
    public void hideSpinner() {
        hideLoadingIndicator();
    }

    @Override
    public void setWatchRequest(WatchRequest watchRequest) {
        if (host != null) {
            host.playWatchRequest(watchRequest);
        }
    }

    @Override
    public void setInfoText(CharSequence text) {
        recordingQualityTextView.setText(text);
    }

    @Override
    public void setInfoVisibility(int visibility) {
        recordingQualityTextView.setVisibility(visibility);
    }

    @Override
    public void setRecordable(boolean enabled) {
        recordingQualityContainer.setEnabled(enabled);
    }

    @Override
    public void setRatingText(CharSequence text) {
        // Short toast with the given text; no view state changes.
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideProgress() {
        // Shows the fixed connectivity toast; showChannelUnavailable shows the same message.
        Toast.makeText(getContext(), R.string.invalid_connectivity_title, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hidePlaceholder() {
        analyticsTracker.showWifiNeededDialog();
    }

    @Override
    public void showError(CharSequence message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getImageHeight() {
        // Zero until the preview image has been laid out, so any size-based image request has to
        // wait for layout.
        return previewImage.getHeight();
    }

    @Override
    public int getImageWidth() {
        return previewImage.getWidth();
    }

    @Override
    public boolean isPlaybackAllowed() {
        // Reads the play button's enabled state; isActionIconDisabled returns the opposite from
        // the same view.
        return playButton.isEnabled();
    }

    private void hideLoadingIndicator() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        // Opens the HiQ-needed dialog, passing the host activity; showWatchRestriction routes
        // here.
        analyticsTracker.showHiQNeededDialog(host);
    }

    @Override
    public void setTitle(String title) {
        textShowTitle.setText(title);
    }

    @Override
    public void showContent() {
        // Hides the whole preview block; hideImage does the same.
        previewImageLayout.setVisibility(View.GONE);
    }

    @Override
    public void setImageUri(Uri channelLogoURL) {
        // Makes the logo visible before loading it. setLogo only swaps the URI and leaves
        // visibility as it was.
        channelLogo.setVisibility(View.VISIBLE);
        channelLogo.setImageURI(channelLogoURL);
    }

    @Override
    public void setWatchIntentParams(WatchIntentParams watchIntentParams) {
        // Precondition: attached, as host is dereferenced without a check.
        host.onWatchIntent(watchIntentParams);
    }

    @Override
    public void hideError() {
        // Delegates to the presenter instead of hiding the progress bar directly.
        presenter.hideSpinner();
    }

    @Override
    public int getTitleText() {
        // Returns a string resource id, not resolved text.
        return R.string.show_details;
    }

    // The view members DetailPresenter drives.

    @Override
    public int getStatusLineVisibility() {
        return recordingQualityContainer.getVisibility();
    }

    @Override
    public int getInfoLineVisibility() {
        return expirationView.getVisibility();
    }

    @Override
    public void hideImage() {
        previewImageLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean isActionIconDisabled() {
        return !playButton.isEnabled();
    }

    /**
     * getView() is non-null only between onCreateView and onDestroyView. The presenter can check
     * this before touching bound views, which are nulled on unbind.
     */
    @Override
    public boolean isViewCreated() {
        return getView() != null;
    }

    @Override
    public void resetTabs() {
        // Selects page index 0, the first tab.
        detailsPager.setCurrentItem(0);
    }

    @Override
    public void setActionIcon(String icon) {
        playButton.setText(icon);
    }

    @Override
    public void setActionIconVisibility(int visibility) {
        playButton.setVisibility(visibility);
    }

    @Override
    public void setAirTime(String airTime) {
        textStartEnd.setText(airTime);
    }

    @Override
    public void setAirTimeVisibility(int visibility) {
        textStartEnd.setVisibility(visibility);
    }

    @Override
    public void setDividerVisibility(int visibility) {
        actionButtons.setVisibility(visibility);
    }

    @Override
    public void setEpisodeTitle(String episodeTitle) {
        textEpisodeTitle.setText(episodeTitle);
    }

    @Override
    public void setEpisodeTitleVisibility(int visibility) {
        textEpisodeTitle.setVisibility(visibility);
    }

    @Override
    public void setIcon(int icon) {
        recordingOptionIcon.setText(icon);
    }

    @Override
    public void setIconText(CharSequence text) {
        recordingOptionIcon.setText(text);
    }

    @Override
    public void setLogo(Uri url) {
        channelLogo.setImageURI(url);
    }

    @Override
    public void setProgram(ProgramInfo programInfo) {
        this.programInfo = programInfo;
    }

    @Override
    public void setRecallButtonVisibility(int visibility) {
        recallButton.setVisibility(visibility);
    }

    @Override
    public void setRecallIconVisibility(int visibility) {
        replayTimeTextView.setVisibility(visibility);
        replayTimeHintTextView.setVisibility(visibility);
    }

    @Override
    public void setRecording(RecordingInfo recordingInfo) {
        this.recordingInfo = recordingInfo;
    }

    @Override
    public void setRecordingButtonColor(int color) {
        recordLabelTextView.setTextColor(color);
    }

    @Override
    public void setRecordingButtonIconFont(int icon) {
        recordingOptionIcon.setText(icon);
    }

    @Override
    public void setRecordingButtonShown(boolean shown) {
        // Maps true to VISIBLE and false to GONE, never INVISIBLE, so a hidden button takes no
        // layout space.
        recordingOptionButton.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setRecordingButtonText(int text) {
        recordLabelTextView.setText(text);
    }

    @Override
    public void setRecordingButtonVisibility(int visibility) {
        recordingOptionButton.setVisibility(visibility);
    }

    @Override
    public void setRecordingInfoColor(int color) {
        recordingStatusTextView.setTextColor(color);
    }

    @Override
    public void setRecordingInfoText(CharSequence text) {
        recordingStatusTextView.setText(text);
    }

    @Override
    public void setRecordingInfoVisibility(int visibility) {
        recordingQualityContainer.setVisibility(visibility);
    }

    @Override
    public void setRecordingVisibility(int visibility) {
        recordingQualityTextView.setVisibility(visibility);
    }

    @Override
    public void setStateShown(boolean shown) {
        // True shows the expiration row and false removes it (GONE); the row's children keep their
        // own visibility.
        expirationView.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setStateVisibility(int visibility) {
        expirationIconView.setVisibility(visibility);
    }

    @Override
    public void setStatusMessage(CharSequence text) {
        expirationStatusTextView.setText(text);
    }

    @Override
    public void setTabAdapter(TabAdapter tabAdapter) {
        // The adapter is set first and the strip is linked afterwards, so the strip meets a pager
        // that already has its pages. setComponentModel and showControls each do only one of these
        // two steps.
        detailsPager.setAdapter(tabAdapter);
        pagerTabs.setViewPager(detailsPager);
    }

    @Override
    public void setTabsVisible(boolean visible) {
        // The tabs and the pager are shown or hidden together.
        pagerTabs.setVisibility(visible ? View.VISIBLE : View.GONE);
        detailsPager.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTitleVisibility(int visibility) {
        textShowTitle.setVisibility(visibility);
    }

    @Override
    public void setTransitionName(String transitionName) {
        // View.setTransitionName exists only from API 21; on older devices no shared element name
        // is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            previewImage.setTransitionName(transitionName);
        }
    }

    @Override
    public void showAvodVideo(AvodVideo avodVideo) {
        // Null-checked, so a call after onDetach does nothing.
        if (host != null) {
            host.onAvodSelected(avodVideo);
        }
    }

    @Override
    public void showChannelUnavailable() {
        Toast.makeText(getContext(), R.string.invalid_connectivity_title, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showImagePlaceholder() {
        // Sets the local placeholder drawable and then reports readiness, so the host's postponed
        // transition starts on this path too.
        previewImage.setActualImageResource(R.drawable.recording_preview_placeholder);
        showPlaceholder();
    }

    @Override
    public void showNotWatchable() {
        Toast.makeText(getContext(), R.string.details_not_watchable, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgram(String cid, long programId) {
        if (host != null) {
            host.onChannelProgramSelected(cid, programId);
        }
    }

    @Override
    public void showWatchRestriction() {
        // Wi-Fi and HiQ needed share one message: the connection dialog, after which the host
        // opens the settings (onConfigChanged).
        showError();
    }

    /**
     * Callbacks the attached activity must implement. DetailsActivity finishes with a result for
     * watch requests and watch intents and does nothing for program or video selections;
     * onConfigChanged comes from ConfigChangeListener.
     */
    public interface Host extends ConfigChangeListener {

        void playWatchRequest(WatchRequest watchRequest);

        void onWatchIntent(WatchIntentParams watchIntentParams);

        void onDetailsReady();

        /**
         * The Long receives the program id passed by setStartTimeLabel and showProgram.
         */
        void onChannelProgramSelected(String cid, Long startTime);

        void onAvodSelected(AvodVideo avodVideo);
    }

    /**
     * Each create call builds a fresh Bundle, so no two fragments share arguments.
     */
    public static class Factory {
        /**
         * hasDetails is stored under the mini-details key, so true selects the mini layout in
         * getContentLayoutRes.
         */
        public DetailFragment createChannelFragment(String channelCid, long programId, boolean hasDetails) {
            DetailFragment fragment = new DetailFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("details_bundle_show_id", programId);
            bundle.putString("details_bundle_channel_cid", channelCid);
            bundle.putBoolean("details_bundle_mini_details", hasDetails);
            fragment.setArguments(bundle);
            return fragment;
        }

        /**
         * Stores the video as a Parcelable with no show id or channel cid, so reading those keys
         * gives the Bundle defaults 0 and null.
         */
        public DetailFragment createAvodFragment(AvodVideo avodVideo, boolean hasDetails) {
            DetailFragment fragment = new DetailFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("details_bundle_avod_video", avodVideo);
            bundle.putBoolean("details_bundle_mini_details", hasDetails);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
