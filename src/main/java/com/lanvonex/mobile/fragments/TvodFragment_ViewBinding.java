/*
 * ButterKnife binding for TvodFragment: it looks up the required pager and tab strip, throwing if
 * either is missing or of the wrong type, and writes them into the fragment. unbind nulls both
 * fields and throws IllegalStateException if the bindings were already cleared.
 */
package com.lanvonex.mobile.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quickline.player.R;
import com.lanvonex.core.views.SlidingTabLayout;

public class TvodFragment_ViewBinding implements Unbinder {

    private TvodFragment target;

    public TvodFragment_ViewBinding(TvodFragment target, View source) {
        this.target = target;

        target.mTvodPager = Utils.findRequiredViewAsType(source, R.id.tvod_pager, "field 'mTvodPager'", ViewPager.class);
        target.mTvodTabs = Utils.findRequiredViewAsType(source, R.id.tvod_pager_tabs, "field 'mTvodTabs'", SlidingTabLayout.class);
    }

    @Override
    public void unbind() {
        TvodFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvodPager = null;
        target.mTvodTabs = null;
    }

}
