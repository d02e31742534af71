/*
 * Builds the transition name for an AvodVideo preview from a string resource, "_" and the video's
 * image token. Returns null when there is no video or the provider reports the token empty.
 */
package com.lanvonex.core.util;

import com.quickline.player.R;
import com.lanvonex.core.model.AvodVideo;
import com.lanvonex.core.provider.ResourceProvider;

/**
 * Helpful methods to create transition names.
 */
public class TransitionNames {
    private final ResourceProvider resources;

    public TransitionNames(ResourceProvider resources) {
        this.resources = resources;
    }

    public String previewTransitionName(AvodVideo avodVideo) {
        if (avodVideo == null || resources.isEmpty(avodVideo.getImageToken())) {
            return null;
        }
        // For example, a resource value "preview" and a token "abc" give "preview_abc".
        return resources.getString(R.string.transition_name_preview) + "_" + avodVideo.getImageToken();
    }
}
