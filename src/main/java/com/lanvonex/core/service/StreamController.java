/*
 * Handles the player's calls to the session API for one stream: it stops the stream through its
 * stop URL, reports watch progress for recordings and TVOD rentals, and picks a watch URL by
 * bitrate. The chosen URL's host is also passed to the CDN host tracker. The class keeps no state
 * of its own, only the collaborators given to its constructor, so its methods can be called in any
 * order.
 */
package com.lanvonex.core.service;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lanvonex.analytics.cdn.CdnHostTracker;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.model.Bitrate;
import com.lanvonex.core.model.RecordingInfo;
import com.lanvonex.core.model.StreamContent;
import com.lanvonex.core.model.StreamInfo;
import com.lanvonex.core.model.TvodFilmRental;
import com.lanvonex.core.model.WatchUrl;
import com.lanvonex.core.provider.BroadcastManager;
import com.lanvonex.core.provider.language.LanguageProvider;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.service.retrofit.ZapiCallback;
import com.lanvonex.core.service.retrofit.ZapiException;
import com.lanvonex.core.util.AppLog;
import com.lanvonex.core.util.DateUtils;

import java.util.Collections;
import java.util.List;

public class StreamController {
    private final static String TAG = StreamController.class.getSimpleName();

    private final SessionService api;
    private final SessionStore session;
    private final BroadcastManager broadcastSender;
    private final LanguageProvider channelRepository;
    private final CdnHostTracker cdnHostTracker;

    public StreamController(SessionService api, SessionStore session, BroadcastManager broadcastSender,
        LanguageProvider channelRepository, CdnHostTracker cdnHostTracker) {
        this.api = api;
        this.session = session;
        this.broadcastSender = broadcastSender;
        this.channelRepository = channelRepository;
        this.cdnHostTracker = cdnHostTracker;
    }

    /**
     * Sends the stop request without waiting for it. A null stream or an empty stop URL does
     * nothing, and the null callback means the response and any error are ignored.
     */
    public void stopStream(StreamInfo stream) {
        if (stream == null) {
            return;
        }
        final String url = stream.getStopUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        api.fetchUrl(url, null);
    }

    /**
     * A progressMillis of -1 means there is no position, and the call returns unless finished is
     * set. Recordings send a timestamp and rentals send whole seconds; any other content type, or
     * missing content, sends nothing.
     */
    public void updateProgressPosition(StreamInfo stream, long progressMillis, boolean finished) {
        if (stream == null || progressMillis == -1 && !finished) {
            return;
        }

        AppLog.logDebug(TAG, "updateProgressPositionIfNeeded");

        StreamContent content = stream.getStreamContent();
        final StreamContent.TYPE type = (content != null) ? content.getStreamContentType() : null;
        // Calling equals on the constant keeps a null type (no content) from throwing, so the null
        // case falls through both branches.
        if (StreamContent.TYPE.RECORDING.equals(type)) {
            final RecordingInfo recordingInfo = (RecordingInfo) content.getStreamContentObject();
            String watchTs;
            // A finished recording reports its end timestamp. Otherwise the millisecond offset is
            // turned into a timestamp by DateUtils, starting from the stream's padded start.
            if (finished) {
                watchTs = recordingInfo.getEnd();
            } else {
                watchTs = DateUtils.formatPaddedStart(stream, recordingInfo, progressMillis);
            }
            // If the timestamp is empty, no update is sent.
            if (!TextUtils.isEmpty(watchTs)) {
                api.updateRecordingPosition(recordingInfo.getId(), watchTs, null);
            }
        } else if (StreamContent.TYPE.TVOD.equals(type)) {
            final TvodFilmRental rental = (TvodFilmRental) stream.getStreamContent().getStreamContentObject();
            final String provider = session.getFirstTvodProvider();
            // A finished rental with progressMillis -1 passes the first guard but is dropped here,
            // so only a real position is sent, and only when a TVOD provider is known.
            if (!TextUtils.isEmpty(provider) && progressMillis != -1) {
                // Integer division truncates, so 95,500 ms is sent as 95 seconds.
                api.updateRentalPosition(rental.id, provider, progressMillis / 1000, new ZapiCallback<TvodFilmRental>() {
                    @Override
                    public void onSuccess(TvodFilmRental rental) {
                        // After a successful update, this broadcast tells listeners to reload the
                        // rental list. Errors are swallowed and send no broadcast.
                        final Intent intent = new Intent("com.lanvonex.player.service.action.REFRESH_TVOD_RENTALS");
                        broadcastSender.sendBroadcast(intent);
                    }

                    @Override
                    public void onError(ZapiException e) {

                    }
                });
            }
        }
    }

    /**
     * Returns null when info is null or has no URLs, and the CDN tracker is not called then.
     * Otherwise it sorts the list returned by getWatchUrlList, using WatchUrl's natural order for
     * LOW and the reverse order for any other bitrate, including null. It then takes the first
     * entry.
     */
    public WatchUrl selectWatchUrl(StreamInfo info, Bitrate bitrate) {
        WatchUrl result = null;
        if (info != null) {
            if (info.getWatchUrlList() != null && !info.getWatchUrlList().isEmpty()) {
                List<WatchUrl> urls = info.getWatchUrlList();
                if (bitrate == Bitrate.LOW) {
                    Collections.sort(urls);
                } else {
                    Collections.sort(urls, Collections.reverseOrder());
                }
                result = urls.get(0);
                // Uri.getHost returns null if the URL has no authority part, and that null is what
                // gets tracked.
                String host = Uri.parse(result.getUrl()).getHost();
                cdnHostTracker.track(host);
            }
        }
        return result;
    }

}
