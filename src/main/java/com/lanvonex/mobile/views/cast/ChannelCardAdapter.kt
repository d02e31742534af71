/*
 * Feeds a RecyclerView of cast controller cards from a zapping data source. When there is more
 * than one stream, the list scrolls endlessly: it reports Int.MAX_VALUE items and maps each
 * position back to a stream with position modulo count. A full bind turns a stream's program info
 * into a stream info view state and wires the card's callbacks and its holder's recording
 * presenter. A bind with payloads updates only the parts named by each payload's type. One youth
 * PIN view reference is shared across cards and moves to whichever card last received a
 * YouthPinPresenter payload.
 */
package com.lanvonex.mobile.views.cast

import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.lanvonex.core.R
import com.lanvonex.core.component.player.PlayerControlsViewState
import com.lanvonex.core.component.player.StreamInfoViewState
import com.lanvonex.core.component.pin.YouthPinPresenter
import com.lanvonex.core.model.ProgramBaseInfo
import com.lanvonex.core.util.Tracking
import com.lanvonex.core.views.NormalizedAdCues
import com.lanvonex.core.views.ViewProgress
import com.lanvonex.mobile.components.mediaplayer.PlayerAction
import com.lanvonex.mobile.components.recording.ProgramRecordingPresenter
import com.lanvonex.mobile.views.YouthPinProtectionView
import com.lanvonex.mobile.views.zapping.PlayerStateMapper
import com.lanvonex.mobile.views.zapping.source.ZappingDataSource
import javax.inject.Provider

class ChannelCardAdapter(
        var zappingDataSource: ZappingDataSource,
        private val imageBaseUrl: String,
        private val streamQuality: Int,
        private val programBaseInfoMapper: PlayerStateMapper,
        private val castDeviceName: CharSequence,
        private val recordingPresenterProvider: Provider<ProgramRecordingPresenter>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Points to the PIN input of the card that most recently got a YouthPinPresenter payload; the
     * previous one is hidden and detached before switching.
     */
    private var youthPinView: YouthPinProtectionView? = null
    /**
     * This is 2^30 - 1, roughly half of Int.MAX_VALUE, so the start position leaves room to scroll
     * far in both directions.
     */
    private val loopOffset = 1_073_741_823

    var playerStateListener: ((PlayerAction) -> Unit)? = null
    var touchListener: View.OnTouchListener? = null
    var scrollEndCallback: (() -> Unit)? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = bindCard(holder as CardViewHolder, position)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) = bindCardPayloads(holder as CardViewHolder, position, payloads)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = createHolder(parent, viewType)

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) = unbindCard(holder as CardViewHolder)

    // First position of a full cycle near the middle, so the endless list can scroll both ways
    fun getStartPosition(): Int {
        // With 10 streams: 1073741823 % 10 = 3, so the start is 1073741820, which maps to stream
        // index 0.
        val dataSourceSize = zappingDataSource.getCount()
        return when {
            dataSourceSize <= 1 -> 0
            else -> loopOffset - loopOffset % dataSourceSize
        }
    }

    fun createHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val viewGroup = parent.context
        // viewType is not used; every holder wraps a new CastFullControllerView.
        val itemView: View = CastFullControllerView(viewGroup)
        return CardViewHolder(itemView, recordingPresenterProvider)
    }

    // More than one card loops endlessly; positions wrap around the data source
    override fun getItemCount(): Int {
        val cardsCount: Int = zappingDataSource.getCount()
        return when {
            // With zero or one card the exact count is returned and nothing loops.
            cardsCount <= 1 -> cardsCount
            else -> Int.MAX_VALUE
        }
    }

    fun bindCard(holder: CardViewHolder, position: Int) {
        holder.recordingPresenter.setButtonView(holder.cardView)
        // With 10 streams, position 1073741823 maps to index 3.
        val program = zappingDataSource.getStream(position % zappingDataSource.getCount())
        // When the stream is null, the card's info and program provider are not updated, but
        // callbacks and refresh still run.
        if (program != null) {
            holder.cardView.setStreamInfoViewStateWithTitle(createPlayerParams(program.programBaseInfo))
            holder.recordingPresenter.setProgramProvider(program)
        }
        holder.cardView.setCallbacks(playerStateListener, touchListener, scrollEndCallback, createCastPlayerTracker(holder))
        holder.recordingPresenter.refresh()
    }

    fun unbindCard(holder: CardViewHolder) {
        // onViewRecycled delegates here, so the base implementation is called from this method.
        super.onViewRecycled(holder)
        // Detaches the listeners so a recycled card no longer reports to them.
        holder.cardView.setCallbacks(null, null, null, null)
        holder.recordingPresenter.clearView()
    }

    private fun createPlayerParams(info: ProgramBaseInfo): StreamInfoViewState {
        val imageUrl = getImageUrl(info)?.let { Uri.parse(it) }
        val state = programBaseInfoMapper.createPlayerState(info, false)
        // Keeps the mapped title, subtitle, icon, overlay and cid, and replaces the image URL, the
        // flag, the stream quality and the device name with this adapter's values.
        return state.copy(state.title, state.subTitle, state.iconUrl, imageUrl, true,
                streamQuality, state.backgroundOverlayResourceDrawable, castDeviceName, state.cid)
    }

    fun bindCardPayloads(holder: CardViewHolder, position: Int, payloads: MutableList<Any>) {
        if (!payloads.isEmpty()) {
            val view = holder.cardView as CastFullControllerView
            // Callbacks are wired again on each partial bind, including a fresh tracker lambda.
            view.setCallbacks(playerStateListener, touchListener, scrollEndCallback, createCastPlayerTracker(holder))
            for (subPayload in payloads) {
                // Payloads of any other type are skipped.
                when (subPayload) {
                    is NormalizedAdCues -> view.setNormalizedAdCues(subPayload)
                    is ViewProgress -> view.setProgressViewState(subPayload)
                    is PlayerControlsViewState -> view.setPlayerControlsViewState(subPayload)
                    is StreamInfoViewState -> view.setStreamInfoViewStateWithTitle(subPayload)
                    is PlayerCallback -> view.setPlayerActionListener(subPayload.callback)
                    is ProgramBaseInfo -> view.setStreamInfoViewStateWithTitle(createPlayerParams(subPayload))
                    is YouthPinPresenter -> {
                        youthPinView?.hidePinView()
                        youthPinView?.setYouthPinPresenter(null)
                        youthPinView = view.findViewById(R.id.castYouthPinInput)
                        youthPinView?.setYouthPinPresenter(subPayload)
                        // The presenter is started only after it is attached to the new PIN view.
                        subPayload.start()
                    }
                }
            }
            // Runs once after all payloads are applied.
            holder.recordingPresenter.refresh()
        } else {
            // With no payloads, RecyclerView.Adapter's base method calls the two-argument
            // onBindViewHolder, which does a full bindCard.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    private fun getImageUrl(info: ProgramBaseInfo): String? {
        return info.getDetailImageUrl(imageBaseUrl, "480x270")
    }
    class CardViewHolder constructor(view: View, recordingPresenterProvider: Provider<ProgramRecordingPresenter>) : RecyclerView.ViewHolder(view) {
        val cardView = view as CastFullControllerView
        /**
         * Taken from the provider once when the holder is created, then reused for every bind of
         * that holder.
         */
        val recordingPresenter = recordingPresenterProvider.get()
    }

    private fun createCastPlayerTracker(holder: CardViewHolder): () -> Unit {
        return {
            // Captures the holder, so the click goes to that card's recording presenter, tagged
            // with the CAST_PLAYER screen name.
            holder.recordingPresenter.onRecordingButtonClicked(Tracking.Screen.CAST_PLAYER.name)
        }
    }

    /**
     * Wraps a possibly null player action callback so it can travel as a payload and be matched by
     * type in bindCardPayloads.
     */
    class PlayerCallback(val callback: ((PlayerAction) -> Unit)?)
}
