/*
 * Immutable value holding what the stream info area shows: title, subtitle, logo and background
 * URIs, blur and overlay settings, the cast device name and a cid. It is built either with every
 * value or through the mask constructor, and copy and copy$default derive new instances that keep
 * selected current values. Equality, hashing and toString cover all nine fields.
 */
package com.lanvonex.core.component.player;

import android.net.Uri;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StreamInfoViewState {
    private final String title;
    private final String subTitle;
    private final Uri iconUrl;
    private final Uri backgroundUrl;
    private final boolean blurBackground;
    private final int backgroundOverlayColor;
    private final int backgroundOverlayResourceDrawable;
    /**
     * A CharSequence, so equality depends on the concrete type's equals; a String and another
     * sequence type holding the same text are not guaranteed to compare equal.
     */
    private final CharSequence castDeviceName;
    private final String cid;

    /**
     * No null checks, so every reference field may be null.
     */
    public StreamInfoViewState(String title, String subTitle, Uri iconUrl, Uri backgroundUrl, boolean blurBackground, int backgroundOverlayColor, int backgroundOverlayResourceDrawable, CharSequence castDeviceName, String cid) {
        this.title = title;
        this.subTitle = subTitle;
        this.iconUrl = iconUrl;
        this.backgroundUrl = backgroundUrl;
        this.blurBackground = blurBackground;
        this.backgroundOverlayColor = backgroundOverlayColor;
        this.backgroundOverlayResourceDrawable = backgroundOverlayResourceDrawable;
        this.castDeviceName = castDeviceName;
        this.cid = cid;
    }

    // Applies the default values for the parameters flagged in mask.
    public StreamInfoViewState(String title, String subTitle, Uri iconUrl, Uri backgroundUrl, boolean blurBackground, int backgroundOverlayColor, int backgroundOverlayResourceDrawable, CharSequence castDeviceName, String cid, int mask, DefaultConstructorMarker marker) {
        // Bits 1, 2 and 4 have no defaults, so title, subTitle and iconUrl always pass through.
        // Bit 8 sets backgroundUrl to null, 0x10 sets blurBackground to true, 0x20 and 0x40 zero
        // the overlay color and drawable, and 0x80 and 0x100 null the cast device name and cid.
        // Mask 0x10, for instance, keeps everything but forces blurring.
        this(title, subTitle, iconUrl, (mask & 8) != 0 ? null : backgroundUrl, (mask & 0x10) != 0 ? true : blurBackground,
                (mask & 0x20) != 0 ? 0 : backgroundOverlayColor, (mask & 0x40) != 0 ? 0 : backgroundOverlayResourceDrawable,
                (mask & 0x80) != 0 ? null : castDeviceName, (mask & 0x100) != 0 ? null : cid);
    }

    public final String getTitle() {
        return title;
    }

    public final String getSubTitle() {
        return subTitle;
    }

    public final Uri getIconUrl() {
        return iconUrl;
    }

    public final Uri getBackgroundUrl() {
        return backgroundUrl;
    }

    public final boolean getBlurBackground() {
        return blurBackground;
    }

    public final int getBackgroundOverlayColor() {
        return backgroundOverlayColor;
    }

    public final int getBackgroundOverlayResourceDrawable() {
        return backgroundOverlayResourceDrawable;
    }

    public final CharSequence getCastDeviceName() {
        return castDeviceName;
    }

    public final String getCid() {
        return cid;
    }

    // Copies the state, keeping the current values for the parameters flagged in mask.
    public static StreamInfoViewState copy$default(StreamInfoViewState state, String title, String subTitle, Uri iconUrl, Uri backgroundUrl, boolean blurBackground, int backgroundOverlayColor, int backgroundOverlayResourceDrawable, CharSequence castDeviceName, String cid, int mask, Object marker) {
        // Each of the nine parameters has a bit in declaration order, from 1 for title to 0x100
        // for cid; a set bit takes the value from state instead of the argument. Mask 0x17F keeps
        // every field except castDeviceName, so only the passed device name changes.
        return state.copy((mask & 1) != 0 ? state.title : title, (mask & 2) != 0 ? state.subTitle : subTitle,
                (mask & 4) != 0 ? state.iconUrl : iconUrl, (mask & 8) != 0 ? state.backgroundUrl : backgroundUrl,
                (mask & 0x10) != 0 ? state.blurBackground : blurBackground,
                (mask & 0x20) != 0 ? state.backgroundOverlayColor : backgroundOverlayColor,
                (mask & 0x40) != 0 ? state.backgroundOverlayResourceDrawable : backgroundOverlayResourceDrawable,
                (mask & 0x80) != 0 ? state.castDeviceName : castDeviceName, (mask & 0x100) != 0 ? state.cid : cid);
    }

    /**
     * Always returns a new instance and leaves the original unchanged.
     */
    public final StreamInfoViewState copy(String title, String subTitle, Uri iconUrl, Uri backgroundUrl, boolean blurBackground, int backgroundOverlayColor, int backgroundOverlayResourceDrawable, CharSequence castDeviceName, String cid) {
        return new StreamInfoViewState(title, subTitle, iconUrl, backgroundUrl, blurBackground, backgroundOverlayColor, backgroundOverlayResourceDrawable, castDeviceName, cid);
    }

    @Override
    public boolean equals(Object o) {
        // The same instance returns true; otherwise all nine fields must match, with references
        // compared through Intrinsics.areEqual so that nulls compare equal, and primitives
        // compared with ==.
        if (this != o) {
            if (o instanceof StreamInfoViewState) {
                StreamInfoViewState other = (StreamInfoViewState) o;
                if (Intrinsics.areEqual(title, other.title) && Intrinsics.areEqual(subTitle, other.subTitle)
                        && Intrinsics.areEqual(iconUrl, other.iconUrl) && Intrinsics.areEqual(backgroundUrl, other.backgroundUrl)
                        && blurBackground == other.blurBackground
                        && backgroundOverlayColor == other.backgroundOverlayColor
                        && backgroundOverlayResourceDrawable == other.backgroundOverlayResourceDrawable
                        && Intrinsics.areEqual(castDeviceName, other.castDeviceName)
                        && Intrinsics.areEqual(cid, other.cid)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the fields in equals order with multiplier 31; null gives 0, blurBackground
        // gives 1 or 0, and the two ints are added as they are, with overflow wrapping. Equal
        // states therefore hash equally.
        int result = (title != null ? title.hashCode() : 0) * 31;
        result = (result + (subTitle != null ? subTitle.hashCode() : 0)) * 31;
        result = (result + (iconUrl != null ? iconUrl.hashCode() : 0)) * 31;
        result = (result + (backgroundUrl != null ? backgroundUrl.hashCode() : 0)) * 31;
        result = (result + (blurBackground ? 1 : 0)) * 31;
        result = (result + backgroundOverlayColor) * 31;
        result = (result + backgroundOverlayResourceDrawable) * 31;
        result = (result + (castDeviceName != null ? castDeviceName.hashCode() : 0)) * 31;
        return result + (cid != null ? cid.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The printed name is PlayerControlStreamInfoViewState, not the class name, so logs show
        // that prefix.
        return new StringBuilder().append("PlayerControlStreamInfoViewState(title=").append(title).append(", subTitle=")
                .append(subTitle).append(", iconUrl=").append(iconUrl).append(", backgroundUrl=").append(backgroundUrl)
                .append(", blurBackground=").append(blurBackground).append(", backgroundOverlayColor=").append(backgroundOverlayColor)
                .append(", backgroundOverlayResourceDrawable=").append(backgroundOverlayResourceDrawable).append(", castDeviceName=").append(castDeviceName)
                .append(", cid=").append(cid).append(")").toString();
    }
}
