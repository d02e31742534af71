/*
 * Each call parses the url into a new request that renders progressively, then wraps it in a new
 * Fresco controller. The given listener receives that controller's load and failure callbacks.
 */
package com.lanvonex.mobile.image;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Builds Fresco controllers for one image url that report loading and failure to a listener.
 */
public class ControllerBuilder {

    public DraweeController build(String imageUrl, ControllerListener listener) {
        // Progressive rendering lets a progressively encoded JPEG show at lower quality before it
        // has fully loaded.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl))
                .setProgressiveRenderingEnabled(true)
                .build();
        return Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setControllerListener(listener)
                .build();
    }
}
