/*
 * Adds the "now" button binding on top of the parent tab bindings and routes debounced taps to
 * onNowClicked. Unbinding clears the button and its listener, then lets the parent clear its own
 * bindings.
 */
package com.lanvonex.mobile.components.guide;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quickline.player.R;
import com.lanvonex.mobile.components.common.TabFragment_ViewBinding;

public class GuideTabFragment_ViewBinding extends TabFragment_ViewBinding {
    private GuideTabFragment target;
    private View nowButtonView;

    public GuideTabFragment_ViewBinding(final GuideTabFragment guideTabFragment, View view) {
        // The parent tab views are bound first.
        super(guideTabFragment, view);
        this.target = guideTabFragment;
        // One lookup serves both the button field and its click handler; it throws if the id is
        // missing from the layout.
        View buttonView = Utils.findRequiredView(view, R.id.guide_fragment_now_button, "field 'nowButton' and method 'onNowClicked'");
        guideTabFragment.nowButton = (Button) Utils.castView(buttonView, R.id.guide_fragment_now_button, "field 'nowButton'", Button.class);
        this.nowButtonView = buttonView;
        // The debouncing listener filters rapid repeat taps before calling the fragment.
        buttonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                guideTabFragment.onNowClicked();
            }
        });
    }

    @Override
    public void unbind() {
        GuideTabFragment guideTabFragment = this.target;
        // Unbinding a second time throws, because the target is cleared on the first call.
        if (guideTabFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        guideTabFragment.nowButton = null;
        // Removing the click listener stops the button from holding a reference to the fragment
        // after unbinding.
        this.nowButtonView.setOnClickListener(null);
        this.nowButtonView = null;
        super.unbind();
    }
}
