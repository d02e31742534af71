/*
 * Shows a playback position bar with ad cue markers behind it: a seek bar on a 0–1000 scale sits
 * over a background view whose drawable paints the cues. Callers push a ViewProgress through
 * progress, which sets the primary and secondary fill and clips away the bar left of a clipping
 * point, and a ControlMode through mode, which picks the thumb and whether the bar takes input.
 * While activated, the fill reads zero and seeking is disabled. setActivated reassigns both
 * properties so their setters run again. Child views are looked up by id once and kept in a map,
 * and every constructor inflates the layout before touching them.
 */
package com.lanvonex.core.component.player

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewCompat
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import com.quickline.player.R
import com.lanvonex.core.ViewIds
import com.lanvonex.core.views.AdCueDrawable
import com.lanvonex.core.views.NormalizedAdCues
import com.lanvonex.core.views.TouchConsumingSeekBar
import com.lanvonex.core.views.ViewProgress

class ProgressControl : ConstraintLayout {
    /**
     * Created on first use by findCachedView; maps a view id to the child found for it.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Thumb shown when the bar is seekable; the mode setter swaps between this and emptyThumb.
     */
    private val filledThumb: Drawable? = ContextCompat.getDrawable(context, R.drawable.progress_thumb_filled_dark)
    private val emptyThumb: Drawable? = ContextCompat.getDrawable(context, R.drawable.empty)
    private val progressColor = ContextCompat.getColor(context, R.color.b100)
    /**
     * Background of the cue view; setAdCues hands the cue list to it.
     */
    private val adCueDrawable = AdCueDrawable(context)

    /**
     * Values in ViewProgress are read on the same 0–1000 scale as the bar's max.
     */
    var progress: ViewProgress? = null
        set(value) {
            field = value
            // Assigning null only clears the field; the bar keeps its last fill and clip.
            value?.let {
                (findCachedView(ViewIds.Id.progress_control_progressbar) as TouchConsumingSeekBar).max = 1000
                (findCachedView(ViewIds.Id.progress_control_progressbar) as TouchConsumingSeekBar).progress =
                    if (isActivated) 0 else it.primaryProgress
                (findCachedView(ViewIds.Id.progress_control_progressbar) as TouchConsumingSeekBar).secondaryProgress =
                    if (isActivated) 0 else it.secondaryProgress
                // Pixel x of the clipping point, e.g. width 500 and clippingEndProgress 400 give
                // 500 * 400 / 1000 = 200; multiplying before dividing keeps integer precision.
                val thumbCenter = (findCachedView(ViewIds.Id.progress_control_progressbar) as TouchConsumingSeekBar).width * it.clippingEndProgress / 1000
                // Shifts the clip edge back by half the thumb so a thumb centred on the point
                // stays whole, e.g. a 20 px thumb moves 200 to 190.
                val left = thumbCenter - (findCachedView(ViewIds.Id.progress_control_progressbar) as TouchConsumingSeekBar).thumb.intrinsicWidth / 2
                // Only the part of the bar right of left is drawn; width is 0 before layout, so
                // the edge then falls at minus half the thumb.
                ViewCompat.setClipBounds(
                    findCachedView(ViewIds.Id.progress_control_progressbar) as TouchConsumingSeekBar,
                    Rect(
                        left,
                        0,
                        (findCachedView(ViewIds.Id.progress_control_progressbar) as TouchConsumingSeekBar).right,
                        (findCachedView(ViewIds.Id.progress_control_progressbar) as TouchConsumingSeekBar).bottom
                    )
                )
            }
        }
    /**
     * Drives thumb look and whether the user can drag; null leaves the bar disabled.
     */
    var mode: ControlMode? = null
        set(value) {
            field = value
            // Only these modes retint the fill and swap the thumb; other modes keep the previous
            // thumb but still get the offset and enabled state below.
            if (value is TitleOnly || value == Full.INSTANCE || value == LiveMode.INSTANCE ||
                value == HiddenMode.INSTANCE
            ) {
                // Tints the primary fill layer; enabled only when not activated and the mode is
                // title only, the same test that picks filledThumb.
                setLayerColor(
                    (findCachedView(ViewIds.Id.progress_control_progressbar) as TouchConsumingSeekBar).progressDrawable,
                    android.R.id.progress,
                    progressColor
                )
                (findCachedView(ViewIds.Id.progress_control_progressbar) as TouchConsumingSeekBar).thumb =
                    if (!isActivated && value?.titleOnly == true) filledThumb else emptyThumb
            }
            (findCachedView(ViewIds.Id.progress_control_progressbar) as TouchConsumingSeekBar).setThumbOffset(-1)
            (findCachedView(ViewIds.Id.progress_control_progressbar) as TouchConsumingSeekBar).isEnabled =
                !isActivated && value?.titleOnly == true
        }


    /**
     * All three constructors run the same setup right after inflating the layout.
     */
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.progress_control, this)
        // The !! throws if the inflated layout lacks this id.
        findCachedView(ViewIds.Id.progress_control_background)!!.background = adCueDrawable
        (findCachedView(ViewIds.Id.progress_control_progressbar) as TouchConsumingSeekBar).max = 1000
        // Tints the secondary layer, then swaps the track background for an empty bitmap so the
        // cue drawable behind shows through.
        setLayerColor(
            (findCachedView(ViewIds.Id.progress_control_progressbar) as TouchConsumingSeekBar).progressDrawable,
            android.R.id.secondaryProgress,
            ContextCompat.getColor(context, R.color.nuance70)
        )
        ((findCachedView(ViewIds.Id.progress_control_progressbar) as TouchConsumingSeekBar).progressDrawable as? LayerDrawable)?.setDrawableByLayerId(
            android.R.id.background,
            BitmapDrawable()
        )
        (findCachedView(ViewIds.Id.progress_control_progressbar) as TouchConsumingSeekBar).isFocusable = false
        (findCachedView(ViewIds.Id.progress_control_background)!!.layoutParams as ViewGroup.MarginLayoutParams).let {
            // Matching the seek bar's padding lines the cue drawable up with the track, so a cue
            // and the bar share the same x for the same position.
            it.leftMargin = (findCachedView(ViewIds.Id.progress_control_progressbar) as TouchConsumingSeekBar).paddingLeft
            it.rightMargin = (findCachedView(ViewIds.Id.progress_control_progressbar) as TouchConsumingSeekBar).paddingRight
        }
    }

    /**
     * Same setup as the single-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.progress_control, this)
        findCachedView(ViewIds.Id.progress_control_background)!!.background = adCueDrawable
        (findCachedView(ViewIds.Id.progress_control_progressbar) as TouchConsumingSeekBar).max = 1000
        setLayerColor(
            (findCachedView(ViewIds.Id.progress_control_progressbar) as TouchConsumingSeekBar).progressDrawable,
            android.R.id.secondaryProgress,
            ContextCompat.getColor(context, R.color.nuance70)
        )
        ((findCachedView(ViewIds.Id.progress_control_progressbar) as TouchConsumingSeekBar).progressDrawable as? LayerDrawable)?.setDrawableByLayerId(
            android.R.id.background,
            BitmapDrawable()
        )
        (findCachedView(ViewIds.Id.progress_control_progressbar) as TouchConsumingSeekBar).isFocusable = false
        (findCachedView(ViewIds.Id.progress_control_background)!!.layoutParams as ViewGroup.MarginLayoutParams).let {
            it.leftMargin = (findCachedView(ViewIds.Id.progress_control_progressbar) as TouchConsumingSeekBar).paddingLeft
            it.rightMargin = (findCachedView(ViewIds.Id.progress_control_progressbar) as TouchConsumingSeekBar).paddingRight
        }
    }

    /**
     * Same setup as the single-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.progress_control, this)
        findCachedView(ViewIds.Id.progress_control_background)!!.background = adCueDrawable
        (findCachedView(ViewIds.Id.progress_control_progressbar) as TouchConsumingSeekBar).max = 1000
        setLayerColor(
            (findCachedView(ViewIds.Id.progress_control_progressbar) as TouchConsumingSeekBar).progressDrawable,
            android.R.id.secondaryProgress,
            ContextCompat.getColor(context, R.color.nuance70)
        )
        ((findCachedView(ViewIds.Id.progress_control_progressbar) as TouchConsumingSeekBar).progressDrawable as? LayerDrawable)?.setDrawableByLayerId(
            android.R.id.background,
            BitmapDrawable()
        )
        (findCachedView(ViewIds.Id.progress_control_progressbar) as TouchConsumingSeekBar).isFocusable = false
        (findCachedView(ViewIds.Id.progress_control_background)!!.layoutParams as ViewGroup.MarginLayoutParams).let {
            it.leftMargin = (findCachedView(ViewIds.Id.progress_control_progressbar) as TouchConsumingSeekBar).paddingLeft
            it.rightMargin = (findCachedView(ViewIds.Id.progress_control_progressbar) as TouchConsumingSeekBar).paddingRight
        }
    }

    override fun setActivated(activated: Boolean) {
        // Must run first: both setters read isActivated.
        super.setActivated(activated)
        // re-apply mode so the thumb and enabled state follow isActivated
        mode = mode
        // re-apply progress so the shown progress follows isActivated
        progress = progress
    }

    /**
     * Wraps a plain callback; since the seek bar holds one listener, this replaces any set
     * earlier.
     */
    fun setOnProgressChangedListener(callback: (Int, Boolean) -> Unit) {
        setOnSeekBarChangeListener(SeekBarChangeAdapter(callback))
    }

    fun setOnSeekBarChangeListener(onSeekBarChangeListener: SeekBar.OnSeekBarChangeListener) {
        (findCachedView(ViewIds.Id.progress_control_progressbar) as TouchConsumingSeekBar).setOnSeekBarChangeListener(onSeekBarChangeListener)
    }

    /**
     * Null clears the cues drawn on the background.
     */
    fun setAdCues(adCues: NormalizedAdCues?) {
        adCueDrawable.setCues(adCues?.cues)
    }

    /**
     * No-op if the drawable is not a LayerDrawable or has no layer with this id; SRC_ATOP keeps
     * the layer's shape and alpha while replacing its color.
     */
    private fun setLayerColor(drawable: Drawable, id: Int, color: Int) {
        (drawable as? LayerDrawable)?.findDrawableByLayerId(id)?.setColorFilter(
            color,
            PorterDuff.Mode.SRC_ATOP
        )
    }

    /**
     * Forwards only progress changes, with the isFromUser flag, so callers can tell drags from the
     * setter's own updates.
     */
    class SeekBarChangeAdapter(private val callback: (Int, Boolean) -> Unit) :
        SeekBar.OnSeekBarChangeListener {


        /**
         * Touch start and stop are ignored.
         */
        override fun onStartTrackingTouch(bar: SeekBar?) {}

        override fun onStopTrackingTouch(bar: SeekBar) {}

        override fun onProgressChanged(bar: SeekBar, progress: Int, isFromUser: Boolean) {
            callback(progress, isFromUser)
        }
    }

    /**
     * Returns the child with this id, searching the view tree only on a miss.
     */
    fun findCachedView(i: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache?.get(i)
        // A lookup that finds nothing stores null, so a missing id is searched again on each call.
        if (view == null) {
            view = findViewById(i)
            viewCache?.set(i, view)
        }
        return view
    }


}
