/*
 * Shows a bottom sheet whose layout holds track choices and builds radio rows for it, while a
 * registered lifecycle listener is told to create once the sheet's view exists. The listener has
 * to be registered through register() before the view is created, or the create call is skipped.
 * Rows come from createTrackItem and are later found by id through getCachedView, which only works
 * while the sheet has a view.
 */
package com.lanvonex.mobile.components.bottomsheet

import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import com.quickline.player.R
import com.lanvonex.core.ActivityLifecycleListener
import com.lanvonex.core.presenter.LifecycleRegistrar

class AudioSubtitleBottomSheet : BottomSheetDialogFragment(), LifecycleRegistrar {

    /**
     * Held from register() until replaced, and stays null if register() is never called.
     */
    private var presenterLifecycle: ActivityLifecycleListener? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.audio_subtitle_bottom_sheet, container, false)
    }


    /**
     * The listener's onCreate always receives null, so it never sees the fragment's saved state
     * even after recreation.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenterLifecycle?.onCreate(null)
    }


    override fun register(presenterLifecycle: ActivityLifecycleListener) {
        this.presenterLifecycle = presenterLifecycle
    }

    /**
     * Needs the fragment attached, since both the inflater's context and the resources come from
     * it. The row is inflated against root for layout params but is not added to it, so the caller
     * must add it.
     */
    fun createTrackItem(titleResId: Int, checked: Boolean, root: ViewGroup, viewId: Int): RadioButton {
        val itemView = LayoutInflater.from(context).inflate(R.layout.media_track_item, root, false) as RadioButton
        itemView.text = resources.getString(titleResId)
        itemView.isChecked = checked
        itemView.id = viewId
        // Audio and subtitle rows share these ids, and the reused sheet would restore one list's
        // checked state onto the other (choosing a track); each show builds its rows anew.
        itemView.isSaveEnabled = false
        return itemView
    }

    /**
     * Returns null before onCreateView has run or after the view is destroyed.
     */
    fun getCachedView(id: Int): View? = view?.findViewById(id)

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
