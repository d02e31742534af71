package com.lanvonex.mobile.components.guide;

import android.content.Context;

import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.loader.FavoriteChannelLoader;
import com.lanvonex.core.provider.ChannelCursorExtractor;
import com.lanvonex.core.provider.ConnectivityProvider;

/**
 * The guide's own channel loader: it reads the channel groups straight from the content provider,
 * without a LoaderManager, so the guide can load them when it needs them.
 */
public class ChannelLoader extends FavoriteChannelLoader {

    public ChannelLoader(Context context, ChannelCursorExtractor cursorExtractor, SessionStore sessionPrefs, ConnectivityProvider connectivityProvider) {
        super(context, cursorExtractor, sessionPrefs, connectivityProvider);
    }

    public void start() {
        reload();
    }

    public void stop() {
        stopLoading();
    }

    /** Nothing loaded yet, or the channels were dropped by stop(). */
    public boolean needsReload() {
        return getChannelMap().isEmpty();
    }
}
