package com.lanvonex.mobile.components.bottomsheet;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quickline.player.R;
import com.lanvonex.core.component.recording.RecordingState;

/**
 * One row of a bottom sheet showing an icon glyph and a label for a recording action.
 */
public class BottomSheetItem extends LinearLayout {

    @BindView(R.id.bottom_sheet_item_icon)
    TextView icon;

    @BindView(R.id.bottom_sheet_item_text)
    TextView text;

    public BottomSheetItem(Context context) {
        super(context);
        bindViews(context);
    }

    /**
     * The layout is inflated into this view itself, so ButterKnife binds against this
     * LinearLayout's children.
     */
    private void bindViews(Context context) {
        ButterKnife.bind(this, inflate(context, R.layout.bottom_sheet_item, this));
    }

    /**
     * Sets up the appropriate icon and text for the item. It also checks if its
     * a cancellation option and for the disabled state.
     *
     * @param action {@link RecordingState.RecordingAction} to be set to this item
     */
    public void setBottomSheetActionItem(RecordingState.RecordingAction action) {
        icon.setText(action.getIconRes());
        text.setText(action.getLabelRes());
        if (action.isCancel()) {
            text.setTextColor(getResources().getColor(R.color.error));
        }
        // This runs after the cancel check, so a disabled cancel action ends up with the disabled
        // text colour, not the error colour.
        if (action.isDisabled()) {
            text.setTextColor(getResources().getColor(R.color.nuance80));
            icon.setTextColor(getResources().getColor(R.color.nuance80));
        }
    }
}
