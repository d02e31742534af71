package com.lanvonex.mobile.playerview;

/**
 * Player layout for tablets (tablet_ui).
 */
public class TabletPlayerViewStrategy implements PlayerViewStrategy {
}
