package com.lanvonex.core.deeplink;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.quickline.player.R;
import com.lanvonex.core.AppConfig;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.service.retrofit.SessionService;

import java.util.Collections;
import java.util.List;

/**
 * Builds deep links for programs and parses intents for deep link data.
 */
public class DeepLinkHandler {

    /**
     * Reads the two string resources, and also performs every null-or-empty check in this class.
     */
    private final ResourceProvider resourceProvider;
    /**
     * Starts as the resource value unless setDeepLinkHost replaces it; when it is null or empty,
     * buildUrl returns null, so every is…Link check returns false and buildProgramUri returns
     * null.
     */
    private String deepLinkHost;
    private String deepLinkScheme;
    private final SessionService partnerService;
    private final AppConfig features;

    public DeepLinkHandler(ResourceProvider resourceProvider, SessionService partnerService, AppConfig appConfig) {
        this.resourceProvider = resourceProvider;
        this.deepLinkHost = resourceProvider.getString(R.string.DEEP_LINK_HOST);
        this.deepLinkScheme = resourceProvider.getString(R.string.DEEP_LINK_SCHEME);
        this.partnerService = partnerService;
        features = appConfig;
    }

    /**
     * Replaces the resource host for all later URL building and matching; null or empty turns both
     * off, as described for the field.
     */
    public void setDeepLinkHost(String deepLinkHost) {
        this.deepLinkHost = deepLinkHost;
    }

    /**
     * Works like setDeepLinkHost: the new scheme takes effect on the next buildUrl call.
     */
    public void setDeepLinkScheme(String deepLinkScheme) {
        this.deepLinkScheme = deepLinkScheme;
    }

    public Uri buildProgramUri(String cid, long programId) {
        String url = buildUrl("program");
        if (resourceProvider.isNullOrEmpty(url)) {
            return null;
        }
        return Uri.parse(url + "/" + cid + "/" + programId);
    }

    public boolean isProgramLink(String url) {
        return matchesPrefix(url, "program");
    }

    public boolean isLiveLink(String url) {
        return matchesPrefix(url, "live");
    }

    public boolean isLoginLink(String url) {
        return matchesPrefix(url, "login");
    }

    public boolean isShowLoginLink(String url) {
        return matchesPrefix(url, "showLogin");
    }

    public boolean isSsoLink(String url) {
        return matchesPrefix(url, "sso");
    }

    public boolean isHighlightsLink(String url) {
        return matchesPrefix(url, "highlightsPage") || matchesPrefix(url, "highlights");
    }

    public boolean isPurchaseLink(String url) {
        return matchesPrefix(url, "purchase");
    }

    public boolean isExternalLink(String url) {
        return matchesPrefix(url, "externalLink");
    }

    public String buildUrl(String action) {
        if (!resourceProvider.isNullOrEmpty(deepLinkHost) && !resourceProvider.isNullOrEmpty(deepLinkScheme)) {
            if (resourceProvider.isNullOrEmpty(action)) {
                return deepLinkScheme + "://" + deepLinkHost;
            }
            return deepLinkScheme + "://" + deepLinkHost + "/" + action;
        }
        return null;
    }

    /**
     * Returns false when the listener is null, the action is not ACTION_VIEW, the data URI is
     * missing, or the first path segment is absent or empty. In every other case it returns true,
     * even when no branch matches or the chosen branch calls nothing, so true does not mean that a
     * listener method ran.
     */
    public boolean handleIntent(Intent intent, DeepLinkListener listener) {
        if (listener == null) {
            return false;
        }

        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri deepLink = intent.getData();
            if (deepLink == null) {
                return false;
            }

            List<String> deepLinkPathSegments;
            // For links with the android.media.tv authority, a path made of only the single
            // segment program is treated as guide; any other path keeps its own segments.
            if ("android.media.tv".equals(deepLink.getAuthority())) {
                deepLinkPathSegments = resolvePathSegments(deepLink);
            } else {
                deepLinkPathSegments = deepLink.getPathSegments();
            }
            if (deepLinkPathSegments.isEmpty()) {
                return false;
            }

            String firstElement = deepLinkPathSegments.get(0);
            if (resourceProvider.isNullOrEmpty(firstElement)) {
                return false;
            }

            // remember the partner passed in the link
            String partner = deepLink.getQueryParameter("partner");
            // This runs before dispatch, so the partner is stored even when no branch matches the
            // first segment.
            if (!TextUtils.isEmpty(partner)) {
                partnerService.setPartner(partner, null);
            }

            if (firstElement.equalsIgnoreCase("live")) {
                // Passes the last path segment: /live/srf1 gives srf1, while a bare /live gives
                // live itself.
                listener.openLive(deepLink.getLastPathSegment());
            } else if (firstElement.equalsIgnoreCase("channel-number")) {
                // A failed parse is swallowed and no listener method runs, but handleIntent still
                // returns true.
                try {
                    int channelNumber = Integer.parseInt(deepLink.getLastPathSegment());
                    listener.openChannelNumber(channelNumber);
                } catch (NumberFormatException | UnsupportedOperationException ignored) {
                    // not a number, nothing to do
                }
            } else if (firstElement.equalsIgnoreCase("channels")) {
                listener.openChannels();
            } else if (firstElement.equalsIgnoreCase("program")) {
                listener.openProgram(deepLink);
            } else if (firstElement.equalsIgnoreCase("shop") && features.isTrackingEnabled()) {
                listener.openShop();
            } else if (firstElement.equalsIgnoreCase("guide")) {
                listener.openGuide();
            } else if (firstElement.equalsIgnoreCase("recordings")) {
                listener.openRecordings();
            } else if (firstElement.equalsIgnoreCase("settings")) {
                listener.openSettings();
            } else if (firstElement.equalsIgnoreCase("ondemand") && features.isAdsEnabled()) {
                // Only three-segment paths are parsed, and their second segment is compared
                // case-sensitively. For /ondemand/watch/12345-some-title, the text before the
                // first hyphen, 12345, goes to openOnDemandWatch; videos works the same way. A
                // three-segment path with any other second segment opens nothing, and a path of
                // any other length opens the on-demand start.
                if (deepLinkPathSegments.size() == 3) {
                    if (deepLinkPathSegments.get(1).equals("watch") && !TextUtils.isEmpty(deepLinkPathSegments.get(2))) {
                        String emsId = deepLinkPathSegments.get(2).split("-", 2)[0];
                        if (emsId.length() >= 1 && !TextUtils.isEmpty(emsId)) {
                            listener.openOnDemandWatch(emsId);
                        }
                    } else if (deepLinkPathSegments.get(1).equals("videos") && !TextUtils.isEmpty(deepLinkPathSegments.get(2))) {
                        String videoEmsId = deepLinkPathSegments.get(2).split("-", 2)[0];
                        if (videoEmsId.length() >= 1 && !TextUtils.isEmpty(videoEmsId)) {
                            listener.openOnDemandVideos(videoEmsId);
                        }
                    }
                } else {
                    listener.openOnDemand();
                }
            } else if (firstElement.equalsIgnoreCase("p")) {
                listener.openPlayer(deepLink);
            } else if (firstElement.equalsIgnoreCase("tc")) {
                listener.openTcLink(deepLink);
            } else if (firstElement.equalsIgnoreCase("activate-recall")) {
                listener.activateRecall();
            } else if (firstElement.equalsIgnoreCase("watch")) {
                // Only the second segment is used, so /watch/abc/def passes abc; a missing or
                // empty second segment opens nothing.
                String watchUrl = deepLinkPathSegments.size() > 1 ? deepLinkPathSegments.get(1) : null;
                if (!resourceProvider.isNullOrEmpty(watchUrl)) {
                    listener.openWatch(watchUrl);
                }
            } else if (firstElement.equalsIgnoreCase("recording")) {
                final String lastPathSegment = deepLink.getLastPathSegment();
                // isDigits is false for null, empty and signed values, so only an all-digit last
                // segment reaches openRecording.
                if (org.apache.commons.lang3.math.NumberUtils.isDigits(lastPathSegment)) {
                    listener.openRecording(Long.valueOf(lastPathSegment));
                }
            } else if (firstElement.equalsIgnoreCase("all-apps")) {
                listener.openAllApps();
            } else if (firstElement.equalsIgnoreCase("favorites")) {
                listener.openFavorites();
            }

            return true;
        }
        return false;
    }

    /**
     * Called only for links with the android.media.tv authority.
     */
    private List<String> resolvePathSegments(Uri uri) {
        return isSinglePathSegment(uri.getPathSegments()) ? Collections.singletonList("guide") : uri.getPathSegments();
    }

    private boolean isSinglePathSegment(List<String> pathSegments) {
        return pathSegments.size() == 1 && pathSegments.get(0).equals("program");
    }

    /**
     * A null or empty url, or a null action URL, never matches.
     */
    private boolean matchesPrefix(String url, String suffix) {
        String formattedUrl = buildUrl(suffix);
        if (resourceProvider.isNullOrEmpty(url) || resourceProvider.isNullOrEmpty(formattedUrl)) {
            return false;
        }
        return url.startsWith(formattedUrl);
    }
}
