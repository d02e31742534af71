/*
 * Adapter for a looping teaser marquee. setTeasers pads the list with copies of the last two and
 * first two teasers, and MarqueeScrollListener snaps off those copies onto the matching real page.
 * The item count is indicatorCount plus that padding rather than the list size, so positions line
 * up with the list only when setIndicatorCount gets the real teaser count. Each row is built by
 * ViewHolderFactory and bound with the shared list and the image base URL taken from the session
 * at construction; page and offset changes go out through MarqueeListener.
 */
package com.lanvonex.mobile.adpater;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quickline.player.R;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.model.SessionInfo;
import com.lanvonex.core.model.Teaser;
import com.lanvonex.core.provider.ConfigurationProvider;
import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.core.util.AppLog;
import com.lanvonex.mobile.adpater.viewholder.MarqueeItemViewHolder;
import com.lanvonex.mobile.adpater.viewholder.ViewHolderFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MarqueeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MarqueeView {
    private static final String TAG = "i";
    private String cacheKey;
    private String channelId;
    private Map<String, ChannelData> imageMap = new ConcurrentHashMap<>();
    /**
     * Stays null if the session store has no session at construction; nothing here refreshes it
     * later.
     */
    private String imageBaseUrl;
    private int indicatorCount;
    private ViewGroup indicatorContainer;
    private HubAdapter.HubListener itemListener;
    private MarqueeListener listener;
    private ViewHolderFactory viewHolderFactory;
    private ConfigurationProvider configuration;
    private LayoutInflater inflater;
    /**
     * Accumulated by addScrollOffset and zeroed only by clearTeasers.
     */
    private int scrollOffset = 0;
    private int headerCount = 0;
    private List<Teaser> teasers = new ArrayList<>();

    public interface MarqueeListener extends PageListener {
        void onTeasersChanged();

        void onPagePositionChanged(int i, int i2);
    }

    public interface PageListener {
        void onPageSelected(int i);
    }

    MarqueeAdapter(SessionStore sessionStore, LayoutInflater inflater, ViewHolderFactory viewHolderFactory, ConfigurationProvider configuration) {
        this.inflater = inflater;
        this.viewHolderFactory = viewHolderFactory;
        this.configuration = configuration;
        SessionInfo session = sessionStore.getSession();
        if (session != null) {
            this.imageBaseUrl = session.getImageBaseUrl();
        }
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setItemListener(HubAdapter.HubListener itemListener) {
        this.itemListener = itemListener;
    }

    // Wraps the list with two teasers on each side so the marquee can loop endlessly.
    @Override
    public void setTeasers(List<Teaser> teasers) {
        this.teasers.clear();
        this.teasers.addAll(teasers);
        if (this.teasers.size() > 2) {
            // Example: [A,B,C] becomes [B,C,A,B,C,A,B]. Each insert reads indexes of the list as
            // already grown, which is why the second prepend uses size - 2 and the appends read
            // indexes 2 and 3.
            this.teasers.add(0, this.teasers.get(this.teasers.size() - 1));
            this.teasers.add(0, this.teasers.get(this.teasers.size() - 2));
            this.teasers.add(this.teasers.get(2));
            this.teasers.add(this.teasers.get(3));
            this.headerCount = 4;
        } else {
            // With two or fewer teasers no copies are added and the list is shown as given.
            this.headerCount = 0;
        }
        notifyDataSetChanged();
        // Logs the real teaser count, excluding the four copies.
        AppLog.logDebug(TAG, "Teasers added: " + (this.teasers.size() - this.headerCount));
        if (this.listener != null) {
            this.listener.onTeasersChanged();
        }
    }

    @Override
    public void setImages(Map<String, ChannelData> images) {
        // A null map is ignored, keeping the previous images.
        if (images != null) {
            this.imageMap.clear();
            this.imageMap.putAll(images);
            notifyDataSetChanged();
        }
    }

    public void clearTeasers() {
        this.teasers.clear();
        this.headerCount = 0;
        // Resetting indicatorCount makes the adapter report zero items until it is set again.
        this.indicatorCount = 0;
        this.scrollOffset = 0;
        notifyDataSetChanged();
    }

    public void setIndicatorCount(int scrollItemCount) {
        this.indicatorCount = scrollItemCount;
    }

    @Override
    public void addScrollOffset(int offset) {
        this.scrollOffset += offset;
    }

    @Override
    public int getScrollOffset() {
        return this.scrollOffset;
    }

    public void setIndicatorContainer(ViewGroup indicatorContainer) {
        this.indicatorContainer = indicatorContainer;
    }

    public void setListener(MarqueeListener listener) {
        this.listener = listener;
    }

    public void notifyScrollChanged(int position, int offset) {
        // Forwards only when the configuration reports orientation 2, and listener must already be
        // set then because it is used without a null check.
        if (this.configuration.getOrientation() == 2) {
            this.listener.onPagePositionChanged(position, offset);
        }
    }

    @Override
    public void setVisiblePage(int position) {
    }

    public void updateIndicators(int position) {
        if (this.indicatorContainer != null) {
            // Indicator views are rebuilt on every call; with fewer than two pages the container
            // is left empty.
            this.indicatorContainer.removeAllViews();
            if (this.indicatorCount >= 2) {
                for (int i = 0; i < this.indicatorCount; i++) {
                    this.inflater.inflate(R.layout.indicator, this.indicatorContainer, true);
                }
                // Example: with 3 indicators, a position of 5 or -1 selects the first dot.
                if (position < 0 || position >= this.indicatorCount) {
                    position = 0;
                }
                this.indicatorContainer.getChildAt(position).setSelected(true);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.viewHolderFactory.createMarqueeItemViewHolder(this.itemListener, this.listener, this.channelId, parent, this.cacheKey);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MarqueeItemViewHolder) holder).bind(position, this.teasers, this.imageBaseUrl);
    }

    @Override
    public int getItemCount() {
        // Example: 3 indicators plus 4 padding items gives 7, the size of the padded list for
        // three teasers.
        return this.indicatorCount + this.headerCount;
    }
}
