/*
 * Connects a BottomSheetItem's icon and text fields to the matching TextViews inside a source view
 * and clears them again on unbind. Each lookup fails at bind time if its id is missing or is not a
 * TextView.
 */
package com.lanvonex.mobile.components.bottomsheet;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quickline.player.R;

public class BottomSheetItem_ViewBinding implements Unbinder {
    private BottomSheetItem target;

    public BottomSheetItem_ViewBinding(BottomSheetItem target, View source) {
        this.target = target;
        target.icon = (TextView) Utils.findRequiredViewAsType(source, R.id.bottom_sheet_item_icon, "field 'icon'", TextView.class);
        target.text = (TextView) Utils.findRequiredViewAsType(source, R.id.bottom_sheet_item_text, "field 'text'", TextView.class);
    }

    @Override
    public void unbind() {
        BottomSheetItem target = this.target;
        // target becomes null after the first unbind, so a second call reaches this check and
        // throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.icon = null;
        target.text = null;
    }
}
