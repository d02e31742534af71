/*
 * Turns pager events into channel and stream changes on the selection controller and the adapter.
 * The adapter's currentIndex is the shared position: steps and channel picks move it, and the
 * matching stream is pushed to the controller. When the pager settles on a side page, the
 * presenter waits 250 ms through DelayedRunner, then makes that neighbour's channel current,
 * injects it into the view and moves the index to it. notifyView only asks the adapter to rebind
 * its pages.
 */
package com.lanvonex.mobile.views.zapping.viewpager;

import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.core.util.DelayedRunner;
import com.lanvonex.mobile.views.zapping.StreamSelectionController;
import com.lanvonex.mobile.views.zapping.source.ZappingDataSource;
import com.lanvonex.mobile.views.zapping.source.ZappingItem;

public final class ZappingPresenter implements ZappingViewPager.Listener {
    private final ZappingPagerAdapter adapter;
    private boolean active = true;
    private ChannelData channel;
    private final StreamSelectionController selector;
    private final DelayedRunner timer;
    private PresenterView view;

    public interface PresenterView {
        void injectComponent(ChannelData channelData);

        void onPageReady();
    }

    public ZappingPresenter(ZappingPagerAdapter zappingPagerAdapter, StreamSelectionController streamSelectionController, DelayedRunner delayedRunner) {
        this.adapter = zappingPagerAdapter;
        this.selector = streamSelectionController;
        this.timer = delayedRunner;
    }

    public final PresenterView getView() {
        return this.view;
    }

    public final void setView(PresenterView view) {
        this.view = view;
    }

    /**
     * Repositions first; pages are rebound only when the channel differs from the last one taken
     * from a settled swipe.
     */
    public final void selectChannel(ChannelData channelData) {
        applyChannel(channelData);
        if (!channelData.equals(this.channel)) {
            notifyView();
        }
    }

    private final ZappingDataSource getSelectorStream() {
        return this.selector.getSelection();
    }

    @Override
    public void onSettled(int i) {
        ZappingDataSource selectorStream = getSelectorStream();
        int count = selectorStream.getCount();
        // page offset relative to the middle page, wrapped around the channel list
        i = (this.adapter.getCurrentIndex() + i) - 1;
        if (i < 0) {
            i += count;
        } else if (i >= count) {
            i -= count;
        }
        if (this.active) {
            final ChannelData channelData = selectorStream.getChannelData(i);
            if (channelData != null) {
                // After the delay, the callback records the channel, hands it to the view, then
                // moves the index and current stream to it.
                this.timer.schedule(250, new DelayedRunner.Callback() {
                    @Override
                    public final void onTimeout() {
                        ZappingPresenter.this.channel = channelData;
                        PresenterView presenterView = ZappingPresenter.this.getView();
                        if (presenterView != null) {
                            presenterView.injectComponent(channelData);
                        }
                        ZappingPresenter.this.applyChannel(channelData);
                    }
                });
            }
        }
    }

    @Override
    public void onTransitionStart() {
        // Marks the stream at the adapter's current index as current.
        ZappingItem stream = getSelectorStream().getStream(this.adapter.getCurrentIndex());
        this.selector.setCurrentStream(stream);
    }

    @Override
    public void onChannelChanged(ChannelData channelData) {
        applyChannel(channelData);
    }

    @Override
    public void onStepped(int i) {
        // Shifts the index by the step with one wrap, makes the stream at the new index current,
        // then rebinds the pages.
        this.adapter.setCurrentIndex(this.adapter.getCurrentIndex() + i);
        ZappingItem stream = getSelectorStream().getStream(this.adapter.getCurrentIndex());
        this.selector.setCurrentStream(stream);
        notifyView();
    }

    @Override
    public void onTransitionEnd() {
        notifyView();
        // Runs after the pages are rebound.
        this.selector.refreshSelection();
    }

    @Override
    public void onScrollStateChanged() {
        PresenterView presenterView = this.view;
        if (presenterView != null) {
            presenterView.onPageReady();
        }
    }

    private final void notifyView() {
        this.adapter.refreshPages();
    }

    private final void applyChannel(ChannelData channelData) {
        int indexOfChannel = getSelectorStream().indexOfChannel(channelData);
        // A channel missing from the current selection (-1) leaves the index and the stream
        // unchanged.
        if (indexOfChannel != -1) {
            this.adapter.setCurrentIndex(indexOfChannel);
            this.selector.setCurrentStream(getSelectorStream().getStream(indexOfChannel));
        }
    }
}
