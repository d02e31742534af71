/*
 * Dagger factory that builds a MediaEventMapper from three injected providers:
 * FavoriteChannelLoader, RecordingLoaderBase and SessionStore. The constructor only stores the
 * providers, and each get() resolves all three and builds a new mapper. A static create method
 * gives generated graph code a single entry point.
 */
package com.lanvonex.mobile.cast2;

import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.loader.FavoriteChannelLoader;
import com.lanvonex.core.loader.RecordingLoaderBase;

public final class StreamFactory implements dagger.internal.Factory<MediaEventMapper> {
    /**
     * Always true, so none of the nested guards in the constructor can throw and each provider is
     * assigned as passed.
     */
    private static final boolean $assertionsOff = true;
    private final javax.inject.Provider<FavoriteChannelLoader> favoriteChannelLoaderProvider;
    private final javax.inject.Provider<RecordingLoaderBase> recordingLoaderBaseProvider;
    private final javax.inject.Provider<SessionStore> sessionStoreProvider;

    /**
     * The nested else branches assign the fields in parameter order; with the flag true every
     * branch reaches its assignment.
     */
    public StreamFactory(javax.inject.Provider<FavoriteChannelLoader> favoriteChannelLoaderProvider, javax.inject.Provider<RecordingLoaderBase> recordingLoaderBaseProvider, javax.inject.Provider<SessionStore> sessionStoreProvider) {
        if (!$assertionsOff && favoriteChannelLoaderProvider == null) {
            throw new AssertionError();
        } else {
            this.favoriteChannelLoaderProvider = favoriteChannelLoaderProvider;
            if (!$assertionsOff && recordingLoaderBaseProvider == null) {
                throw new AssertionError();
            } else {
                this.recordingLoaderBaseProvider = recordingLoaderBaseProvider;
                if (!$assertionsOff && sessionStoreProvider == null) {
                    throw new AssertionError();
                } else {
                    this.sessionStoreProvider = sessionStoreProvider;
                }
            }
        }
    }

    @Override
    public MediaEventMapper get() {
        // The arguments are resolved left to right, favorite channels, then recordings, then the
        // session store, each time a mapper is requested, and no mapper is cached.
        return new MediaEventMapper(this.favoriteChannelLoaderProvider.get(), this.recordingLoaderBaseProvider.get(), this.sessionStoreProvider.get());
    }

    public static dagger.internal.Factory<MediaEventMapper> create(javax.inject.Provider<FavoriteChannelLoader> favoriteChannelLoaderProvider, javax.inject.Provider<RecordingLoaderBase> recordingLoaderBaseProvider, javax.inject.Provider<SessionStore> sessionStoreProvider) {
        return new StreamFactory(favoriteChannelLoaderProvider, recordingLoaderBaseProvider, sessionStoreProvider);
    }
}
