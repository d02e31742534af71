package com.lanvonex.mobile.playerview;

/**
 * How the player is laid out on the main screen; PlayerModule picks the phone or the tablet
 * strategy by the tablet_ui resource.
 */
public interface PlayerViewStrategy {
}
