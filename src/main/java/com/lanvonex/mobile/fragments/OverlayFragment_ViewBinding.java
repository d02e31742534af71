/*
 * ButterKnife binding for OverlayFragment: the toolbar and the transparent overlay are optional,
 * while include_container is required. Clicks on both views are debounced and routed to the
 * fragment's handlers. unbind clears the toolbar field and detaches the click listeners, and
 * throws IllegalStateException if called twice.
 */
package com.lanvonex.mobile.fragments;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quickline.player.R;

public class OverlayFragment_ViewBinding implements Unbinder {

    private OverlayFragment target;

    private View transparentOverlay;
    private View includeContainer;

    public OverlayFragment_ViewBinding(final OverlayFragment target, View source) {
        this.target = target;

        target.toolbar = Utils.findOptionalViewAsType(source, R.id.overlay_toolbar, "field 'toolbar'", Toolbar.class);
        View view;
        view = source.findViewById(R.id.fullscreen_transparent_overlay);
        // A missing transparent overlay is tolerated: the field stays null and no close-on-tap
        // handler is set.
        if (view != null) {
            transparentOverlay = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onTransparentOverlayClicked();
                }
            });
        }
        // Unlike the overlay, this lookup throws if include_container is absent, so unbind can
        // clear it without a null check.
        view = Utils.findRequiredView(source, R.id.include_container, "method 'doNothing'");
        includeContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doNothing();
            }
        });
    }

    @Override
    public void unbind() {
        OverlayFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;

        if (transparentOverlay != null) {
            transparentOverlay.setOnClickListener(null);
            transparentOverlay = null;
        }
        includeContainer.setOnClickListener(null);
        includeContainer = null;
    }

}
