/*
 * Kotlin extensions for Android views and contexts that load Fresco images with an optional blur,
 * set text from resources, and resolve themed colors and drawables.
 */
@file:JvmName("ViewUtilsKt")

package com.lanvonex.core.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.support.graphics.drawable.VectorDrawableCompat
import android.support.v4.content.res.ResourcesCompat
import android.widget.TextView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder

fun SimpleDraweeView.setImageUri(uri: Uri?, radius: Int) {
    if (uri == null) {
        setImageURI("")
    } else if (radius == 0) {
        setImageURI(uri, context)
    } else {
        val request = ImageRequestBuilder.newBuilderWithSource(uri)
            .setPostprocessor(com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor(radius))
            .build()
        // Passing the current controller as the old one lets Fresco reuse it where it can.
        val newController = Fresco.newDraweeControllerBuilder()
            .setImageRequest(request)
            .setOldController(controller)
            .build() as PipelineDraweeController
        setController(newController)
    }
}

fun TextView.setTextFromResource(resId: Int) {
    text = resources.getString(resId)
}

fun Context.getColorCompat(resId: Int): Int {
    return ResourcesCompat.getColor(this.resources, resId, this.theme)
}

fun Context.getDrawableCompat(resId: Int): Drawable? {
    // Inflates the resource as a vector drawable under the context theme, and callers must handle
    // a null result.
    return VectorDrawableCompat.create(this.resources, resId, this.theme)
}
