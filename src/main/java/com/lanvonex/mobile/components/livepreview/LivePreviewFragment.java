/*
 * Shows a grid of every channel's live preview and opens a tapped channel through the host
 * activity. Between onStart and onStop it listens to the channel loader and subscribes to the EPG
 * power guide, handing each guide to the adapter. The adapter exists only while the view does, so
 * both callbacks check it for null first. The host listener is taken from the context on attach
 * and dropped on detach.
 */
package com.lanvonex.mobile.components.livepreview;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quickline.player.R;
import com.lanvonex.core.di.fragments.FragmentInjector;
import com.lanvonex.core.epg.EpgRepository;
import com.lanvonex.core.model.PowerGuide;
import com.lanvonex.core.reactive.ReactivePairSupplier;
import com.lanvonex.core.reactive.ReactiveSupplier;
import com.lanvonex.core.util.AppLog;
import com.lanvonex.core.loader.FavoriteChannelLoader;
import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.core.util.Tracking;
import com.lanvonex.mobile.components.channel.ChannelsFragment;
import com.lanvonex.mobile.fragments.BaseFragment;
import com.lanvonex.mobile.models.DrawerItem;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * The drawer's live preview: a grid with the current picture and programme of every channel. A tap opens the
 * channel in the player.
 */
public class LivePreviewFragment extends BaseFragment implements LivePreviewAdapter.Listener, FavoriteChannelLoader.ChannelListener {
    /**
     * These public fields are filled by the fragment injector when inject() runs.
     */
    public FavoriteChannelLoader channelLoader;
    public EpgRepository epgRepository;
    public ReactivePairSupplier subscribeOnScheduler;
    public ReactiveSupplier observeOnScheduler;
    /**
     * Created in onStart and disposed in onStop.
     */
    private Disposable powerGuideSubscription;

    private LivePreviewAdapter adapter;
    /**
     * Set only when the attached context implements ChannelsFragment.Listener; otherwise taps do
     * nothing.
     */
    private ChannelsFragment.Listener listener;

    public static LivePreviewFragment newInstance() {
        return new LivePreviewFragment();
    }

    @Override
    protected void inject(FragmentInjector injector) {
        injector.inject(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ChannelsFragment.Listener) {
            listener = (ChannelsFragment.Listener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_live_preview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.live_preview_recyclerview);
        // The column count comes from an integer resource, so it can differ between
        // configurations.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),
                getResources().getInteger(R.integer.live_preview_columns)));
        adapter = new LivePreviewAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        channelLoader.addListener(this);
        // A reload followed by a direct onChanged call: the grid shows what the loader already
        // holds without waiting for the next change event.
        channelLoader.reload();
        onChanged(channelLoader);
        // The guide is fetched on the primary subscribe scheduler and delivered on the observe
        // scheduler before it touches the adapter.
        powerGuideSubscription = epgRepository.getPowerGuide()
                .subscribeOn(subscribeOnScheduler.fetchPrimary())
                .observeOn(observeOnScheduler.fetch())
                .subscribe(new Consumer<PowerGuide>() {
                    @Override
                    public void accept(PowerGuide powerGuide) {
                        // The view can be destroyed while the subscription is still active, which
                        // leaves adapter null.
                        if (adapter != null) {
                            adapter.setPowerGuide(powerGuide);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Errors are only logged; the stream then ends, and the tiles keep the
                        // last guide they received, or none.
                        AppLog.logError("LivePreviewFragment", "power guide error", throwable);
                    }
                });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removal pairs with addListener in onStart, so stopping and starting again never
        // registers the fragment twice.
        channelLoader.removeListener(this);
        // Disposal stops guide updates while the fragment is stopped; the next onStart subscribes
        // again.
        powerGuideSubscription.dispose();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the adapter lets loader or guide callbacks that arrive after the view is gone
        // skip their update.
        adapter = null;
    }

    @Override
    public void onChanged(FavoriteChannelLoader loader) {
        if (adapter != null) {
            // The whole list is replaced on each change, and the adapter keeps its own copy.
            adapter.setChannels(loader.getAllChannels());
        }
    }

    @Override
    public void onChannelClicked(ChannelData channel) {
        if (listener != null) {
            // The screen's tracking object is passed along with the open request.
            listener.openChannel(channel, getTrackingObject());
        }
    }

    @Override
    public DrawerItem getDrawerItem() {
        return DrawerItem.LIVE_PREVIEW;
    }

    @Override
    public int getTitleRes() {
        return R.string.live_preview;
    }

    @Override
    public Tracking.TrackingObject getTrackingObject() {
        return Tracking.Screen.PREVIEW;
    }
}
