package com.lanvonex.mobile.pager;

import android.content.Context;

import com.quickline.player.R;

/**
 * Geometry of the marquee pager: the width of one card (a 16:9 image as high as the marquee) and
 * the fading of the pages while they are scrolled.
 */
public class PagerHelper {
    private final Context context;

    public PagerHelper(Context context) {
        this.context = context;
    }

    public int getCardWidth() {
        int height = context.getResources().getDimensionPixelSize(R.dimen.mobile_highlights_marquee_height);
        return height * 16 / 9;
    }

    /**
     * The page a position shows after the list moved by pixelOffset: whole cards scrolled move it
     * on by as many pages.
     */
    public int resolvePosition(int position, int pixelOffset) {
        int cardWidth = getCardWidth();
        if (cardWidth <= 0) {
            return position;
        }
        return position + pixelOffset / cardWidth;
    }

    /**
     * The centred page fades from 1 towards minAlpha as it moves away by up to one card width;
     * its neighbours come in from minAlpha towards 1.
     */
    public float calculateAlpha(float minAlpha, int pixelOffset, boolean centered) {
        int cardWidth = getCardWidth();
        float fraction = cardWidth <= 0 ? 0f : Math.min(1f, Math.abs(pixelOffset % cardWidth) / (float) cardWidth);
        float range = 1f - minAlpha;
        return centered ? 1f - range * fraction : minAlpha + range * fraction;
    }
}
