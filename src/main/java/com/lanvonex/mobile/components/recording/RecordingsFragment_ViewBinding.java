/*
 * Binds RecordingsFragment's sliding container and app bar by id on top of the tab fragment's
 * bindings, and clears them again on unbind. Lookups fail when a view is missing or has the wrong
 * type.
 */
package com.lanvonex.mobile.components.recording;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.quickline.player.R;
import com.lanvonex.mobile.components.common.TabFragment_ViewBinding;

public class RecordingsFragment_ViewBinding extends TabFragment_ViewBinding {
    private RecordingsFragment target;

    public RecordingsFragment_ViewBinding(RecordingsFragment target, View source) {
        super(target, source);
        this.target = target;

        target.slidingContainerLinearLayout = Utils.findRequiredViewAsType(source, R.id.fragment_tabs_sliding_container_linearlayout, "field 'slidingContainerLinearLayout'", LinearLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.fragment_tabs_appbarlayout, "field 'appBarLayout'", AppBarLayout.class);
    }

    @Override
    public void unbind() {
        RecordingsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.slidingContainerLinearLayout = null;
        target.appBarLayout = null;

        // This class's fields are cleared and its target dropped first, then the base bindings; a
        // second unbind throws before reaching the base.
        super.unbind();
    }
}
