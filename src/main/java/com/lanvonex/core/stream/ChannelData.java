/*
 * Wraps a Channel with the connectivity state and logo base URL needed to present it. The Builder
 * supplies the ConnectivityProvider and the session's logo base URL. It fills the id, cid,
 * recording flag and favorite order from the channel through the defaults-mask constructor.
 * getDisplayTitle, getLogoUri and getLogoToken all start at getBestQuality, which picks an
 * available HD quality before any other available quality, while getThumbnailUrl needs only the
 * cid.
 */
package com.lanvonex.core.stream;

import android.net.Uri;

import com.google.common.collect.ImmutableList;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.model.Availability;
import com.lanvonex.core.model.Channel;
import com.lanvonex.core.model.ChannelLogoDimension;
import com.lanvonex.core.model.LogoBackColor;
import com.lanvonex.core.model.Quality;
import com.lanvonex.core.provider.ConnectivityProvider;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builder and aggregator for all information needed about a single channel. The {@link ChannelData}
 * objects should be produced with the help of the injectable {@link Builder}.
 */
public final class ChannelData {

    private final Channel channel;
    private final ConnectivityProvider connectivityProvider;
    private final String logoBaseUrl;
    private final long channelId;
    private final String cid;
    private final boolean recording;
    private int favoriteOrder;

    private ChannelData(Channel channel, ConnectivityProvider connectivityProvider, String logoBaseUrl,
                        long channelId, String cid, boolean recording, int favoriteOrder) {
        this.channel = channel;
        this.connectivityProvider = connectivityProvider;
        this.logoBaseUrl = logoBaseUrl;
        this.channelId = channelId;
        this.cid = cid;
        this.recording = recording;
        this.favoriteOrder = favoriteOrder;
    }

    // Every value whose flag is set in defaultsMask is taken from the channel instead.
    ChannelData(Channel channel, ConnectivityProvider connectivityProvider, String logoBaseUrl,
                long channelId, String cid, boolean recording, int favoriteOrder, int defaultsMask, DefaultConstructorMarker marker) {
        // With the Builder's mask of 120, that is 8 + 0x10 + 0x20 + 0x40, all four flags are set,
        // so the passed 0L, null, false and 0 are discarded in favour of the channel's own values.
        this(channel, connectivityProvider, logoBaseUrl,
                (defaultsMask & 8) != 0 ? channel.getId() : channelId,
                (defaultsMask & 0x10) != 0 ? channel.getCid() : cid,
                (defaultsMask & 0x20) != 0 ? channel.isRecordingAvailable() : recording,
                (defaultsMask & 0x40) != 0 ? channel.getFavoriteOrder() : favoriteOrder);
    }

    public Channel getChannel() {
        return channel;
    }

    public long getId() {
        return channelId;
    }

    public String getCid() {
        return cid;
    }

    public boolean isRecording() {
        return recording;
    }

    public int getFavoriteOrder() {
        return favoriteOrder;
    }

    public String getDisplayTitle() {
        // Passing false means the choice respects current connectivity; when no quality is
        // available or the chosen one has no title, the channel's own title is shown.
        Quality bestUserQuality = getBestQuality(false);
        String qualityTitle = bestUserQuality != null ? bestUserQuality.getTitle() : null;
        return qualityTitle != null ? qualityTitle : channel.getTitle();
    }

    // ignoreConnectivity falls back to false when its flag (4) is set in defaultsMask.
    public static Uri getLogoUri$default(ChannelData channelData, LogoBackColor backColor, ChannelLogoDimension dimension,
                                 boolean ignoreConnectivity, int defaultsMask, Object unused) {
        // Mask 4 forces ignoreConnectivity to false; any mask without that bit passes the caller's
        // value through.
        return channelData.getLogoUri(backColor, dimension, (defaultsMask & 4) != 0 ? false : ignoreConnectivity);
    }

    public Uri getLogoUri(LogoBackColor backColor, ChannelLogoDimension dimension, boolean ignoreConnectivity) {
        Intrinsics.checkParameterIsNotNull(backColor, "backColor");
        Intrinsics.checkParameterIsNotNull(dimension, "dimension");
        Uri logoUri = null;
        // Without a logo base URL no URI can be built, so the method returns null.
        if (logoBaseUrl != null) {
            Quality technicalQuality = getBestQuality(ignoreConnectivity);
            if (technicalQuality == null) {
                // When no quality is currently available, the first quality is used for its logo
                // token, so such a channel can still get a logo as long as getFirstQuality returns
                // one.
                technicalQuality = channel.getFirstQuality();
            }
            String logoToken = technicalQuality != null ? technicalQuality.getLogoToken() : null;
            if (logoToken != null) {
                // Fills the four slots of logoUrlFormat in order, so base B, token T, color C and
                // dimension string D give B/T/C/D.png.
                String logoUrl = String.format(logoUrlFormat, logoBaseUrl, logoToken, backColor.getColor(), dimension.getDimenString());
                logoUri = Uri.parse(logoUrl);
            }
        }
        return logoUri;
    }

    public String getThumbnailUrl(String resolution) {
        Intrinsics.checkParameterIsNotNull(resolution, "resolution");
        // Builds the URL from the cid alone; the Companion rejects a null cid with an exception.
        return Companion.buildThumbnailUrl(resolution, getCid());
    }

    /**
     * Unlike getLogoUri, this has no first-quality fallback and returns null when nothing is
     * available.
     */
    public String getLogoToken(boolean ignoreConnectivity) {
        Quality technicalQuality = getBestQuality(ignoreConnectivity);
        return technicalQuality != null ? technicalQuality.getLogoToken() : null;
    }

    public boolean hasAvailableQuality() {
        for (Quality quality : channel.getQualityList()) {
            // Connectivity is queried again for each quality, and the loop stops at the first
            // quality that reports itself available.
            if (quality.isAvailable(connectivityProvider.hasSufficientConnectivity())) {
                return true;
            }
        }
        return false;
    }

    public boolean isConnectivityAvailable() {
        return channel.isAvailableWithRightConnectivity();
    }

    public boolean hasPvrOnlyQuality() {
        for (Quality quality : channel.getQualityList()) {
            if (Availability.PVR_ONLY == quality.getAvailability()) {
                return true;
            }
        }
        return false;
    }

    public boolean isUnavailable() {
        // True only when the channel lacks the right connectivity and also has no PVR_ONLY
        // quality, so a PVR_ONLY quality keeps a channel out of this state even without the right
        // connectivity.
        return !isConnectivityAvailable() && !hasPvrOnlyQuality();
    }

    public boolean hasFavoriteOrder() {
        // -1 marks a channel without a favorite position; any other value, 0 included, counts as
        // set.
        return favoriteOrder != -1;
    }

    /**
     * Makes two passes over the same list: the first returns the first available HD quality, and
     * the second returns the first available quality of any kind. For qualities [SD available, HD
     * not available] the first pass finds nothing and the second returns SD. Null entries are
     * skipped, and null is returned when no quality passes. When ignoreConnectivity is true,
     * isAvailable gets true whatever the connectivity provider reports.
     */
    public Quality getBestQuality(boolean ignoreConnectivity ) {
        for (Quality quality : channel.getQualityList()) {
            if (quality != null && quality.isHd()) {
                if (quality.isAvailable(ignoreConnectivity || connectivityProvider.hasSufficientConnectivity())) {
                    return quality;
                }
            }
        }
        for (Quality quality : channel.getQualityList()) {
            if (quality != null && quality.isAvailable(ignoreConnectivity || connectivityProvider.hasSufficientConnectivity())) {
                return quality;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "ChannelData(channel=" + channel + ", connectivityProvider=" + connectivityProvider + ", logoBaseUrl='" + logoBaseUrl + "', id=" + channelId + ", cid='" + cid + "', isRecording=" + recording + ", favoriteOrder=" + favoriteOrder + ')';
    }

    /**
     * Four placeholders: base URL, logo token, background color and dimension string, in that
     * order.
     */
    private static final String logoUrlFormat = "%s/%s/%s/%s.png";

    /**
     * The builder. Can be injected where needed.
     */
    public static final class Builder {
        private final ConnectivityProvider connectivityProvider;
        private final SessionStore sessionPrefs;

        public Builder(ConnectivityProvider connectivityProvider, SessionStore sessionPrefs) {
            Intrinsics.checkParameterIsNotNull(connectivityProvider, "connectivityProvider");
            Intrinsics.checkParameterIsNotNull(sessionPrefs, "sessionPrefs");
            this.connectivityProvider = connectivityProvider;
            this.sessionPrefs = sessionPrefs;
        }

        /**
         * Mask 120 makes the channel the source of the id, cid, recording flag and favorite order.
         * The logo base URL is read from the session once here and then stays fixed for this
         * ChannelData.
         */
        public final ChannelData build(Channel channel) {
            Intrinsics.checkParameterIsNotNull(channel, "channel");
            return new ChannelData(channel, connectivityProvider, sessionPrefs.getLogoBaseUrl(), 0L, null, false, 0, 120, null);
        }
    }

    public static final class Companion {
        private Companion() {

        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final String buildThumbnailUrl(String resolution, String cid) {
            Intrinsics.checkParameterIsNotNull(resolution, "resolution");
            Intrinsics.checkParameterIsNotNull(cid, "cid");
            return "https://thumb.media.example/" + cid + "/" + resolution + ".jpg";
        }
    }

    public static final Companion Companion = new Companion(null);

    public static final ChannelLogoDimension dimension42x24 = new ChannelLogoDimension(42, 24);
    public static final ChannelLogoDimension dimension84x48 = new ChannelLogoDimension(84, 48);
    public static final ChannelLogoDimension dimension70x40 = new ChannelLogoDimension(70, 40);
    public static final ChannelLogoDimension dimension105x60 = new ChannelLogoDimension(105, 60);
    public static final ChannelLogoDimension dimension140x80 = new ChannelLogoDimension(140, 80);
    public static final ChannelLogoDimension dimension210x120 = new ChannelLogoDimension(210, 120);
    public static final ChannelLogoDimension dimension240x135 = new ChannelLogoDimension(240, 135);
    public static final ChannelLogoDimension dimension480x270 = new ChannelLogoDimension(480, 270);
    public static final ChannelLogoDimension dimension640x360 = new ChannelLogoDimension(640, 360);
    /**
     * All nine presets, in the order they are declared above.
     */
    public static final ImmutableList<ChannelLogoDimension> allDimensions = ImmutableList.of(dimension42x24, dimension84x48, dimension70x40, dimension105x60, dimension140x80, dimension210x120, dimension240x135, dimension480x270, dimension640x360);
}
