/*
 * Receives the single target that DeepLinkHandler.handleIntent picks, along with any identifier
 * that method extracted from the link path, or the raw link URI.
 */
package com.lanvonex.core.deeplink;

import android.net.Uri;

/**
 * A listener for deep links
 */
public interface DeepLinkListener {

    void openGuide();

    /**
     * cid is the last path segment of the link, which is live itself for a bare /live link.
     */
    void openLive(String cid);

    void openWatch(String watchUrl);

    void openRecording(long recordingId);

    void activateRecall();

    void openTcLink(Uri deepLink);

    void openChannels();

    void openPlayer(Uri deepLink);

    void openSettings();

    void openProgram(Uri deepLink);

    void openShop();

    void openRecordings();

    void openChannelNumber(int channelNumber);

    void openAllApps();

    void openFavorites();

    void openOnDemand();

    /**
     * Receives only the text before the first hyphen of the third path segment.
     */
    void openOnDemandWatch(String emsUrl);

    void openOnDemandVideos(String videoEmsUrl);

}
