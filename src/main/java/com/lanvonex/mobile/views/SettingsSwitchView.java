/*
 * Settings row made of a title and an on/off switch, inflated from a layout into this frame.
 * Construction inflates the row, binds both children, runs the activity component's injection and
 * sets the title from the styled attributes. Afterwards the public methods read or set the switch
 * state, attach its change listener, or replace the title.
 */
package com.lanvonex.mobile.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quickline.player.R;
import com.lanvonex.core.BaseActivity;
import com.lanvonex.core.ViewIds;

public class SettingsSwitchView extends FrameLayout  {

    public static final String TAG = "SettingsSwitchView";

    @BindView(R.id.settings_switch_title_textview)
    TextView titleTextView;
    @BindView(R.id.settings_switch)
    Switch aSwitch;

    public SettingsSwitchView(Context context) {
        super(context);
        initView(context, null);
    }

    public SettingsSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public SettingsSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public SettingsSwitchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // In the layout editor preview nothing is inflated or bound, so the child fields stay null
        // there.
        if (isInEditMode()) {
            return;
        }
        View contentView = inflate(context, R.layout.settings_switch_view, this);
        // Binding needs the inflated content, and the injection after it requires the context to
        // be a BaseActivity, or the cast throws.
        ButterKnife.bind(this, contentView);
        ((BaseActivity) context).getComponent().injectSettingsSwitchView(this);

        // The finally block recycles the array even if setting the title throws.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ViewIds.StyleableAttributes.SettingsSwitchView, 0, 0);
        try {
            // Index 0 is the title attribute
            titleTextView.setText(typedArray.getString(0));
        } finally {
            typedArray.recycle();
        }
    }

    public void setChecked(boolean isChecked) {
        aSwitch.setChecked(isChecked);
    }

    public boolean isSwitchChecked() {
        return aSwitch.isChecked();
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        aSwitch.setOnCheckedChangeListener(listener);
    }

    /**
     * Replaces whatever title was set from the attributes.
     */
    public void setText(String text) {
        titleTextView.setText(text);
    }
}
