/*
 * Decides whether to show a cast onboarding dialog, and which one, while a view is attached and
 * other cast routes exist. A check runs from setView, refresh, refreshOnStart and onRoutesAdded.
 * The presenter listens for routes only while a non-null view is set. Preference flags limit the
 * full dialog to one showing per trigger, and a stored counter limits the short preview dialog.
 * Both dialogs share one fragment tag, so a dialog that is still attached blocks a new one. The
 * delayed runner dismisses a preview by calling onTimeout.
 */
package com.lanvonex.mobile.components.easycast.onboarding;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.media.MediaRouter;

import com.lanvonex.core.AppConfig;
import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.util.DelayedRunner;
import com.lanvonex.mobile.cast.CastManager;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class EasycastOnboardingPresenter implements DelayedRunner.Callback, CastManager.RouteListener {
    private final CastManager easycastManager;
    private final CastOnboardingDialogFragment onboardingDialog;
    private final EasycastFullOnboardingDialog fullOnboardingDialog;
    private final FragmentManager fragmentManager;
    private final DelayedRunner onboardingTimer;
    private final AppPreferences appPrefs;
    private final ResourceProvider stringProvider;
    private final AppConfig variant;
    /**
     * Null while detached; the check returns early in that case and shows nothing.
     */
    private OnboardingView view;
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    /**
     * The view also acts as the short dialog's listener, and its two answers enable the
     * full-playback branch and the preview branch.
     */
    public interface OnboardingView extends CastOnboardingDialogFragment.OnboardingListener {
        boolean shouldShowFullPlayback();
        boolean shouldShowPreview();
    }

    /**
     * A non-null view registers this presenter for route events and a null one unregisters it. The
     * check then runs at once, so attaching a view can show a dialog straight away. Passing null
     * also clears the preview dialog's listener.
     */
    public final void setView(OnboardingView onboardingView) {
        this.view = onboardingView;
        this.onboardingDialog.setListener(onboardingView);
        if (onboardingView != null) {
            this.easycastManager.addRouteListener(this);
        } else {
            this.easycastManager.removeRouteListener(this);
        }
        showOnboardingIfNeeded();
    }

    private final void showOnboardingIfNeeded() {
        OnboardingView view = this.view;
        if (view != null) {
            // Both a non-empty default cast app id, as judged by the string provider, and at least
            // one other route are needed before any dialog can appear.
            if (!this.stringProvider.isEmpty(this.variant.getDefaultChromecastAppId()) && this.easycastManager.hasOtherRoutes()) {
                if (this.fullOnboardingDialog.isShown() || this.onboardingDialog.isShown()) {
                    return;
                }
                // A fragment still added under the shared tag also blocks a new dialog, even when
                // neither dialog reports itself as shown.
                if (this.fragmentManager.findFragmentByTag("EASYCAST_ONBOARDING_DIALOG") != null) {
                    Fragment fragment = this.fragmentManager.findFragmentByTag("EASYCAST_ONBOARDING_DIALOG");
                    Intrinsics.checkExpressionValueIsNotNull((Object) fragment, "fragmentManager.findFrag…SYCAST_ONBOARDING_DIALOG)");
                    if (fragment.isAdded()) {
                        return;
                    }
                }
                // The branches are tried in order and at most one runs per call. Each flag or
                // count is saved before the dialog is shown, so a repeated check cannot show the
                // same dialog twice.
                if (!this.appPrefs.isEasycastOnboardingFullDeviceDetected()) {
                    this.appPrefs.setEasycastOnboardingFullDeviceDetected(true);
                    showDialog(this.fullOnboardingDialog);
                } else if (view.shouldShowFullPlayback() && !this.appPrefs.isEasycastOnboardingFullPlayback()) {
                    this.appPrefs.setEasycastOnboardingFullPlayback(true);
                    showDialog(this.fullOnboardingDialog);
                } else if (view.shouldShowPreview() && this.appPrefs.getEasycastOnboardingPreviewCount() < 4) {
                    this.appPrefs.setEasycastOnboardingPreviewCount(this.appPrefs.getEasycastOnboardingPreviewCount() + 1);
                    showDialog(this.onboardingDialog);
                    // Only the preview is scheduled for automatic dismissal; the runner later
                    // calls onTimeout on this presenter.
                    this.onboardingTimer.schedule(4000L, this);
                }
            }
        }
    }

    /**
     * Both dialogs use the same tag that the attached-fragment check looks up.
     */
    private final void showDialog(DialogFragment dialog) {
        dialog.show(this.fragmentManager, "EASYCAST_ONBOARDING_DIALOG");
    }

    @Override
    public void onRoutesAdded(List<MediaRouter.RouteInfo> list) {
        Intrinsics.checkParameterIsNotNull(list, "routes");
        showOnboardingIfNeeded();
    }

    @Override
    public void onRoutesRemoved(List<MediaRouter.RouteInfo> list) {
        Intrinsics.checkParameterIsNotNull(list, "routes");
    }

    @Override
    public void onTimeout() {
        // DialogFragment.dismiss throws after the fragment manager has saved its state, so the
        // preview stays open in that case.
        if (!this.fragmentManager.isStateSaved()) {
            this.onboardingDialog.dismiss();
        }
    }

    public final void refresh() {
        showOnboardingIfNeeded();
    }

    public final void refreshOnStart() {
        showOnboardingIfNeeded();
    }

    /**
     * The Kotlin intrinsics throw if any argument is null. The two dialogs are created once from
     * the factory and reused for every showing; the factory itself is not kept.
     */
    public EasycastOnboardingPresenter(EasycastDialogFactory easycastDialogFactory, CastManager castManager, FragmentManager fragmentManager, DelayedRunner delayedRunner, AppPreferences appPreferences, ResourceProvider resourceProvider, AppConfig appConfig) {
        Intrinsics.checkParameterIsNotNull(easycastDialogFactory, "dialogImplFactory");
        Intrinsics.checkParameterIsNotNull(castManager, "easycastManager");
        Intrinsics.checkParameterIsNotNull(fragmentManager, "fragmentManager");
        Intrinsics.checkParameterIsNotNull(delayedRunner, "onboardingTimer");
        Intrinsics.checkParameterIsNotNull(appPreferences, "appPrefs");
        Intrinsics.checkParameterIsNotNull(resourceProvider, "stringProvider");
        Intrinsics.checkParameterIsNotNull(appConfig, "variant");
        this.easycastManager = castManager;
        this.fragmentManager = fragmentManager;
        this.onboardingTimer = delayedRunner;
        this.appPrefs = appPreferences;
        this.stringProvider = resourceProvider;
        this.variant = appConfig;
        CastOnboardingDialogFragment castOnboardingDialogFragment = easycastDialogFactory.easycastOnboardingDialog();
        Intrinsics.checkExpressionValueIsNotNull((Object) castOnboardingDialogFragment, "dialogImplFactory.easycastOnboardingDialog");
        this.onboardingDialog = castOnboardingDialogFragment;
        EasycastFullOnboardingDialog easycastFullOnboardingDialog = easycastDialogFactory.easycastFullOnboardingDialog();
        Intrinsics.checkExpressionValueIsNotNull((Object) easycastFullOnboardingDialog, "dialogImplFactory.easycastFullOnboardingDialog");
        this.fullOnboardingDialog = easycastFullOnboardingDialog;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
