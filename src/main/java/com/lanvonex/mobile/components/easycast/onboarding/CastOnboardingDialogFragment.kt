/*
 * Shows a dimmed overlay dialog with a repeating pointer animation that closes on an outside tap
 * or an upward swipe, and tracks whether it is on screen. Its optional listener sets how far down
 * the overlay sits and is told when a swipe closes it, so it must be set before the dialog is
 * created to shift it. The shown flag is raised by every show variant before the fragment
 * transaction starts and lowered in onStop. A dialog that is stopped but still attached therefore
 * reports isShown as false.
 */
package com.lanvonex.mobile.components.easycast.onboarding

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.app.Dialog
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.support.v7.app.AppCompatDialogFragment
import android.widget.FrameLayout
import android.widget.ImageView
import com.quickline.player.R
import com.lanvonex.core.ViewIds
import com.lanvonex.mobile.views.SwipeTouchListener
import com.lanvonex.mobile.views.SwipeUp

open class CastOnboardingDialogFragment : AppCompatDialogFragment() {
    interface OnboardingListener {
        fun onDismissed()
        fun getTopOffset(): Int
        fun isFullyExpanded(): Boolean
    }

    private var shown: Boolean = false
    private var listener: OnboardingListener? = null

    val isShown: Boolean
        get() = shown

    /**
     * Only read in onCreateDialog and in the swipe callback, so a listener set after creation
     * changes the offset only on the next creation.
     */
    open fun setListener(listener: OnboardingListener?) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.OverlayDialog)
        dialog.setContentView(R.layout.cast_onboarding_player)
        dialog.setCanceledOnTouchOutside(true)
        dialog.window!!.setDimAmount(0.3f)

        val rootView = dialog.findViewById<ConstraintLayout>(ViewIds.LayoutIds.root)!!
        val lp = rootView.layoutParams as FrameLayout.LayoutParams
        // Push the overlay down by the listener's offset unless the player is fully expanded
        listener?.let {
            // The offset is added to the layout's margin: with a margin of 16 and an offset of 100
            // the top margin becomes 116, and a fully expanded player gives 0.
            lp.topMargin = if (it.isFullyExpanded()) 0 else lp.topMargin + it.getTopOffset()
        }

        val density = resources.displayMetrics.density
        // A swipe up closes the onboarding overlay
        rootView.setOnTouchListener(SwipeTouchListener({ swipeEvent ->
            if (swipeEvent is SwipeUp) {
                // Only this swipe path notifies the listener; closing by an outside tap does not
                // call onDismissed.
                dialog.dismiss()
                listener?.onDismissed()
            }
        }, density))
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // The same animator resource is loaded twice so there are two separate instances, letting
        // the sequence below play the motion twice back to back.
        val swipeUpAnim: AnimatorSet = AnimatorInflater.loadAnimator(context, R.animator.swipe_up) as AnimatorSet
        val bounceAnim: AnimatorSet = AnimatorInflater.loadAnimator(context, R.animator.swipe_up) as AnimatorSet
        val dialog = getDialog()!!
        swipeUpAnim.setTarget(dialog.findViewById<ImageView>(ViewIds.LayoutIds.pointer))
        bounceAnim.setTarget(dialog.findViewById<ImageView>(ViewIds.LayoutIds.pointer))
        val animatorSet = AnimatorSet()
        animatorSet.playSequentially(swipeUpAnim, bounceAnim)
        animatorSet.start()
    }


    override fun show(manager: FragmentManager, tag: String) {
        shown = true
        super.show(manager, tag)
    }

    override fun show(transaction: FragmentTransaction, tag: String): Int {
        shown = true
        return super.show(transaction, tag)
    }

    override fun showNow(manager: FragmentManager, tag: String) {
        shown = true
        super.showNow(manager, tag)
    }

    /**
     * The flag drops on every stop, including when the app goes to the background, not only on
     * dismissal.
     */
    override fun onStop() {
        super.onStop()
        shown = false
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
