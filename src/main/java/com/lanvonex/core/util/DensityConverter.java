/*
 * Converts pixel sizes to dp or sp by dividing by the display density or the scaled density. The
 * result is truncated toward zero, and negative input returns -1.
 */
package com.lanvonex.core.util;

import android.content.Context;

public class DensityConverter {

    private final Context context;

    public DensityConverter(Context context) {
        this.context = context;
    }

    public int pxToDp(int px) {
        if (px < 0) {
            return -1;
        }
        float density = context.getResources().getDisplayMetrics().density;
        // For example, 301 px at density 2.0 gives 150.5, which the cast truncates to 150.
        return (int) (px / density);
    }

    public int pxToSp(int px) {
        if (px < 0) {
            return -1;
        }
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (px / density);
    }
}
