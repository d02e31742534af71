package com.lanvonex.analytics.cdn;

import com.lanvonex.core.util.AppLog;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Follows the CDN host that the chosen watch URLs point at (StreamController.selectWatchUrl
 * reports each one) and logs each change of host.
 */
@Singleton
public class CdnHostTracker {

    private static final String logTag = "CdnHostTracker";

    private String lastHost;

    @Inject
    public CdnHostTracker() {
    }

    public synchronized void track(String host) {
        if (host == null) {
            return;
        }
        if (!host.equals(lastHost)) {
            AppLog.logInfo(logTag, "streaming from CDN host " + host);
        }
        lastHost = host;
    }
}
