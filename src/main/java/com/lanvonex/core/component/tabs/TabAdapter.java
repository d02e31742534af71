package com.lanvonex.core.component.tabs;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quickline.player.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Text pages of the detail screens' pager: the description, the credits (one line per role) and a
 * metadata line. Only pages with text are shown; setting a text again rebuilds the pages.
 */
public class TabAdapter extends PagerAdapter {
    private final Context context;
    private String description;
    private String credits;
    private String metadata;
    private final List<Page> pages = new ArrayList<>();

    private static final class Page {
        final int titleRes;
        final String text;

        Page(int titleRes, String text) {
            this.titleRes = titleRes;
            this.text = text;
        }
    }

    public TabAdapter(Context context) {
        this.context = context;
    }

    public void setDescription(String description) {
        this.description = description;
        updatePages();
    }

    /** Each role becomes one line: "Role: name, name". */
    public void setCredits(Map<String, List<String>> credits) {
        if (credits == null || credits.isEmpty()) {
            this.credits = null;
        } else {
            StringBuilder text = new StringBuilder();
            for (Map.Entry<String, List<String>> entry : credits.entrySet()) {
                if (entry.getValue() == null || entry.getValue().isEmpty()) {
                    continue;
                }
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(entry.getKey()).append(": ").append(TextUtils.join(", ", entry.getValue()));
            }
            this.credits = text.length() > 0 ? text.toString() : null;
        }
        updatePages();
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
        updatePages();
    }

    private void updatePages() {
        pages.clear();
        if (!TextUtils.isEmpty(description)) {
            pages.add(new Page(R.string.details_tab_description, description));
        }
        if (!TextUtils.isEmpty(credits)) {
            pages.add(new Page(R.string.details_tab_credits, credits));
        }
        if (!TextUtils.isEmpty(metadata)) {
            pages.add(new Page(R.string.details_tab_info, metadata));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(pages.get(position).titleRes);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.view_details_tab_page, container, false);
        ((TextView) page.findViewById(R.id.details_tab_page_text)).setText(pages.get(position).text);
        container.addView(page);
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

    /** Pages are rebuilt on every change, so every page is redrawn. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
