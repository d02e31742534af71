/*
 * Dependency graph interface for the mobile UI that extends ApplicationGraph. Its void inject
 * methods fill the injected fields of a given activity, fragment, dialog or view, and its
 * no-argument methods hand out objects such as cast controllers, the track selection receiver, the
 * ad view and player helpers. Callers need an instance and call the matching inject method before
 * reading injected fields.
 */
package com.lanvonex.core.di.activity;

import com.lanvonex.core.provider.PictureInPictureProvider;
import com.lanvonex.core.provider.RecordingSnackbarHelper;
import com.lanvonex.core.provider.SettingsProvider;
import com.lanvonex.mobile.MobileActivity;
import com.lanvonex.mobile.TrailerPlayerActivity;
import com.lanvonex.mobile.cast.CastController;
import com.lanvonex.mobile.cast.CastHelper;
import com.lanvonex.mobile.cast.CastManager;
import com.lanvonex.mobile.components.common.bottomsheet.ProgramBottomSheetDialogFragment;
import com.lanvonex.mobile.components.detail.DetailsActivity;
import com.lanvonex.mobile.components.easycast.RemotePlayerController;
import com.lanvonex.mobile.components.easycast.SetTopBoxCastController;
import com.lanvonex.mobile.components.easycast.onboarding.EasycastFullOnboardingDialog;
import com.lanvonex.mobile.components.login.OnboardingActivity;
import com.lanvonex.mobile.components.mediaplayer.MobileVideoControllerView;
import com.lanvonex.mobile.components.previewplayer.PreviewPresenterContract;
import com.lanvonex.mobile.fragments.ChannelListFragment;
import com.lanvonex.mobile.fragments.EasyCastDialogFragment;
import com.lanvonex.mobile.fragments.NavigationDrawerFragment;
import com.lanvonex.mobile.views.SettingsSpinnerView;
import com.lanvonex.mobile.views.SettingsSwitchView;
import com.lanvonex.mobile.views.cast.CastControllerDialog;
import com.lanvonex.mobile.views.zapping.PlayerDataSourceRouter;
import com.lanvonex.mobile.views.zapping.PlayerStateMapper;

/**
 * Extends ApplicationGraph, so application-level objects are reachable through this same interface
 * as well.
 */
public interface MobileComponent extends ApplicationGraph {

    CastHelper castHelper();

    void injectMobileActivity(MobileActivity mobileActivity);

    void injectTrailerPlayerActivity(TrailerPlayerActivity trailerPlayerActivity);

    void injectProgramBottomSheetDialogFragment(ProgramBottomSheetDialogFragment mProgramBottomSheetDialogFragment);

    void injectDetailsActivity(DetailsActivity detailsActivity);

    void injectEasycastFullOnboardingDialog(EasycastFullOnboardingDialog dialog);

    void injectOnboardingActivity(OnboardingActivity onboardingActivity);

    void injectMobileVideoControllerView(MobileVideoControllerView mobileVideoControllerView);

    void injectEasyCastDialogFragment(EasyCastDialogFragment controlsDialogFragment);

    void injectNavigationDrawerFragment(NavigationDrawerFragment navigationDrawerFragment);

    void injectChannelListFragment(ChannelListFragment channelListFragment);

    void injectSettingsSpinnerView(SettingsSpinnerView settingsSpinnerView);

    void injectSettingsSwitchView(SettingsSwitchView settingsSwitchView);

    /**
     * The parameter is a CastControllerDialog, whatever the method name says.
     */
    void injectSettingsItemView(CastControllerDialog castControllerDialog);

    // Deliveries
    SetTopBoxCastController setTopBoxCastController();

    RemotePlayerController remotePlayerController();

    /**
     * BottomSheetModule's provision for this type returns the MediaBottomSheetPresenter it is
     * given.
     */
    com.lanvonex.mobile.components.bottomsheet.TrackSelectionReceiver trackSelectionReceiver();

    SettingsProvider getSettingsProvider();

    /**
     * Returns a RecordingSnackbarHelper, whatever the method name suggests.
     */
    RecordingSnackbarHelper getUserProvider();

    /**
     * SsoModule's provision of this type creates a new ad view from a Context each time it runs.
     */
    com.google.android.gms.ads.doubleclick.PublisherAdView googleAds();

    /**
     * The returned type is PictureInPictureProvider.
     */
    PictureInPictureProvider getChannelProvider();

    CastManager castManager();

    CastController castController();

    PlayerDataSourceRouter playerDataSourceRouter();

    PreviewPresenterContract getPreviewPlayer();

    /**
     * The returned type is PlayerStateMapper.
     */
    PlayerStateMapper getZappingController();

    com.lanvonex.core.player.PlayerControls playerControls();

    com.lanvonex.core.model.watchintent.WatchIntentFactory watchIntentFactory();
}
