/*
 * Creates TeaserAdapter instances that share the FragmentInjector taken from one BaseFragment's
 * component, so each adapter is injected from that fragment's graph.
 */
package com.lanvonex.mobile.adpater;

import com.lanvonex.core.ui.BaseFragment;
import com.lanvonex.core.di.fragments.FragmentInjector;

public class TeaserAdapterFactory {
    private final FragmentInjector fragmentInjector;

    TeaserAdapterFactory(BaseFragment fragment) {
        // The component is read once, here, and each later create call reuses it.
        fragmentInjector = fragment.getComponent();
    }

    public TeaserAdapter create(TeaserAdapter.TeaserListener teaserListener, String source, int carouselPosition) {
       return new TeaserAdapter(fragmentInjector,teaserListener, source, carouselPosition);
    }
}
