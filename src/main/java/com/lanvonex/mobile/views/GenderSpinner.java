package com.lanvonex.mobile.views;

import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;
import android.widget.AdapterView;

/**
 * Spinner that notifies its OnItemSelectedListener also when the already selected item is selected again.
 */

public class GenderSpinner extends AppCompatSpinner {

    /**
     * All three constructors only pass through to the base spinner; the re-notify behaviour lives
     * in the setSelection overrides.
     */
    public GenderSpinner(Context context) {
        super(context);
    }

    public GenderSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GenderSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSelection(int position, boolean animate) {
        // Compared before super runs, because super moves the current selection to position and
        // the check would then always match.
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position, animate);
        if (sameSelected) {
            // Spinner does not call the OnItemSelectedListener if the same item is selected, so do it manually now
            dispatchItemSelected(position);
        }
    }

    @Override
    public void setSelection(int position) {
        // The one-argument overload can be called on its own, so it repeats the same same-item
        // check.
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position);
        if (sameSelected) {
            dispatchItemSelected(position);
        }
    }

    /**
     * Sends the current selected view and item id, so the listener gets the same values as a
     * normal selection.
     */
    private void dispatchItemSelected(int position) {
        AdapterView.OnItemSelectedListener onItemSelectedListener = getOnItemSelectedListener();
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }
}
