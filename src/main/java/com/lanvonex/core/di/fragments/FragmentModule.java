/*
 * Provides objects tied to a single fragment: the fragment itself as a BaseFragment, its fragment,
 * child fragment and loader managers, and three Client variants. The fragment is captured once in
 * the constructor and each method reads from it when called, so results reflect the fragment's
 * state at injection time. The three Client methods share one parameter list and differ only in
 * the string they pass.
 */
package com.lanvonex.core.di.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;

import com.lanvonex.core.stream.ChannelRepository;
import com.lanvonex.core.component.recording.ProgramRecordingActions;
import com.lanvonex.core.component.recording.RecordingListLoader;
import com.lanvonex.core.ui.BaseFragment;
import com.lanvonex.core.epg.GuideCache;
import com.lanvonex.core.network.api.client.Client;
import com.lanvonex.core.service.ServiceProvider;
import com.lanvonex.core.config.SessionStore;

public class FragmentModule {

    /**
     * This is the module's only state. It is set once in the constructor and is not checked for
     * null.
     */
    private Fragment fragment;

    public FragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }

    BaseFragment asFragmentHost() {
        // Checked cast: a fragment that is not a BaseFragment throws ClassCastException here,
        // while null passes through as null.
        return (BaseFragment) fragment;
    }

    FragmentManager provideFragmentManager() {
        // A support Fragment returns null here before it is attached or after it is detached.
        return fragment.getFragmentManager();
    }

    FragmentManager provideChildFragmentManager() {
        return fragment.getChildFragmentManager();
    }

    LoaderManager provideLoaderManager() {
        return fragment.getLoaderManager();
    }

    Client provideGuideAdapter(ServiceProvider serviceProvider,
                               GuideCache guideData,
                               ChannelRepository logger,
                               SessionStore appSettings,
                               ProgramRecordingActions componentConfig,
                               RecordingListLoader componentListener) {
        // Arguments reach Client in a different order from the parameters: componentListener
        // fourth, appSettings fifth, the string sixth and componentConfig last. All three Client
        // methods use this same order.
        return new Client(
                serviceProvider,
                guideData,
                logger,
                componentListener,
                appSettings,
                "g",
                componentConfig);
    }

    Client provideEpisodeAdapter(ServiceProvider serviceProvider,
                                 GuideCache guideData,
                                 ChannelRepository logger,
                                 SessionStore appSettings,
                                 ProgramRecordingActions componentConfig,
                                 RecordingListLoader componentListener) {
        return new Client(
                serviceProvider,
                guideData,
                logger,
                componentListener,
                appSettings,
                "e",
                componentConfig);
    }

    Client provideListAdapter(ServiceProvider serviceProvider,
                              GuideCache guideData,
                              ChannelRepository logger,
                              SessionStore appSettings,
                              ProgramRecordingActions componentConfig,
                              RecordingListLoader componentListener) {
        return new Client(
                serviceProvider,
                guideData,
                logger,
                componentListener,
                appSettings,
                "l",
                componentConfig);
    }
}
