/*
 * Decides whether content may be played by combining a quality check with a settings check. The
 * quality check passes when there is no channel data or no best quality, or when the best quality
 * needs DRM. The settings check passes when a cast device is selected outside preview, or when
 * settings report no crypto exception.
 */
package com.lanvonex.core.service.validation;

import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.model.Channel;
import com.lanvonex.core.model.Quality;
import com.lanvonex.core.service.WatchRequest;
import com.lanvonex.core.stream.ChannelData;

public class WatchRequestValidator {

    private final AppPreferences settings;
    private final ChannelData.Builder qualityResolver;

    /**
     * The constructor is package-private, so instances come from the factory in this package.
     */
    WatchRequestValidator(AppPreferences settings, ChannelData.Builder qualityResolver) {
        this.settings = settings;
        this.qualityResolver = qualityResolver;
    }

    public boolean canWatch(WatchRequest request, boolean isPreview) {
        return isRequestTypeAllowed(request) && checkRequest(request, isPreview);

    }

    public boolean canWatchStream(ChannelData streamData, boolean isCastDeviceSelected, boolean isPreview) {
        return isQualityAllowed(streamData) && checkSettings(isCastDeviceSelected, isPreview);
    }

    private boolean isQualityAllowed(ChannelData channelData) {
        if (channelData == null) {
            return true;
        }
        final Quality quality = channelData.getBestQuality(false);
        return quality == null || quality.isDrmRequired();
    }

    private boolean isRequestTypeAllowed(WatchRequest request) {
        Channel channel = request.getChannel();
        // Live, timeshift, recording and recall requests apply the quality check to the channel's
        // data. TVOD skips that check, trailers and any other type are refused, and AVOD throws. A
        // null request throws at getChannel above.
        switch (request.getContentType()) {
            case LIVE:
            case TIMESHIFT:
            case RECORDING:
            case RECALL:
                return isQualityAllowed(qualityResolver.build(channel));
            case TVOD:
                return true;
            case TRAILER:
                return false;
            case AVOD:
                throw new UnsupportedOperationException("Use WatchIntent");
            default:
                return false;
        }
    }

    private boolean checkRequest(WatchRequest request, boolean isPreview) {
        return checkSettings(request.isCastDeviceSelected(), isPreview);
    }

    private boolean checkSettings(boolean isCastDeviceSelected, boolean isPreview) {
        // For example, preview with a cast device and a crypto exception is refused. Without
        // preview, the same case is allowed.
        return (!isPreview && isCastDeviceSelected) || !settings.isCryptoException();
    }

}
