/*
 * Builds a vertical stack of two inflated header layouts above a horizontally scrolling
 * RecyclerView carousel, all created in code when the view is constructed. The carousel's pixel
 * height and its item spacing come from dimension resources. No adapter is set here; the
 * RecyclerView gets a resource id so other code can find it by that id.
 */
package com.lanvonex.mobile.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quickline.player.R;
import com.lanvonex.mobile.recyclerview.SpacingItemDecoration;

public class HighlightsCarouselView extends LinearLayout {

    public HighlightsCarouselView(Context context) {
        super(context);
        buildLayout(context);
    }

    private void buildLayout(Context context) {
        setOrientation(VERTICAL);
        RecyclerView carouselRecyclerView = new RecyclerView(context);
        carouselRecyclerView.setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        // The height is fixed from a resource rather than wrapping its content, which fits the
        // setHasFixedSize(true) call below: adapter changes never alter the RecyclerView's own
        // size.
        int carouselHeight = getResources().getDimensionPixelSize(R.dimen.mobile_carrousel_height);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, carouselHeight);
        int carouselItemPadding = getResources().getDimensionPixelSize(R.dimen.mobile_highlights_carrousel_item_padding);
        // The bottom margin is twice the item spacing, so a 12px spacing gives a 24px gap under
        // the carousel.
        params.setMargins(0, 0, 0, 2 * carouselItemPadding);
        carouselRecyclerView.addItemDecoration(new SpacingItemDecoration(carouselItemPadding, true));
        carouselRecyclerView.setId(R.id.highlights_teaser_collection_carrousel);
        // With nested scrolling off, the horizontal list does not take part in a scrolling
        // parent's nested scroll handling.
        carouselRecyclerView.setNestedScrollingEnabled(false);
        carouselRecyclerView.setHasFixedSize(true);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout providerHeader =
                (RelativeLayout) inflater.inflate(R.layout.view_carrousel_provider_header, this, false);
        LinearLayout.LayoutParams providerHeaderLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout carouselHeader =
                (LinearLayout) inflater.inflate(R.layout.view_carrousel_header, this, false);
        LinearLayout.LayoutParams carouselHeaderLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        addView(providerHeader, providerHeaderLayoutParams);
        addView(carouselHeader, carouselHeaderLayoutParams);
        addView(carouselRecyclerView, params);
    }
}
