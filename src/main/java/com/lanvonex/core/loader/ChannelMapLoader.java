/*
 * Adds a cid-keyed map of ChannelData on top of BaseCursorLoader for channel loaders. Subclasses
 * fill the map through buildChannelMap and putChannels. Entries accumulate across loads and are
 * dropped only when stopLoading clears the map after resetCollection. The constructor without a
 * LoaderManager starts loading immediately, while the other waits for an explicit reload.
 */
package com.lanvonex.core.loader;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.lanvonex.core.provider.ChannelCursorExtractor;
import com.lanvonex.core.provider.ConnectivityProvider;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.core.stream.ChannelDataGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ChannelMapLoader extends BaseCursorLoader<List<? extends ChannelDataGroup>> {


    private final ChannelCursorExtractor cursorExtractor;
    private final SessionStore sessionPrefs;
    private final ConnectivityProvider connectivityProvider;
    private final HashMap<String, ChannelData> channelMap = new HashMap();

    public final ChannelCursorExtractor getCursorExtractor() {
        return this.cursorExtractor;
    }

    public ChannelMapLoader(Context context, int id, ChannelCursorExtractor channelCursorExtractor, SessionStore sessionPrefs, ConnectivityProvider connectivityProvider) {
        super(context, id);
        this.cursorExtractor = channelCursorExtractor;
        this.sessionPrefs = sessionPrefs;
        this.connectivityProvider = connectivityProvider;
        // Called only after the extractor and the other fields are set, since subclasses convert
        // the loaded cursor through getCursorExtractor.
        super.reload();
    }

    public ChannelMapLoader(Context context, LoaderManager loaderManager, int id, ChannelCursorExtractor channelCursorExtractor, SessionStore sessionPrefs, ConnectivityProvider connectivityProvider) {
        super(context, loaderManager, id);
        this.cursorExtractor = channelCursorExtractor;
        this.sessionPrefs = sessionPrefs;
        this.connectivityProvider = connectivityProvider;
    }

    @Override
    public void stopLoading() {
        super.stopLoading();
        this.resetCollection();
        this.channelMap.clear();
    }

    public abstract void resetCollection();

    public final Map<String, ChannelData> getChannelMap() {
        // Returns the live map, not a copy, so callers see later additions and clears.
        return (Map) this.channelMap;
    }

    public final void putChannels(Map<String, ChannelData> allChannelMap) {
        this.channelMap.putAll(allChannelMap);
    }

    public final Map<String, ChannelData> buildChannelMap(List<ChannelData> channelList) {
        // Guava's uniqueIndex builds an immutable map keyed by cid and throws if two channels
        // share an id or an id is null.
        ImmutableMap index = Maps.uniqueIndex((Iterable) channelList, (Function) ChannelIdFunction.INSTANCE);
        return (Map) index;
    }
}
