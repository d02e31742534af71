/*
 * Binds LoginFragment's toolbar, overlay view and tablet flag from the inflated view, and clears
 * the view fields again in unbind.
 */
package com.lanvonex.mobile.components.login;

import android.content.res.Resources;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quickline.player.R;

public class LoginFragment_ViewBinding implements Unbinder {
    private LoginFragment target;

    public LoginFragment_ViewBinding(LoginFragment target, View source) {
        this.target = target;

        // Both views are optional: toolbar and overlayView stay null when the layout lacks them,
        // and LoginFragment checks for that.
        target.toolbar = Utils.findOptionalViewAsType(source, R.id.overlay_toolbar, "field 'toolbar'", Toolbar.class);
        target.overlayView = source.findViewById(R.id.fullscreen_transparent_overlay);
        Resources res = source.getContext().getResources();
        // isTablet is read from resources rather than from a view, so unbind leaves it untouched.
        target.isTablet = res.getBoolean(R.bool.tablet_ui);
    }

    @Override
    public void unbind() {
        LoginFragment t = target;
        if (t == null) {
            // A second unbind throws, because the first call has already cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }

        target = null;

        t.toolbar = null;
        t.overlayView = null;
    }
}
