/*
 * Draws dividers between the items of a vertically stacked RecyclerView using the app's divider
 * drawable; the package-private constructor limits creation to this package, such as its factory.
 */
package com.lanvonex.core.views.recyclerview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.DividerItemDecoration;

import com.quickline.player.R;

public class DividerDecoration extends DividerItemDecoration {
    DividerDecoration(Context context) {
        super(context, DividerItemDecoration.VERTICAL);

        Drawable divider = context.getResources().getDrawable(R.drawable.divider_item_decoration_drawable);
        setDrawable(divider);
    }
}
