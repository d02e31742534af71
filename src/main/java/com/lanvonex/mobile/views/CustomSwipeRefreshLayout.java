/*
 * Decides whether the pull-to-refresh gesture is held back. It walks every visible view inside the
 * layout, depth first, and blocks refreshing while any of them can still scroll toward its top;
 * only when none can does it defer to the base class check.
 */
package com.lanvonex.mobile.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pull-to-refresh layout whose list may sit deeper than its direct child: refreshing starts only
 * when the first child that can scroll is at its top.
 */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    public CustomSwipeRefreshLayout(Context context) {
        super(context);
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canChildScrollUp() {
        // Any direct child whose visible subtree can scroll up blocks refreshing, so child order
        // only changes how soon the search stops.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (canScrollUp(child)) {
                return true;
            }
        }
        return super.canChildScrollUp();
    }

    private static boolean canScrollUp(View view) {
        // A hidden or gone view is skipped together with its whole subtree, so a scrolled list on
        // an invisible page does not block refreshing.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // A direction of -1 asks whether content is hidden above, that is, whether the view can
        // still scroll toward its top.
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
