/*
 * Finds the first MobilePlayerFragment among the activity's top-level fragments and returns the
 * cid of its current channel. Fragments nested inside other fragments are not searched.
 */
package com.lanvonex.mobile.fragments;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.Fragment;

import com.lanvonex.core.stream.ChannelData;

/** Test helper: the channel the phone's player screen holds as current. */
public final class PlayerPeek {
    private PlayerPeek() {
    }

    public static String currentChannel(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MobilePlayerFragment) {
                ChannelData channel = ((MobilePlayerFragment) fragment).getCurrentChannel();
                // Null comes back both when no player fragment is found and when the player has no
                // current channel, so callers cannot tell these cases apart.
                return channel == null ? null : channel.getCid();
            }
        }
        return null;
    }
}
