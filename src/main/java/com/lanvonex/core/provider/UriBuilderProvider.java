package com.lanvonex.core.provider;

import android.net.Uri;

import javax.inject.Inject;

/**
 * Hands out empty Uri builders, so that views need not create them.
 */
public class UriBuilderProvider {

    @Inject
    public UriBuilderProvider() {
        /* no-op */
    }

    public Uri.Builder newUriBuilder() {
        return new Uri.Builder();
    }
}
