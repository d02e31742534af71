package com.lanvonex.mobile.components.mediaplayer

import com.lanvonex.core.stream.ChannelData

/**
 * A user action on a player control (the full controller, the cast controller and its cards).
 * The control views only report actions; the listener they are given decides what to do.
 */
sealed class PlayerAction

/** Start or resume playback. */
object PlayAction : PlayerAction()

/** Pause playback. */
object PauseAction : PlayerAction()

/** Jump back (30 s on the phone player). */
object RewindAction : PlayerAction()

/** Jump forward (60 s on the phone player). */
object ForwardAction : PlayerAction()

/** Open the audio and subtitle choice. */
object MediaTracksAction : PlayerAction()

/** Close the controller (ends the remote session view). */
object CloseAction : PlayerAction()

/** Dismiss the controller dialog; handled by the dialog itself. */
object PlayerDismiss : PlayerAction()

/** The channel list is being dragged by the user. */
object ScrollDragging : PlayerAction()

/** The youth protection PIN was entered. */
data class PinEntered(val pin: String) : PlayerAction()

/** The channel list settled on another channel. */
data class PlayerChannelSelected(val channelData: ChannelData) : PlayerAction()
