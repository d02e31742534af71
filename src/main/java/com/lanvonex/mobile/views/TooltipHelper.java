/*
 * Shows a text as a short toast when a view is long-pressed. The toast is centred horizontally on
 * the view and placed just above it, or just below it when the view sits too near the top.
 */
package com.lanvonex.mobile.views;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

public class TooltipHelper {
    public static void attachTooltip(View view, CharSequence text) {

        view.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                return showTooltip(view, text);
            }
        });

    }

    private static boolean showTooltip(View view, CharSequence text) {

        // For null or empty text nothing is shown, and returning false leaves the long click
        // unconsumed.
        if (TextUtils.isEmpty(text)) {
            return false;
        }

        int[] screenPos = new int[2];
        Rect displayFrame = new Rect();
        view.getLocationOnScreen(screenPos);
        view.getWindowVisibleDisplayFrame(displayFrame);

        Context context = view.getContext();

        int width = view.getWidth();
        int height = view.getHeight();
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        // The toast height is estimated at 60dp, for example 180px at density 3.
        int toastHeightEstimate = (int) (60 * context.getResources().getDisplayMetrics().density);

        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);

        // Show the toast below the view when there is no room for it above.
        if (screenPos[1] < toastHeightEstimate) {
            // The x offset is measured from the screen centre. A view at x=100 that is 200 wide,
            // on a 1080px screen, gives 100+100-540=-340. The y value is measured from the top of
            // the visible frame.
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, screenPos[0]
                    + width / 2 - screenWidth / 2, screenPos[1] - displayFrame.top + height);
        }
        else {
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, screenPos[0]
                    + width / 2 - screenWidth / 2, screenPos[1] - displayFrame.top
                    - toastHeightEstimate);
        }
        toast.show();

        return true;
    }
}
