package com.lanvonex.mobile.pager;

import android.support.v7.widget.LinearSnapHelper;

/**
 * Snaps the page nearest to the list's centre into the centre after a scroll or fling.
 */
public class CenterSnapHelper extends LinearSnapHelper {
}
