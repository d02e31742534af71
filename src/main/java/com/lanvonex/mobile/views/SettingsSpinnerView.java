/*
 * Settings row made of a title and a spinner, inflated from a layout into this frame. Construction
 * inflates the row, binds the two child views, runs the activity component's injection and reads
 * the title from the view's styled attributes. After that, the public methods pass selection,
 * adapter and listener straight to the inner spinner.
 */
package com.lanvonex.mobile.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quickline.player.R;
import com.lanvonex.core.BaseActivity;
import com.lanvonex.core.ViewIds;

public class SettingsSpinnerView extends FrameLayout {

    public static final String TAG = "SettingsSpinnerView";

    @BindView(R.id.settings_spinner_view_title)
    TextView titleTextView;
    @BindView(R.id.settings_spinner_view_spinner)
    Spinner spinner;

    public SettingsSpinnerView(Context context) {
        super(context);
        initView(context, null);
    }

    public SettingsSpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public SettingsSpinnerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public SettingsSpinnerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // In the layout editor preview nothing is inflated or bound, so the child fields stay null
        // there.
        if (isInEditMode()) {
            return;
        }
        View contentView = inflate(context, R.layout.settings_spinner_view, this);
        // Binding needs the inflated content, and the injection after it requires the context to
        // be a BaseActivity, or the cast throws.
        ButterKnife.bind(this, contentView);
        ((BaseActivity) context).getComponent().injectSettingsSpinnerView(this);

        // The finally block recycles the array even if setting the title throws.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ViewIds.StyleableAttributes.SettingsSpinnerView, 0, 0);
        try {
            // Index 0 is the title attribute
            titleTextView.setText(typedArray.getString(0));
        } finally {
            typedArray.recycle();
        }
    }

    public void setSelection(int itemIndex) {
        spinner.setSelection(itemIndex);
    }

    public void setAdapter(SpinnerAdapter adapter) {
        spinner.setAdapter(adapter);
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener itemSelectedListener) {
        spinner.setOnItemSelectedListener(itemSelectedListener);
    }
}
