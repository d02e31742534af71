/*
 * Gives resource ids and styleable arrays names under four nested holder classes. Each constant
 * takes its value from the generated R class when its holder class is loaded. The outer class and
 * every holder have a private constructor, so they only group constants and are never
 * instantiated.
 */
package com.lanvonex.core;

import com.quickline.player.R;

/**
 * The app's view ids and styleable attributes, by the names the Kotlin and Java views use.
 */
public final class ViewIds {

    /**
     * Blocks instantiation, since ViewIds only holds nested classes.
     */
    private ViewIds() {
    }

    /**
     * Ids of the progress control's bar and background views.
     */
    public static final class Id {
        public static final int progress_control_progressbar = R.id.progress_control_progressbar;
        public static final int progress_control_background = R.id.progress_control_background;

        private Id() {
        }
    }

    /**
     * Holds the cast dialog list id and the main toolbar id, under a second holder whose name
     * differs from Id only in case.
     */
    public static final class id {
        public static final int castControllerDialogRecycler = R.id.castControllerDialogRecycler;
        public static final int main_toolbar = R.id.main_toolbar;

        private id() {
        }
    }

    /**
     * Ids that the views look up in their inflated layouts, each under the same name as its R.id
     * field.
     */
    public static final class LayoutIds {
        public static final int bufferingView = R.id.bufferingView;
        public static final int castBackgroundImage = R.id.castBackgroundImage;
        public static final int castDialogRoot = R.id.castDialogRoot;
        public static final int castHeader = R.id.castHeader;
        public static final int castPauseButton = R.id.castPauseButton;
        public static final int castPinAlert = R.id.castPinAlert;
        public static final int castPlayerControl = R.id.castPlayerControl;
        public static final int castReceiverIcon = R.id.castReceiverIcon;
        public static final int castReceiverName = R.id.castReceiverName;
        public static final int playerControl = R.id.playerControl;
        public static final int playerControlsButtonClose = R.id.playerControlsButtonClose;
        public static final int playerControlsChannelIcon = R.id.playerControlsChannelIcon;
        public static final int playerControlsHeader = R.id.playerControlsHeader;
        public static final int playerControlsSubtitle = R.id.playerControlsSubtitle;
        public static final int playerControlsTitle = R.id.playerControlsTitle;
        public static final int pointer = R.id.pointer;
        public static final int root = R.id.root;
        public static final int shop_webview = R.id.shop_webview;

        private LayoutIds() {
        }
    }

    /**
     * Each field holds the same array object as its R.styleable field, not a copy, so both names
     * read the same attribute ids.
     */
    public static final class StyleableAttributes {
        public static final int[] SettingsSpinnerView = R.styleable.SettingsSpinnerView;
        public static final int[] SettingsSwitchView = R.styleable.SettingsSwitchView;

        private StyleableAttributes() {
        }
    }
}
