/*
 * Connects a MobileActivity's view fields to the views in its inflated layout and later
 * disconnects them. The constructor looks up eleven views by resource id under the given root and
 * writes them straight into the activity's fields. unbind nulls the same eleven fields, and it may
 * run only once per binding object.
 */
package com.lanvonex.mobile;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quickline.player.R;
import com.lanvonex.mobile.views.castcontroller.CastControllerView;

public class MobileActivity_ViewBinding implements Unbinder {
    private MobileActivity target;

    public MobileActivity_ViewBinding(MobileActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception that carries the quoted field description if the id is
        // absent or the view has another type. A layout that lacks any of these ids therefore
        // fails at binding time rather than later.
        target.mainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mainContainer'", LinearLayout.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.main_layout_drawer, "field 'drawerLayout'", DrawerLayout.class);
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.main_coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.main_toolbar, "field 'toolbar'", Toolbar.class);
        target.containerTop = Utils.findRequiredViewAsType(source, R.id.main_container_top, "field 'containerTop'", ViewGroup.class);
        target.containerBottom = Utils.findRequiredViewAsType(source, R.id.main_container_bottom, "field 'containerBottom'", ViewGroup.class);
        target.containerMiniDetails = Utils.findRequiredViewAsType(source, R.id.main_container_top_mini, "field 'containerMiniDetails'", ViewGroup.class);
        // Looked up without a type check, so containerBottomShadow is held as a plain View.
        target.containerBottomShadow = Utils.findRequiredView(source, R.id.main_container_bottom_shadow, "field 'containerBottomShadow'");
        target.castControl = Utils.findRequiredViewAsType(source, R.id.fragment_vp_cast_control, "field 'castControl'", CastControllerView.class);
        target.containerAd = Utils.findRequiredViewAsType(source, R.id.main_container_bottom_ad, "field 'containerAd'", LinearLayout.class);
        target.tvSideAdButton = Utils.findRequiredViewAsType(source, R.id.tvsa_upgrade_button, "field 'tvSideAdButton'", Button.class);
    }

    @Override
    public void unbind() {
        MobileActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so a second unbind finds null and throws
        // instead of clearing an activity that was already released.
        this.target = null;

        target.mainContainer = null;
        target.drawerLayout = null;
        target.coordinatorLayout = null;
        target.toolbar = null;
        target.containerTop = null;
        target.containerBottom = null;
        target.containerMiniDetails = null;
        target.containerBottomShadow = null;
        target.castControl = null;
        target.containerAd = null;
        target.tvSideAdButton = null;
    }
}
