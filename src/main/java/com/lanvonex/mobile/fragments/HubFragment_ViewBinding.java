/*
 * Looks up HubFragment's carousel RecyclerView and root LinearLayout by id in the inflated view,
 * requiring each to exist with that type, and clears both fields on unbind.
 */
package com.lanvonex.mobile.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quickline.player.R;

public class HubFragment_ViewBinding implements Unbinder {
    private HubFragment fragment;

    public HubFragment_ViewBinding(HubFragment target, View view) {
        this.fragment = target;
        target.carrousels = Utils.findRequiredViewAsType(view, R.id.hub_carrousels, "field 'carrousels'", RecyclerView.class);
        target.hubRoot = Utils.findRequiredViewAsType(view, R.id.hub_root, "field 'hubRoot'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HubFragment target = fragment;
        // A second unbind throws, since the first call clears the stored fragment.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        fragment = null;

        target.carrousels = null;
        target.hubRoot = null;
    }
}
