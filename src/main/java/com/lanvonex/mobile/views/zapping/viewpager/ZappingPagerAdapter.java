/*
 * Shows a circular channel list through at most three fixed pages (left, player, right), which are
 * looked up in the parent view group rather than inflated. currentIndex is the data-source
 * position on the middle page, and pages 0 and 2 show its neighbours, wrapping at the ends. The
 * selection controller calls back through StreamSelectionListener. Each callback posts to the main
 * thread to reload the source, restore currentIndex from the controller's current stream, rebind
 * the pages and notify the pager.
 */
package com.lanvonex.mobile.views.zapping.viewpager;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.quickline.player.R;
import com.lanvonex.core.ViewIds;
import com.lanvonex.core.component.player.PlayerControlsViewState;
import com.lanvonex.core.component.player.StreamInfoViewState;
import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.mobile.components.mediaplayer.PlayerControlView;
import com.lanvonex.mobile.views.zapping.PlayerStateMapper;
import com.lanvonex.mobile.views.zapping.StreamSelectionController;
import com.lanvonex.mobile.views.zapping.source.ZappingDataSource;
import com.lanvonex.mobile.views.zapping.source.ZappingItem;

public final class ZappingPagerAdapter extends PagerAdapter implements StreamSelectionController.StreamSelectionListener {
    private final Context context;
    private int currentIndex;
    private ZappingDataSource dataSource;
    private View leftPage;
    private final PlayerStateMapper mapper;
    private View playerPage;
    private View rightPage;
    private final StreamSelectionController selector;

    public final int getCurrentIndex() {
        return this.currentIndex;
    }

    /**
     * Wraps by one list length only: with 5 items, -1 becomes 4 and 5 becomes 0. The final clamp
     * keeps an empty list at 0, since -1 plus a count of 0 stays -1.
     */
    public final void setCurrentIndex(int i) {
        this.currentIndex = i;
        if (this.currentIndex < 0) {
            this.currentIndex += this.dataSource.getCount();
        }
        if (this.currentIndex >= this.dataSource.getCount()) {
            this.currentIndex -= this.dataSource.getCount();
        }
        this.currentIndex = Math.max(0, this.currentIndex);
    }

    @Override
    public int getCount() {
        // Zero or one item gives that many pages; two or more give three pages, which are reused
        // as the index moves.
        return this.dataSource.getCount() <= 1 ? this.dataSource.getCount() : 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view.equals(obj);
    }

    // -2 is POSITION_NONE
    @Override
    public int getItemPosition(Object obj) {
        // The player page sits at position 1, or at 0 when there is one page. Side pages report
        // POSITION_NONE, so notifyDataSetChanged makes the pager ask for them again.
        return obj.equals(this.playerPage) ? getCount() == 1 ? 0 : 1 : -2;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        // Page views are looked up on the first call and cached after that.
        findPages(viewGroup);
        View view;
        if (getCount() == 1) {
            view = this.playerPage;
            if (view == null) {
                throw new NullPointerException();
            }
            return view;
        }
        view = getPageView(i);
        bindPage(i, view);
        return view;
    }

    private final void bindPage(int i, View view) {
        // Page 1 maps to currentIndex, page 0 to the previous item and page 2 to the next.
        // Example: 5 items, currentIndex 0, page 0 gives -1, which wraps to 4.
        int i2 = (this.currentIndex + i) - 1;
        if (i2 < 0) {
            i2 += this.dataSource.getCount();
        }
        if (i2 >= this.dataSource.getCount()) {
            i2 -= this.dataSource.getCount();
        }
        if (i2 >= 0) {
            ZappingItem stream = this.dataSource.getStream(i2);
            if (stream != null) {
                // The mapped stream state gets a preview image URI and the overlay background
                // swapped in.
                StreamInfoViewState copy = StreamInfoViewState.copy$default(this.mapper.createPlayerState(stream.getProgramBaseInfo(), true), null, null, null, Uri.parse(buildPreviewUrl(stream.getProgramBaseInfo().getCid())), false, -1, R.drawable.mobile_player_background_overlay, null, null, 391, null);
                PlayerControlView playerControlView = (PlayerControlView) view.findViewById(ViewIds.LayoutIds.playerControl);
                playerControlView.setPlayerControlStreamInfoViewState(copy);
                PlayerControlView playerControlView2 = (PlayerControlView) view.findViewById(ViewIds.LayoutIds.playerControl);
                playerControlView2.setPlayerControlsViewState(new PlayerControlsViewState(null, null, null, null, null, null, null, null, null, null, null, false, true, true, null, 20479, null));
            }
        }
    }

    /**
     * Position 0 gives the left page, 1 the player page and any other value the right page. It
     * throws NullPointerException if findPages has not found that page yet.
     */
    private final View getPageView(int i) {
        switch (i) {
            case 0:
                View view = this.leftPage;
                if (view == null) {
                    throw new NullPointerException();
                }
                return view;
            case 1:
                View view2 = this.playerPage;
                if (view2 == null) {
                    throw new NullPointerException();
                }
                return view2;
            default:
                View view3 = this.rightPage;
                if (view3 == null) {
                    throw new NullPointerException();
                }
                return view3;
        }
    }

    private final void findPages(ViewGroup viewGroup) {
        if (this.leftPage == null) {
            this.leftPage = viewGroup.findViewById(R.id.fragment_vp_left_page);
        }
        if (this.playerPage == null) {
            this.playerPage = viewGroup.findViewById(R.id.fragment_vp_player_page);
        }
        if (this.rightPage == null) {
            this.rightPage = viewGroup.findViewById(R.id.fragment_vp_right_page);
        }
    }

    /**
     * A null or empty cid yields "", which bindPage still passes to Uri.parse.
     */
    private final String buildPreviewUrl(String str) {
        if (str == null || str.length() == 0) {
            return "";
        }
        // a random fragment makes every preview URL unique
        StringBuilder append = new StringBuilder().append(ChannelData.Companion.buildThumbnailUrl(this.context.getString(R.string.live_preview_image_url_suffix), str)).append('#');
        double random = Math.random();
        return append.append(random).toString();
    }

    /**
     * Does nothing until instantiateItem has found all three pages. It rebinds every counted page,
     * then sets the side pages to GONE (8) for at most one item, or VISIBLE (0) otherwise.
     */
    public final void refreshPages() {
        if (this.leftPage != null && this.playerPage != null && this.rightPage != null) {
            int count = getCount();
            int i = 0;
            int i2 = 0;
            while (i2 < count) {
                bindPage(i2, getPageView(i2));
                i2++;
            }
            View pageView = getPageView(0);
            View pageView2 = getPageView(2);
            if (getCount() <= 1) {
                i = 8;
            }
            pageView.setVisibility(i);
            pageView2.setVisibility(i);
        }
    }

    @Override
    public void onSelectionChanged(final ZappingDataSource zappingDataSource) {
        // Posting to the main looper keeps the source swap, the rebinding and notifyDataSetChanged
        // on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                ZappingPagerAdapter.this.dataSource = zappingDataSource;
                // The order matters: the index is restored against the new source before pages are
                // bound from it, and pages are rebound before the pager asks for positions again.
                ZappingPagerAdapter.this.restoreIndexFromStream();
                ZappingPagerAdapter.this.refreshPages();
                ZappingPagerAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onCurrentStreamChanged(ZappingItem zappingItem) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                ZappingPagerAdapter.this.restoreIndexFromStream();
                ZappingPagerAdapter.this.refreshPages();
                ZappingPagerAdapter.this.notifyDataSetChanged();
            }
        });
    }

    private final void restoreIndexFromStream() {
        ZappingItem currentStream = this.selector.getCurrentStream();
        if (currentStream != null) {
            // A stream missing from the source (index -1) falls back to 0; with no current stream
            // the index stays as it was.
            setCurrentIndex(Math.max(this.dataSource.indexOfStream(currentStream), 0));
        }
    }

    public ZappingPagerAdapter(StreamSelectionController streamSelectionController, Context context, PlayerStateMapper playerStateMapper) {
        this.selector = streamSelectionController;
        this.context = context;
        this.mapper = playerStateMapper;
        // Registers as the controller's listener before taking the initial selection.
        this.selector.setChannelList(this);
        this.dataSource = this.selector.getSelection();
    }
}
