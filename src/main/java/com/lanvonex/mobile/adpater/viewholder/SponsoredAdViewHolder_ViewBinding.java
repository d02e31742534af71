/*
 * Binds SponsoredAdViewHolder's single ad container by id on construction and clears it on unbind,
 * which throws if called twice.
 */
package com.lanvonex.mobile.adpater.viewholder;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import com.quickline.player.R;

public class SponsoredAdViewHolder_ViewBinding implements Unbinder {
    private SponsoredAdViewHolder target;

    public SponsoredAdViewHolder_ViewBinding(SponsoredAdViewHolder target, View source) {
        this.target = target;

        // The view must exist in the layout and be a ViewGroup, otherwise the lookup fails as soon
        // as the binding is created.
        target.adContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.hightlights_carrousel_item_container, "field 'adContainer'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        SponsoredAdViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.adContainer = null;
    }
}
