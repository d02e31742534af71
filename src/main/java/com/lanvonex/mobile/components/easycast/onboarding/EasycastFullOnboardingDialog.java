/*
 * Shows the cast onboarding pager in a full dialog and tracks whether that dialog is on screen.
 * onCreateDialog first injects the fragment through the host activity's component, so the adapter
 * field is set before the pager receives it. onStart and onDismiss set and clear the flag that
 * isShown reports.
 */
package com.lanvonex.mobile.components.easycast.onboarding;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.View;

import com.quickline.player.R;
import com.lanvonex.core.BaseActivity;

/**
 * The full cast introduction: a pager of onboarding pages with a close button. It remembers
 * whether it is on screen, so the onboarding presenter does not show it twice.
 */
public class EasycastFullOnboardingDialog extends AppCompatDialogFragment {
    /**
     * Filled by EasycastFullOnboardingDialogMembersInjector at the start of onCreateDialog and
     * null before that.
     */
    EasycastFullOnboardingAdapter adapter;

    private boolean shown;

    public boolean isShown() {
        return shown;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).getComponent().injectEasycastFullOnboardingDialog(this);
        final Dialog dialog = new Dialog(getContext(), R.style.OverlayDialog);
        dialog.setContentView(R.layout.easycast_full_onboarding_dialog);
        ViewPager pager = dialog.findViewById(R.id.easycast_onboarding_pager);
        // The adapter was filled by the injection at the top of this method; if that step moved
        // below this line, the pager would receive null.
        pager.setAdapter(adapter);
        dialog.findViewById(R.id.easycast_onboarding_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stays true from start until dismissal, including while the fragment is only stopped.
        shown = true;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        shown = false;
    }
}
