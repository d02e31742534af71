/*
 * Butter Knife binding for DetailsActivity: the constructor looks up the coordinator layout in the
 * given root view and wires its clicks to goBack(), and unbind() detaches that listener and drops
 * both references.
 */
package com.lanvonex.mobile.components.detail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.quickline.player.R;

public class DetailsActivity_ViewBinding implements Unbinder {
    private DetailsActivity activity;
    private View coordinatorLayout;

    public DetailsActivity_ViewBinding(final DetailsActivity activity, View source) {
        this.activity = activity;
        View detailView = source.findViewById(R.id.details_coordinator_layout);
        // When the layout is absent nothing is wired, and unbind() then has no listener to clear.
        if (detailView != null) {
            coordinatorLayout = detailView;
            // A click on the coordinator layout closes the details screen.
            detailView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    activity.goBack();
                }
            });
        }
    }

    @Override
    public void unbind() {
        // unbind() works once; a second call finds activity null and throws.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;
        if (coordinatorLayout != null) {
            coordinatorLayout.setOnClickListener(null);
            coordinatorLayout = null;
        }
    }
}
