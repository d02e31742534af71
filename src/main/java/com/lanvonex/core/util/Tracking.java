/*
 * Defines the fixed set of analytics event names as static TrackingObject constants, grouped into
 * Screen, UserActions and PlaybackEvents. A TrackingObject is a name plus an enabled flag that
 * defaults to true, and some constants are switched off at class initialisation with a chained
 * setEnabled(false). Screen subclasses create child objects named after the parent plus a
 * "/suffix". Every type is Parcelable: it writes its own name and flag first and its children
 * after, in a fixed order that the Parcel constructors read back.
 */
package com.lanvonex.core.util;

import android.os.Parcel;
import android.os.Parcelable;

public class Tracking {

    /**
     * Instances are mutable and the constants below are shared statics. Calling setEnabled on one
     * of them changes it for every user in the process.
     */
    public static class TrackingObject implements Parcelable {
        private String name;
        private boolean enabled = true;

        /**
         * Reads in the same order that writeToParcel writes: the name string, then one byte, where
         * any non-zero value means enabled.
         */
        protected TrackingObject(Parcel in) {
            name = in.readString();
            enabled = in.readByte() != 0;
        }

        public TrackingObject(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        /**
         * Returns this so that a constant can be declared and disabled in one expression, as
         * PROGRAM_INFO is.
         */
        public TrackingObject setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public boolean isEnabled() {
            return enabled;
        }

        /**
         * @deprecated All use sites should be replaced with an explicit call to .getName()
         */
        @Deprecated
        @Override
        public String toString() {
            // Because this returns the bare name, concatenating a string with a TrackingObject
            // yields the event name, e.g. "" + Screen.GUIDE gives "guide".
            return name;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so the content flags are 0.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            // The flag is stored as a single byte, 1 or 0, which the Parcel constructor turns back
            // into a boolean. Subclasses call this method first and append their children after
            // it.
            dest.writeByte((byte) (enabled ? 1 : 0));
        }

        /**
         * Unparcelling always constructs a new object, and equals is not overridden. A
         * TrackingObject that has crossed a Parcel is therefore never equal to the static constant
         * it came from, so compare by getName().
         */
        public static final Parcelable.Creator<TrackingObject> CREATOR = new Parcelable.Creator<TrackingObject>() {
            @Override
            public TrackingObject createFromParcel(Parcel source) {
                return new TrackingObject(source);
            }

            @Override
            public TrackingObject[] newArray(int size) {
                // Standard Parcelable array factory; the array elements start out null.
                return new TrackingObject[size];
            }
        };
    }

    /**
     * Screen-level event names. Fields typed as a subclass expose their child events, while a
     * field declared as plain TrackingObject hides them.
     */
    public static class Screen {
        public static final TrackingObject AVOD = new TrackingObject("avod");
        public static final TrackingObject TVOD = new TrackingObject("tvod");
        public static final TrackingObject TVOD_ALL_MOVIES = new TrackingObject("tvod_all_movies");
        public static final TrackingObject TVOD_MY_MOVIES = new TrackingObject("tvod_my_movies");
        public static final TrackingObject CHANNEL_LIST = new TrackingObject("channel_list");
        /**
         * Gets the children "login/success" and "login/failure". The other five sign-in screens
         * below follow the same pattern, e.g. "signup/failure".
         */
        public static final SuccessFailureScreen LOGIN = new SuccessFailureScreen("login");
        public static final SuccessFailureScreen SIGNUP = new SuccessFailureScreen("signup");
        public static final SuccessFailureScreen FACEBOOK_LOGIN = new SuccessFailureScreen("facebook_login");
        public static final SuccessFailureScreen FACEBOOK_SIGNUP = new SuccessFailureScreen("facebook_signup");
        public static final SuccessFailureScreen GOOGLE_LOGIN = new SuccessFailureScreen("google_login");
        public static final SuccessFailureScreen GOOGLE_SIGNUP = new SuccessFailureScreen("google_signup");
        /**
         * Disabled at declaration, so isEnabled() reports false. The same holds for SEARCH,
         * TVPLAYER, EDIT_FAVORITES, DRILLDOWN, HUB, MOBILE_PLAYER and CAST_PLAYER.
         */
        public static final TrackingObject PROGRAM_INFO = new TrackingObject("program_info").setEnabled(false);
        public static final TrackingObject RECORDINGS = new TrackingObject("recordings");
        public static final TrackingObject PREVIEW = new TrackingObject("preview");
        public static final TrackingObject GUIDE = new TrackingObject("guide");
        /**
         * Typed as ShopScreen so that callers can reach SHOP.purchase, which is named
         * "shop/purchase".
         */
        public static final ShopScreen SHOP = new ShopScreen("shop");
        /**
         * Built as a ShopScreen, so a "usage_budget/purchase" child exists. The declared
         * TrackingObject type means callers must cast to reach it.
         */
        public static final TrackingObject USAGE_BUDGET = new ShopScreen("usage_budget");
        /**
         * The slash is part of this plain name; no child objects are created for it.
         */
        public static final TrackingObject LOGOUT_COMPLETE = new TrackingObject("logout/complete");
        public static final TrackingObject SEARCH = new TrackingObject("search").setEnabled(false);
        /**
         * Its children are "ad/impression_banner" and "ad/impression_interstitial".
         */
        public static final AdScreen AD = new AdScreen("ad");
        public static final TrackingObject MY_ACCOUNT = new TrackingObject("myaccount");
        /**
         * Its children are "help/help", "help/rate", "help/like" and "help/sendfeedback".
         */
        public static final HelpScreen HELP = new HelpScreen("help");
        /**
         * Its children are "settings/bitratewlan" and "settings/bitratemobile".
         */
        public static final SettingsScreen SETTINGS = new SettingsScreen("settings");
        public static final TrackingObject ZAP = new TrackingObject("zap");
        public static final TrackingObject PIN = new TrackingObject("pin");
        public static final TrackingObject TV_INPUT_FRAMEWORK = new TrackingObject("tv_input_framework");
        public static final TrackingObject CHROMECAST_ICON = new TrackingObject("chromecast_icon");
        /**
         * Indicates that the app is trying to recover after a streaming endpoint/stream interruption
         */
        public static final TrackingObject RECOVERING_FROM_DISCONNECT = new TrackingObject("recovering_from_disconnect");
        public static final TrackingObject NAVIGATION = new TrackingObject("navigation");
        /**
         * This refers to a deep link into the app
         */
        public static final TrackingObject DEEP_LINK = new TrackingObject("deep_link");
        /**
         * This indicates that the app was resumed i.e. not started from scratch.
         */
        public static final TrackingObject RESUME = new TrackingObject("resume");
        public static final TrackingObject TVPLAYER = new TrackingObject("tvplayer").setEnabled(false);
        public static final TrackingObject EDIT_FAVORITES = new TrackingObject("edit_favorites").setEnabled(false);
        /**
         * Indicates that the app is trying to recover after a DRM Exception
         */
        public static final TrackingObject RECOVERING_FROM_DRM_EXCEPTION = new TrackingObject("recovering_from_drm_exception");
        public static final TrackingObject HIGHLIGHTS = new TrackingObject("highlights");
        public static final TrackingObject DRILLDOWN = new TrackingObject("drilldown").setEnabled(false);
        public static final TrackingObject HUB = new TrackingObject("hub").setEnabled(false);
        public static final TrackingObject CONTINUOUS_RECALL = new TrackingObject("continuous_recall");
        public static final TrackingObject ONBOARDING = new TrackingObject("onboarding");

        public static final TrackingObject MOBILE_PLAYER = new TrackingObject("mobile_player").setEnabled(false);
        public static final TrackingObject CAST_PLAYER = new TrackingObject("cast_player").setEnabled(false);

        public static final TrackingObject TELETEXT = new TrackingObject("teletext");

        /**
         * A plain name despite the hub_ prefix. It is not a child of HUB, and HUB's disabled flag
         * does not apply to it.
         */
        public static final TrackingObject HUB_TYPE_RECORDINGS = new TrackingObject("hub_type_recordings");

        /**
         * A screen with paired outcomes. success and failure are separate TrackingObjects, each
         * enabled by default whatever the parent's flag is.
         */
        public static class SuccessFailureScreen extends TrackingObject {
            /**
             * These fields are public and non-final, and the Parcel constructor replaces them with
             * freshly read objects.
             */
            public TrackingObject success;
            public TrackingObject failure;

            /**
             * Package-private, so new instances can only be made inside com.lanvonex.core.util.
             */
            SuccessFailureScreen(String name) {
                super(name);
                this.success = new TrackingObject(name + "/success");
                this.failure = new TrackingObject(name + "/failure");
            }

            protected SuccessFailureScreen(Parcel in) {
                super(in);
                // Reads the children after the base name and flag, in the same order that
                // writeToParcel writes them. readParcelable finds TrackingObject.CREATOR from the
                // class name that writeParcelable stored.
                this.success = in.readParcelable(TrackingObject.class.getClassLoader());
                this.failure = in.readParcelable(TrackingObject.class.getClassLoader());
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                super.writeToParcel(dest, flags);
                // The order must stay base fields, then success, then failure. Changing it without
                // changing the Parcel constructor would swap the children on read.
                dest.writeParcelable(this.success, flags);
                dest.writeParcelable(this.failure, flags);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * readParcelable uses this for a SuccessFailureScreen, so the child objects are read
             * back through the subclass Parcel constructor.
             */
            public static final Parcelable.Creator<SuccessFailureScreen> CREATOR = new Parcelable.Creator<SuccessFailureScreen>() {
                @Override
                public SuccessFailureScreen createFromParcel(Parcel source) {
                    return new SuccessFailureScreen(source);
                }

                @Override
                public SuccessFailureScreen[] newArray(int size) {
                    return new SuccessFailureScreen[size];
                }
            };
        }

        public static class HelpScreen extends TrackingObject {
            public TrackingObject help;
            public TrackingObject rate;
            public TrackingObject like;
            public TrackingObject sendFeedback;

            /**
             * Package-private like the other subclass constructors, so only this package can
             * create new screens of this kind.
             */
            HelpScreen(String name) {
                super(name);
                this.help = new TrackingObject(name + "/help");
                this.rate = new TrackingObject(name + "/rate");
                this.like = new TrackingObject(name + "/like");
                this.sendFeedback = new TrackingObject(name + "/sendfeedback");
            }

            /**
             * Reads help, rate, like and sendFeedback in the order that writeToParcel writes them.
             */
            protected HelpScreen(Parcel in) {
                super(in);
                this.help = in.readParcelable(TrackingObject.class.getClassLoader());
                this.rate = in.readParcelable(TrackingObject.class.getClassLoader());
                this.like = in.readParcelable(TrackingObject.class.getClassLoader());
                this.sendFeedback = in.readParcelable(TrackingObject.class.getClassLoader());
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                super.writeToParcel(dest, flags);
                dest.writeParcelable(this.help, flags);
                dest.writeParcelable(this.rate, flags);
                dest.writeParcelable(this.like, flags);
                dest.writeParcelable(this.sendFeedback, flags);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Parcelable.Creator<HelpScreen> CREATOR = new Parcelable.Creator<HelpScreen>() {
                @Override
                public HelpScreen createFromParcel(Parcel source) {
                    return new HelpScreen(source);
                }

                @Override
                public HelpScreen[] newArray(int size) {
                    return new HelpScreen[size];
                }
            };
        }

        public static class SettingsScreen extends TrackingObject {
            public TrackingObject wlanBitrate;
            public TrackingObject mobileBitrate;

            SettingsScreen(String name) {
                super(name);
                this.wlanBitrate = new TrackingObject(name + "/bitratewlan");
                this.mobileBitrate = new TrackingObject(name + "/bitratemobile");
            }

            protected SettingsScreen(Parcel in) {
                super(in);
                // The children come back WLAN first, then mobile, matching writeToParcel.
                this.wlanBitrate = in.readParcelable(TrackingObject.class.getClassLoader());
                this.mobileBitrate = in.readParcelable(TrackingObject.class.getClassLoader());
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                super.writeToParcel(dest, flags);
                dest.writeParcelable(this.wlanBitrate, flags);
                dest.writeParcelable(this.mobileBitrate, flags);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Parcelable.Creator<SettingsScreen> CREATOR = new Parcelable.Creator<SettingsScreen>() {
                @Override
                public SettingsScreen createFromParcel(Parcel source) {
                    return new SettingsScreen(source);
                }

                @Override
                public SettingsScreen[] newArray(int size) {
                    return new SettingsScreen[size];
                }
            };
        }

        /**
         * Has a single child named "purchase"; USAGE_BUDGET also uses this type.
         */
        public static class ShopScreen extends TrackingObject {
            public TrackingObject purchase;

            ShopScreen(String name) {
                super(name);
                this.purchase = new TrackingObject(name + "/purchase");
            }

            protected ShopScreen(Parcel in) {
                super(in);
                // Reads the single purchase child right after the base name and flag.
                this.purchase = in.readParcelable(TrackingObject.class.getClassLoader());
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                super.writeToParcel(dest, flags);
                dest.writeParcelable(this.purchase, flags);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Parcelable.Creator<ShopScreen> CREATOR = new Parcelable.Creator<ShopScreen>() {
                @Override
                public ShopScreen createFromParcel(Parcel source) {
                    return new ShopScreen(source);
                }

                @Override
                public ShopScreen[] newArray(int size) {
                    return new ShopScreen[size];
                }
            };
        }

        public static class AdScreen extends TrackingObject {
            public TrackingObject bannerImpression;
            public TrackingObject interstitialImpression;

            AdScreen(String name) {
                super(name);
                this.bannerImpression = new TrackingObject(name + "/impression_banner");
                this.interstitialImpression = new TrackingObject(name + "/impression_interstitial");
            }

            protected AdScreen(Parcel in) {
                super(in);
                this.bannerImpression = in.readParcelable(TrackingObject.class.getClassLoader());
                // The banner impression is read before the interstitial one, in writeToParcel's
                // order.
                this.interstitialImpression = in.readParcelable(TrackingObject.class.getClassLoader());
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                super.writeToParcel(dest, flags);
                dest.writeParcelable(this.bannerImpression, flags);
                dest.writeParcelable(this.interstitialImpression, flags);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Parcelable.Creator<AdScreen> CREATOR = new Parcelable.Creator<AdScreen>() {
                @Override
                public AdScreen createFromParcel(Parcel source) {
                    return new AdScreen(source);
                }

                @Override
                public AdScreen[] newArray(int size) {
                    return new AdScreen[size];
                }
            };
        }
    }

    /**
     * PurchaseSubscriber passes ERROR from here as the action, alongside
     * PlaybackEvents.SUBSCRIPTION_RETRIED, for each retry.
     */
    public static class UserActions {
        public static final TrackingObject WATCH = new TrackingObject("watch");
        /**
         * Shares the name "set" with PlaybackEvents.SET, and RECORDINGS here shares "recordings"
         * with Screen.RECORDINGS. These are distinct objects, so only a name comparison treats
         * them as the same.
         */
        public static final TrackingObject SET = new TrackingObject("set");
        public static final TrackingObject REMOVE = new TrackingObject("remove");
        public static final TrackingObject ERROR = new TrackingObject("error");
        public static final TrackingObject ZAPI_ERROR = new TrackingObject("zapi_error");
        public static final TrackingObject OPEN_PROGRAM_INFO = new TrackingObject("openProgramInfo");
        public static final TrackingObject RECORDINGS = new TrackingObject("recordings");
        public static final TrackingObject CASTING = new TrackingObject("casting");
        public static final TrackingObject OPEN_PAGE = new TrackingObject("openPage");
        public static final TrackingObject ADVERTISING = new TrackingObject("advertising");
    }

    /**
     * Playback and content events. TVOD and AVOD reuse the Screen names "tvod" and "avod" as
     * separate instances.
     */
    public static class PlaybackEvents {
        public static final TrackingObject TVOD = new TrackingObject("tvod");
        public static final TrackingObject AVOD = new TrackingObject("avod");
        public static final TrackingObject LIVE = new TrackingObject("live");
        public static final TrackingObject RECALL = new TrackingObject("recall");
        /**
         * Playing or trying to play a PVR recording
         */
        public static final TrackingObject PVR = new TrackingObject("pvr");
        public static final TrackingObject CHROMECAST = new TrackingObject("chromecast");
        public static final TrackingObject EXO_PLAYER = new TrackingObject("exoPlayer");
        /**
         * Tracked by PurchaseSubscriber.handlePurchase with a label of "sku:" followed by the SKU.
         */
        public static final TrackingObject SUBSCRIPTION_RETRIED = new TrackingObject("subscriptionRetried");
        /**
         * The user sets a recording or a reminder for a program
         */
        public static final TrackingObject SET = new TrackingObject("set");
        /**
         * The user unsets (deletes) a recording or a reminder for a program
         */
        public static final TrackingObject UNSET = new TrackingObject("unset");
        /**
         * The user sets a recording series for a program
         */
        public static final TrackingObject SET_SERIES = new TrackingObject("set_series");
        /**
         * The user unsets a recording series for a program
         */
        public static final TrackingObject UNSET_SERIES = new TrackingObject("unset_series");
        public static final TrackingObject START_CASTING = new TrackingObject("startCasting");
        public static final TrackingObject START = new TrackingObject("start");
        public static final TrackingObject SKIP = new TrackingObject("skip");
        public static final TrackingObject COMPLETE = new TrackingObject("complete");
    }

}
