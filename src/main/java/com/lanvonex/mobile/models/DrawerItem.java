/*
 * Maps each navigation drawer entry, identified by its Android menu resource id, to the screen it
 * opens. Every constant overrides both factory methods. The first nine call a content fragment
 * factory and return a null overlay, while HELP, SETTINGS and ACCOUNT call an overlay factory and
 * return a null content fragment. Callers therefore have to check which of the two results is
 * non-null. find turns a selected menu id back into a constant.
 */
package com.lanvonex.mobile.models;

import com.quickline.player.R;
import com.lanvonex.core.util.Tracking;
import com.lanvonex.mobile.components.channel.ChannelsFragment;
import com.lanvonex.mobile.components.factory.ShopFragment;
import com.lanvonex.mobile.components.guide.GuideTabFragment;
import com.lanvonex.mobile.components.help.HelpFragment;
import com.lanvonex.mobile.components.livepreview.LivePreviewFragment;
import com.lanvonex.mobile.components.recording.RecordingsFragment;
import com.lanvonex.mobile.components.settings.SettingsFragment;
import com.lanvonex.mobile.fragments.AccountFragment;
import com.lanvonex.mobile.fragments.BaseFragment;
import com.lanvonex.mobile.fragments.HubFragment;
import com.lanvonex.mobile.fragments.OverlayFragment;
import com.lanvonex.mobile.fragments.TvodFragment;

public enum DrawerItem {
    HIGHLIGHTS(R.id.nav_highlights) {
        @Override
        public BaseFragment getContentFragment() {
            // HIGHLIGHTS, HUBTYPE_RECORDINGS and ON_DEMAND all use HubFragment and differ only in
            // the type number passed. The navigation screen name from Tracking goes along as the
            // second argument.
            return HubFragment.newInstanceForType(1, Tracking.Screen.NAVIGATION.getName());
        }
        @Override
        public OverlayFragment getOverlayFragment() {
            return null;
        }
    },
    CHANNELS(R.id.nav_channels) {
        @Override
        public BaseFragment getContentFragment() {
            return ChannelsFragment.newInstance();
        }
        @Override
        public OverlayFragment getOverlayFragment() {
            return null;
        }
    }, LIVE_PREVIEW(R.id.nav_live_preview) {
        @Override
        public BaseFragment getContentFragment() {
            return LivePreviewFragment.newInstance();
        }
        @Override
        public OverlayFragment getOverlayFragment() {
            return null;
        }
    }, GUIDE(R.id.nav_guide) {
        @Override
        public BaseFragment getContentFragment() {
            return GuideTabFragment.newInstance();
        }
        @Override
        public OverlayFragment getOverlayFragment() {
            return null;
        }
    }, RECORDINGS(R.id.nav_recordings) {
        @Override
        public BaseFragment getContentFragment() {
            return RecordingsFragment.newInstance();
        }
        @Override
        public OverlayFragment getOverlayFragment() {
            return null;
        }
    }, HUBTYPE_RECORDINGS(R.id.nav_hubtype_recordings) {
        @Override
        public BaseFragment getContentFragment() {
            return HubFragment.newInstanceForType(5, Tracking.Screen.NAVIGATION.getName());
        }
        @Override
        public OverlayFragment getOverlayFragment() {
            return null;
        }
    }, ON_DEMAND(R.id.nav_avod) {
        @Override
        public BaseFragment getContentFragment() {
            return HubFragment.newInstanceForType(2, Tracking.Screen.NAVIGATION.getName());
        }
        @Override
        public OverlayFragment getOverlayFragment() {
            return null;
        }
    }, TVOD(R.id.nav_tvod) {
        @Override
        public BaseFragment getContentFragment() {
            return TvodFragment.newInstance();
        }
        @Override
        public OverlayFragment getOverlayFragment() {
            return null;
        }
    }, SHOP(R.id.nav_shop) {
        @Override
        public BaseFragment getContentFragment() {
            // Constructs the fragment directly rather than through a static factory, so every call
            // yields a separate instance and nothing is cached.
            return new ShopFragment();
        }
        @Override
        public OverlayFragment getOverlayFragment() {
            return null;
        }
    }, HELP(R.id.nav_help) {
        // Overlay-only entry: content is null and the help screen comes from the overlay factory.
        @Override
        public OverlayFragment getOverlayFragment() {
            return HelpFragment.newInstance();
        }
        @Override
        public BaseFragment getContentFragment() {
            return null;
        }
    }, SETTINGS(R.id.nav_settings) {
        @Override
        public OverlayFragment getOverlayFragment() {
            return SettingsFragment.newInstance();
        }
        @Override
        public BaseFragment getContentFragment() {
            return null;
        }
    }, ACCOUNT(R.id.nav_account) {
        @Override
        public OverlayFragment getOverlayFragment() {
            return AccountFragment.newInstance();
        }
        @Override
        public BaseFragment getContentFragment() {
            return null;
        }
    };

    /**
     * Menu resource id compared by find; public and final, so it is read directly.
     */
    public final int id;

    DrawerItem(int id) {
        this.id = id;
    }

    /**
     * Null for the overlay-only entries HELP, SETTINGS and ACCOUNT.
     */
    public abstract BaseFragment getContentFragment();

    /**
     * Null for every entry except HELP, SETTINGS and ACCOUNT.
     */
    public abstract OverlayFragment getOverlayFragment();

    /**
     * Scans the constants linearly in declaration order and returns the first whose id matches. An
     * id matching no constant falls back to CHANNELS instead of null. Callers therefore never get
     * null, but they cannot tell an unknown id from a real CHANNELS selection.
     */
    public static DrawerItem find(int id) {
        for (DrawerItem item : values()) {
            if (item.id == id) {
                return item;
            }
        }
        return CHANNELS;
    }
}
