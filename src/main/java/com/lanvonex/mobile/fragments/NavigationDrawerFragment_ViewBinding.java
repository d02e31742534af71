/*
 * ButterKnife binding for the drawer fragment. The constructor looks up navigation_view, failing
 * if it is missing or of another type, and stores it in the target's field; unbind clears that
 * field once and throws IllegalStateException on a second call.
 */
package com.lanvonex.mobile.fragments;

import android.support.design.widget.NavigationView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quickline.player.R;

public class NavigationDrawerFragment_ViewBinding implements Unbinder {

    private NavigationDrawerFragment target;

    public NavigationDrawerFragment_ViewBinding(NavigationDrawerFragment target, View source) {
        this.target = target;

        target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    }

    @Override
    public void unbind() {
        NavigationDrawerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigationView = null;
    }

}
