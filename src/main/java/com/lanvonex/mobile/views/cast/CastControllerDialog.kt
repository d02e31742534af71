/*
 * Shows a horizontally paging, snap-to-item carousel of channel cards for controlling playback on
 * a cast device. State set from outside (playbackConfig, playerStatus, infoView, castControls,
 * actionHandler) is cached in properties and pushed as a payload into the card at lastPosition.
 * When a scroll settles on a channel other than the one streaming, the pin presenter is reset, and
 * 250 ms later PlayerChannelSelected goes to actionHandler. While the dialog exists, a
 * ZappingListener registered with castSelector refreshes the adapter on channel list or stream
 * changes; it is cleared on dismiss and in onDestroyView.
 */
package com.lanvonex.mobile.views.cast

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.media.session.MediaController
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v7.app.AppCompatDialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.quickline.player.R
import com.lanvonex.core.BaseActivity
import com.lanvonex.core.ViewIds
import com.lanvonex.core.component.pin.PinInputState
import com.lanvonex.core.component.pin.PinProtectionListener
import com.lanvonex.core.component.pin.YouthPinPresenter
import com.lanvonex.core.component.player.PlayerControlsViewState
import com.lanvonex.core.component.player.StreamInfoViewState
import com.lanvonex.core.config.SessionStore
import com.lanvonex.core.model.ProgramBaseInfo
import com.lanvonex.core.provider.AndroidOsProvider
import com.lanvonex.core.service.retrofit.WatchManager
import com.lanvonex.core.stream.ChannelData
import com.lanvonex.core.util.DelayedRunner
import com.lanvonex.core.views.NormalizedAdCues
import com.lanvonex.core.views.ViewProgress
import com.lanvonex.mobile.components.mediaplayer.PlayerAction
import com.lanvonex.mobile.components.mediaplayer.PlayerChannelSelected
import com.lanvonex.mobile.components.mediaplayer.PlayerDismiss
import com.lanvonex.mobile.components.mediaplayer.ScrollDragging
import com.lanvonex.mobile.components.recording.ProgramRecordingPresenter
import com.lanvonex.mobile.views.zapping.PlayerDataSourceRouter
import com.lanvonex.mobile.views.zapping.PlayerStateMapper
import com.lanvonex.mobile.views.zapping.StreamSelectionController
import com.lanvonex.mobile.views.zapping.source.ZappingDataSource
import com.lanvonex.mobile.views.zapping.source.ZappingItem
import javax.inject.Inject
import javax.inject.Provider

class CastControllerDialog : AppCompatDialogFragment() {
    @Inject
    lateinit var androidOSProvider: AndroidOsProvider

    @Inject
    lateinit var zappingFacade: PlayerDataSourceRouter

    @Inject
    lateinit var sessionPrefs: SessionStore

    @Inject
    lateinit var watchManager: WatchManager

    @JvmField
    @Inject
    var castPresenter: YouthPinPresenter? = null

    @Inject
    lateinit var programBaseInfoMapper: PlayerStateMapper
    @Inject
    lateinit var mobileRecordingPresenterProvider: Provider<ProgramRecordingPresenter>

    @Inject
    lateinit var simpleTimer: DelayedRunner

    /**
     * lastPosition is the adapter index, either from scrolling or a call to onShowListener
     */
    private var lastPosition: Int? = null
    /**
     * Adapter position to return to in restorePosition; on each settle on a new channel it takes
     * the previous lastPosition.
     */
    private var currentPosition: Int = 0
    /**
     * Set by restorePosition and cleared at the next idle scroll state, so the settle it causes
     * does not set scrollSuppressed.
     */
    private var scrollPending: Boolean = false
    /**
     * Set when a user scroll lands on a new channel; while set, infoView updates are not pushed to
     * the card. Cleared by playbackConfig and restorePosition.
     */
    private var scrollSuppressed: Boolean = false
    private var programInfo: ProgramBaseInfo? = null
    /**
     * Read only when the adapter is built in onCreateDialog.
     */
    private var title: CharSequence = ""

    var pinState: PinProtectionListener? = null
    var actionHandler: ((PlayerAction) -> Unit)? = null
        set(value) {
            // Dismiss is handled by the dialog itself and never reaches the outer handler. Every
            // other action is forwarded to value, and a null value drops it.
            val handler: (PlayerAction) -> Unit = { action ->
                when (action) {
                    PlayerDismiss -> dismiss()
                    else -> value?.invoke(action)
                }
            }
            field = handler
            adapter?.playerStateListener = handler
            // The item gets the wrapper, so PlayerDismiss sent from the card closes the dialog.
            notifyItem(ChannelCardAdapter.PlayerCallback(handler))
        }
    var infoView: ViewProgress? = null
            set(value) {
                field = value
                // A null castPresenter counts as no pin shown, because of the != true comparison.
                if(value != null && !scrollSuppressed && castPresenter?.isPinShown() != true) {
                    notifyItem(value)
                }
            }
    var castControls: NormalizedAdCues? = null
            set(value) {
                field = value
                notifyItem(value)
            }
    /**
     * Setting this re-enables infoView updates and takes the title from castDeviceName, falling
     * back to an empty string.
     */
    var playbackConfig = StreamInfoViewState(null, null, null, null, false, 0, 0, null, null, 0x1FF, null)
            set(value) {
                field = value
                scrollSuppressed = false
                title = value.castDeviceName ?: ""
                notifyItem(value)
            }
    var playerStatus = PlayerControlsViewState()
            set(value) {
                field = value
                notifyItem(value)
            }
    var touchListener: View.OnTouchListener? = null

    private fun currentDataSource() = zappingFacade.castSelector.selection


    private fun inject() {
        // A null activity also ends up in this exception.
        val baseActivity = activity as? BaseActivity ?: throw IllegalStateException("Activity must be of type BaseActivity")
        baseActivity.component.injectSettingsItemView(this)
        // The pin listener is attached only here, from whatever pinState holds at injection time.
        pinState?.let {
            castPresenter?.setListener(it, false)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // onCreateDialog is called each time the view is about to be displayed, so we want to
        // inject at most once
        if(castPresenter == null) inject()
        val context = activity as Context
        val dialog = Dialog(context, R.style.OverlayDialog)
        dialog.setContentView(R.layout.dialog_cast_full_controller_container)
        // Full width, height wrapping the content, pinned to the top of the screen.
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setGravity(Gravity.TOP)
        applyMediaController(dialog)

        val view = dialog.findViewById<RecyclerView>(ViewIds.id.castControllerDialogRecycler)
        if(view != null) {
            // The adapter reads the selector's current selection, so the carousel starts with the
            // channels selected at creation time.
            val adapter = ChannelCardAdapter(currentDataSource(), sessionPrefs.getImageBaseUrl(),
                    ContextCompat.getColor(view.context, R.color.nuance10_60_alpha), programBaseInfoMapper, title, mobileRecordingPresenterProvider)
            val layoutParams = view.layoutParams
            // set the top margin so the player controls start below the toolbar
            if(layoutParams is ViewGroup.MarginLayoutParams)
                // Falls back to 0 when there is no activity or no toolbar.
                layoutParams.topMargin = activity?.findViewById<Toolbar>(ViewIds.id.main_toolbar)?.height ?: 0
            view.layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
            view.adapter = adapter
            PagerSnapHelper().attachToRecyclerView(view)
            view.addOnScrollListener(scrollListener)
            // Start position plus the playing channel's index, e.g. a start position of 500 with
            // the channel at index 3 gives 503.
            currentPosition = adapter.getStartPosition() + centerOffset
            view.scrollToPosition(currentPosition) // takes an adapter-position
            // From here on, selector changes call refreshAdapter with this recycler and adapter.
            zappingFacade.castSelector.setChannelList(ZappingListener(view, adapter, this))
        }
        dialog.setOnDismissListener {
            zappingFacade.castSelector.setChannelList(null)
        }
        return dialog
    }

    override fun setupDialog(dialog: Dialog?, style: Int) {
        // adapter is looked up through this.dialog, which holds the dialog returned by
        // onCreateDialog by the time this runs.
        adapter?.touchListener = touchListener
        adapter?.scrollEndCallback = { dialog?.dismiss() }
        // actionHandler holds the dismiss-handling wrapper, not the raw handler that was assigned.
        adapter?.playerStateListener = actionHandler
        // notifyItem does nothing while lastPosition is null, so on show the visible index is
        // recorded first and then every cached value is replayed into that card.
        dialog?.setOnShowListener {
            lastPosition = firstVisibleIndex
            refreshItemInfo()
            notifyItem(playbackConfig)
            notifyItem(playerStatus)
            infoView?.let { notifyItem(it) }
            // A null presenter becomes a null payload, which RecyclerView treats as a full rebind
            // of the item.
            notifyItem(castPresenter)
            castControls?.let{ notifyItem(it) }
        }
    }

    override fun onStart() {
        super.onStart()
        notifyItem(castPresenter)
        // The pin presenter and its input state are refreshed every time the dialog becomes
        // visible. The state is the one last handed to setPinInputState (WatchManager keeps none).
        castPresenter?.inputState?.let { setPinInputState(it) }
    }

    private fun refreshAdapter(view: RecyclerView, adapter: ChannelCardAdapter, dataSource: ZappingDataSource) {
        // The layout manager is always the LinearLayoutManager set in onCreateDialog.
        val firstVisibleIndex = view.layoutManager.let { (it as LinearLayoutManager).findFirstVisibleItemPosition()}
        // The count comes from the selector's current selection, not from dataSource.
        val count = currentDataSource().count
        if(count > 0) {
            // Maps the looped adapter position to a channel index, e.g. position 1007 with 10
            // channels gives 7.
            val absPosition = firstVisibleIndex % count
            adapter.zappingDataSource = dataSource
            adapter.notifyDataSetChanged()
            // scroll the recycler to the current item.
            val centerPosition = centerOffset
            // Jumps back only when the visible card is not the playing channel; an empty list
            // skips the whole refresh.
            if (absPosition != centerPosition) {
                view.scrollToPosition(adapter.getStartPosition() + centerPosition)
                adapter.notifyDataSetChanged()
            }
        }
    }

    // returns the (modulo-)adapter index which is to be selected.
    private val centerOffset
        get() = currentDataSource().indexOfCid(playbackConfig.cid)

    /**
     * Looked up on each access; null without a dialog or when the recycler holds another adapter
     * type.
     */
    private val adapter: ChannelCardAdapter?
        get() = (dialog?.findViewById<RecyclerView>(ViewIds.id.castControllerDialogRecycler))?.adapter as? ChannelCardAdapter

    private val adapterOffset
        get() = adapter?.getStartPosition() ?: 0

    /**
     * Null when there is no dialog or recycler.
     */
    private val firstVisibleIndex: Int?
        get() = dialog?.findViewById<RecyclerView>(ViewIds.id.castControllerDialogRecycler)?.let { (it.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() }

    /**
     * A single instance per fragment, added to the recycler in onCreateDialog.
     */
    private val scrollListener: RecyclerView.OnScrollListener = ScrollListener(this)

    private class ScrollListener(private val dialog: CastControllerDialog) : RecyclerView.OnScrollListener() {
        // Runs after the settle delay and reports the channel landed on through the dialog's
        // current actionHandler.
        private class ScrollSettledTask(private val channelData: ChannelData, private val scrollListener: ScrollListener) : DelayedRunner.Callback {
            override fun onTimeout() {
                scrollListener.dialog.actionHandler?.invoke(PlayerChannelSelected(channelData))
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    // Any settle ends a scroll that restorePosition started.
                    val restoring = dialog.scrollPending
                    dialog.scrollPending = false
                    // refresh first item after scrolling
                    dialog.firstVisibleIndex?.let { firstVisibleIndex ->
                        val count = dialog.currentDataSource().count
                        if (count == 0) return
                        val absIndex = firstVisibleIndex % count
                        dialog.programInfo = dialog.currentDataSource().getStream(absIndex)?.programBaseInfo
                        // Landing on the card whose program is streaming returns early, so no
                        // positions change and no selection is sent.
                        if (dialog.programInfo == dialog.zappingFacade.castSelector.getCurrentStream()?.programBaseInfo) {
                            return
                        }
                        // Keeps the card being left in currentPosition and moves lastPosition to
                        // the new card, so later payloads go to the new card.
                        dialog.currentPosition = dialog.lastPosition ?: dialog.currentPosition
                        dialog.lastPosition = firstVisibleIndex
                        // The pin state is reset and pushed to the new card before a selection is
                        // made for it.
                        dialog.castPresenter?.let {
                            it.reset()
                            dialog.notifyItem(it)
                        }
                        if (!restoring) {
                            dialog.scrollSuppressed = true
                        }
                        // If the data source has no channel data at this index, nothing is
                        // scheduled.
                        dialog.currentDataSource().getChannelData(absIndex)?.let { channelData ->
                            dialog.simpleTimer.schedule(250L, ScrollSettledTask(channelData, this))
                        }
                    }
                }
                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    // Goes through the wrapper, so it reaches the outer handler whenever one is
                    // set.
                    dialog.actionHandler?.invoke(ScrollDragging)
                }
            }
        }
    }

    // hands the activity's media controller to the dialog window (API 21+)
    private fun applyMediaController(dialog: Dialog) {
        // Window.setMediaController exists from API 21 only.
        if(androidOSProvider.isAtLeast(21)) {
            val activity = activity
            if (activity != null) {
                // Without a compat controller on the activity, null is passed to the window.
                dialog.window!!.setMediaController(MediaControllerCompat.getMediaController(activity as Activity)?.mediaController as? MediaController)
            }
        }
    }

    /**
     * refresh item at last selected position in adapter
     */
    private fun notifyItem(o: Any?) {
        // Sends a payload-only change to that card; does nothing when lastPosition is null or no
        // adapter is present.
        lastPosition?.let { adapter?.notifyItemChanged(it, o) }
    }

    private fun refreshItemInfo() {
        // Sends only when a program is found for lastPosition.
        lastPosition?.let { index -> currentProgramInfo()?.let { adapter?.notifyItemChanged(index, it) } }
    }

    /**
     * Null when lastPosition is null, the list is empty, or there is no stream at the index; e.g.
     * index 1003 with 8 channels reads stream 3.
     */
    private fun currentProgramInfo(): ProgramBaseInfo? = lastPosition?.let { index ->
        val dataSource = currentDataSource()
        val count = dataSource.count
        if (count == 0) return null
        dataSource.getStream(index % count)?.programBaseInfo
    }

    fun hidePin() {
        castPresenter?.hide()
    }

    fun setPinInputState(pinInputState: PinInputState) {
        castPresenter?.inputState = pinInputState
    }


    /**
     * Without a recycler nothing changes. lastPosition is moved at once, so updates sent during
     * the smooth scroll already target the restored card.
     */
    fun restorePosition() {
        val recyclerView = dialog?.findViewById<RecyclerView>(ViewIds.id.castControllerDialogRecycler)
        if(recyclerView != null) {
            scrollPending = true
            scrollSuppressed = false
            recyclerView.smoothScrollToPosition(currentPosition)
            lastPosition = currentPosition
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops selector callbacks from reaching a recycler whose view is gone.
        zappingFacade.castSelector.setChannelList(null)
    }

    /**
     * Both callbacks rebuild the card list: a selection change passes the new source, and a stream
     * change passes the selector's current one.
     */
    private class ZappingListener(private val view: RecyclerView,
                                  private val adapter: ChannelCardAdapter,
                                  private val dialog: CastControllerDialog) :
            StreamSelectionController.StreamSelectionListener {
        override fun onSelectionChanged(dataSource: ZappingDataSource) {
            dialog.refreshAdapter(view, adapter, dataSource)
        }

        override fun onCurrentStreamChanged(currentStream: ZappingItem) {
            dialog.refreshAdapter(view, adapter, dialog.currentDataSource())
        }
    }
}
