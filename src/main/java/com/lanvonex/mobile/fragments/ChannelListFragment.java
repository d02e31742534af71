/*
 * Lists the channels in a grid whose column count comes from the screen width. While started, it
 * listens to the FavoriteChannelLoader and watches the EPG power guide, so each change refreshes
 * the adapter. Subclasses change which channels are shown by overriding getChannels. Views and
 * adapter live from onViewCreated to onDestroyView; the loader listener and the guide subscription
 * live from onStart to onStop. Clicks are forwarded to the host activity only if it implements
 * ChannelsFragment.Listener.
 */
package com.lanvonex.mobile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quickline.player.R;
import com.lanvonex.core.BaseActivity;
import com.lanvonex.core.di.fragments.FragmentInjector;
import com.lanvonex.core.epg.EpgRepository;
import com.lanvonex.core.model.PowerGuide;
import com.lanvonex.core.reactive.ReactivePairSupplier;
import com.lanvonex.core.reactive.ReactiveSupplier;
import com.lanvonex.core.util.AppLog;
import com.lanvonex.core.loader.FavoriteChannelLoader;
import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.core.util.DensityConverter;
import com.lanvonex.core.util.Tracking;
import com.lanvonex.mobile.components.channel.ChannelsFragment;
import com.lanvonex.mobile.components.channel.list.ChannelListAdapter;

import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * The list of all channels, and base of the favourites list: a grid of channels with their programmes on now, as many columns as fit the screen's width,
 * filled from the channel loader and refreshed whenever the loader's channels change. Tapping a
 * channel asks the host to open it; an empty list shows the empty view.
 */
public class ChannelListFragment extends BaseFragment implements ChannelListAdapter.ChannelListener, FavoriteChannelLoader.ChannelListener {
    /** Width of one grid column in dp. */
    private static final int COLUMN_WIDTH_DP = 160;

    /**
     * Package-private, unlike the public injected fields below; it is set by the component
     * injection in onAttach.
     */
    DensityConverter densityConverter;
    public FavoriteChannelLoader channelLoader;
    public EpgRepository epgRepository;
    public ReactivePairSupplier subscribeOnScheduler;
    public ReactiveSupplier observeOnScheduler;
    /**
     * Created in onStart and disposed in onStop, so it is non-null only between the two.
     */
    private Disposable powerGuideSubscription;

    private RecyclerView recyclerView;
    private View emptyView;
    private ChannelListAdapter adapter;
    private ChannelsFragment.Listener listener;

    /** The channels this screen lists: all of them. */
    protected List<ChannelData> getChannels(FavoriteChannelLoader loader) {
        // The hook subclasses override to choose the channels; it runs on every loader change.
        return loader.getAllChannels();
    }

    @Override
    protected void inject(FragmentInjector injector) {
        injector.inject(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseActivity) context).getComponent().injectChannelListFragment(this);
        // A host that does not implement the listener simply gets no open requests.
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
        return R.layout.fragment_channel_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.channel_list_recyclerview);
        emptyView = view.findViewById(R.id.channel_list_empty_view);
        // Columns = width in dp / 160, at least 1: a 400 dp screen gives 2 columns, and a 150 dp
        // one gives 0, which is raised to 1.
        int widthDp = densityConverter.pxToDp(getResources().getDisplayMetrics().widthPixels);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), Math.max(1, widthDp / COLUMN_WIDTH_DP)));
        adapter = new ChannelListAdapter(getComponent(), this);
        recyclerView.setAdapter(adapter);
        View allChannelsButton = view.findViewById(R.id.channel_list_all_channels_button);
        allChannelsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.openAllChannels();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listens before reload so a change raised by the reload is not missed.
        channelLoader.addListener(this);
        channelLoader.reload();
        // Called directly so the list shows what the loader holds now, without waiting for a
        // change callback.
        onChanged(channelLoader);
        // The rows show each channel's programme on now, from the guide stored by the sync.
        powerGuideSubscription = epgRepository.getPowerGuide()
                .subscribeOn(subscribeOnScheduler.fetchPrimary())
                .observeOn(observeOnScheduler.fetch())
                .subscribe(new Consumer<PowerGuide>() {
                    @Override
                    public void accept(PowerGuide powerGuide) {
                        // The adapter is null once the view is destroyed, so late guide values are
                        // dropped.
                        if (adapter != null) {
                            adapter.setPowerGuide(powerGuide);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // An error ends this subscription; the guide is not fetched again until
                        // the next onStart.
                        AppLog.logError("ChannelListFragment", "power guide error", throwable);
                    }
                });
    }

    @Override
    public void onStop() {
        super.onStop();
        channelLoader.removeListener(this);
        // Pairs with the subscribe in onStart; stopping without a start would find a null
        // subscription.
        powerGuideSubscription.dispose();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references lets onChanged and the guide consumer tell that no view
        // exists.
        recyclerView = null;
        emptyView = null;
        adapter = null;
    }

    @Override
    public void onChanged(FavoriteChannelLoader loader) {
        // Loader changes can arrive before onViewCreated or after onDestroyView; those are
        // ignored.
        if (adapter == null) {
            return;
        }
        List<ChannelData> channels = getChannels(loader);
        adapter.setChannels(channels);
        // The empty view follows the list on each change, shown only when getChannels returns
        // none.
        emptyView.setVisibility(channels.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onChannelClicked(ChannelData channel, int position) {
        if (listener != null) {
            // Passes this screen's tracking object, so the opened channel can be credited to the
            // channel list.
            listener.openChannel(channel, getTrackingObject());
        }
    }

    @Override
    public Tracking.TrackingObject getTrackingObject() {
        return Tracking.Screen.CHANNEL_LIST;
    }
}
