/*
 * Wraps the MediaRouter.getInstance lookup for its stored Context, so CastManager receives the
 * router through an injectable dependency.
 */
package com.lanvonex.mobile.cast;

import android.content.Context;
import android.support.v7.media.MediaRouter;

public final class MediaRouterProvider {
    private final Context context;

    public final MediaRouter getMediaRouter() {
        return MediaRouter.getInstance(this.context);
    }

    public MediaRouterProvider(Context context) {
        this.context = context;
    }
}
