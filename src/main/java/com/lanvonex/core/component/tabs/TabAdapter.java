/*
 * Builds up to three text pages for a pager from a description, a credits map and a metadata
 * string. Each setter stores its value, then refresh() rebuilds the parallel title and text lists
 * and notifies the pager, which creates one scrolling TextView per entry through instantiateItem.
 */
package com.lanvonex.core.component.tabs;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quickline.player.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The tab pages of a details screen: description, credits and further information. A tab shows
 * only while it has a text; each setter refreshes the pages.
 */
public class TabAdapter extends PagerAdapter {

    private final Context context;
    private String description;
    private Map<String, List<String>> credits;
    private String metadata;
    /**
     * Parallel lists: index i holds page i's title resource and its text, so both are always added
     * together; getCount reads texts.
     */
    private final List<Integer> titles = new ArrayList<>();
    private final List<CharSequence> texts = new ArrayList<>();

    public TabAdapter(Context context) {
        this.context = context;
    }

    public void setDescription(String description) {
        this.description = description;
        refresh();
    }

    /**
     * @param credits names by role, e.g. "actor" to the actors' names; null for none
     */
    public void setCredits(Map<String, List<String>> credits) {
        this.credits = credits;
        refresh();
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
        refresh();
    }

    /**
     * Pages keep the fixed order description, credits, info and skip empty ones, so positions
     * shift: with no description, credits are at position 0.
     */
    private void refresh() {
        titles.clear();
        texts.clear();
        if (!TextUtils.isEmpty(description)) {
            titles.add(R.string.details_tab_description);
            texts.add(description);
        }
        String creditsText = formatCredits();
        if (!TextUtils.isEmpty(creditsText)) {
            titles.add(R.string.details_tab_credits);
            texts.add(creditsText);
        }
        if (!TextUtils.isEmpty(metadata)) {
            titles.add(R.string.details_tab_info);
            texts.add(metadata);
        }
        notifyDataSetChanged();
    }

    /**
     * Joins each role's names with ", " and roles with newlines, in the map's iteration order,
     * skipping roles with null or empty lists. Example: actor to [A, B] and director to [C] gives
     * "actor: A, B\ndirector: C". If every role is skipped the result is "", which hides the tab
     * just as null does.
     */
    private String formatCredits() {
        if (credits == null) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, List<String>> role : credits.entrySet()) {
            if (role.getValue() == null || role.getValue().isEmpty()) {
                continue;
            }
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(role.getKey()).append(": ").append(TextUtils.join(", ", role.getValue()));
        }
        return text.toString();
    }

    @Override
    public int getCount() {
        return texts.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Looked up by resource id on each call; position must be below getCount.
        return context.getString(titles.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The ScrollView lets long text scroll; the details_tab_padding dimension is applied to
        // all four sides.
        ScrollView page = new ScrollView(context);
        TextView textView = new TextView(context);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.details_tab_padding);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(texts.get(position));
        page.addView(textView);
        container.addView(page);
        // The page itself is the key object, which isViewFromObject matches by identity and
        // destroyItem removes.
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

    @Override
    public int getItemPosition(Object object) {
        // The pages are rebuilt on every change.
        return POSITION_NONE;
    }
}
