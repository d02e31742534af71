package com.lanvonex.mobile.components.easycast.onboarding;

/**
 * Creates the two cast onboarding dialogs: the short hint over the player and the full
 * introduction.
 */
public class EasycastDialogFactory {

    public CastOnboardingDialogFragment easycastOnboardingDialog() {
        return new CastOnboardingDialogFragment();
    }

    public EasycastFullOnboardingDialog easycastFullOnboardingDialog() {
        return new EasycastFullOnboardingDialog();
    }
}
