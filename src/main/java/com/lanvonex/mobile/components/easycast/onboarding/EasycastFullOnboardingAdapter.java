/*
 * Serves the pages of a ViewPager. The title and text arrays are read from resources once, in the
 * constructor. Each page is inflated when the pager asks for it, filled from the two arrays at its
 * position, added to the container, and removed again in destroyItem.
 */
package com.lanvonex.mobile.components.easycast.onboarding;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quickline.player.R;
import com.lanvonex.mobile.cast.session.CastSessionHandler;

/**
 * Pages of the full cast introduction: one title and text per page, from the string arrays
 * easycast_onboarding_titles and easycast_onboarding_texts.
 */
public class EasycastFullOnboardingAdapter extends PagerAdapter {
    private final Context context;
    private final LayoutInflater layoutInflater;
    private final CastSessionHandler castSessionHandler;
    private final String[] titles;
    private final String[] texts;

    public EasycastFullOnboardingAdapter(Context context, LayoutInflater layoutInflater, CastSessionHandler castSessionHandler) {
        this.context = context;
        this.layoutInflater = layoutInflater;
        this.castSessionHandler = castSessionHandler;
        this.titles = context.getResources().getStringArray(R.array.easycast_onboarding_titles);
        this.texts = context.getResources().getStringArray(R.array.easycast_onboarding_texts);
    }

    @Override
    public int getCount() {
        // Using the shorter length stops instantiateItem from reading past either array. For
        // example, 4 titles and 3 texts give 3 pages, and the fourth title is never shown.
        return Math.min(titles.length, texts.length);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page is inflated against the container so it gets the container's layout parameters,
        // but it is not attached yet. It is added explicitly below.
        View page = layoutInflater.inflate(R.layout.easycast_onboarding_page, container, false);
        ((TextView) page.findViewById(R.id.easycast_onboarding_page_title)).setText(titles[position]);
        ((TextView) page.findViewById(R.id.easycast_onboarding_page_text)).setText(texts[position]);
        container.addView(page);
        // The page view itself is the key object. That is why isViewFromObject compares by
        // identity and destroyItem casts the key back to a View.
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
