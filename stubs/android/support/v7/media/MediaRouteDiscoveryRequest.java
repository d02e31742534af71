// Stand-in for mediarouter-v7's MediaRouteDiscoveryRequest (not served): which routes the router wants providers to find, and whether to scan actively.
package android.support.v7.media;

public final class MediaRouteDiscoveryRequest {
    private final MediaRouteSelector selector;
    private final boolean activeScan;

    public MediaRouteDiscoveryRequest(MediaRouteSelector selector, boolean activeScan) {
        this.selector = selector;
        this.activeScan = activeScan;
    }

    public MediaRouteSelector getSelector() {
        return selector;
    }

    public boolean isActiveScan() {
        return activeScan;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MediaRouteDiscoveryRequest && selector.equals(((MediaRouteDiscoveryRequest) o).selector)
                && activeScan == ((MediaRouteDiscoveryRequest) o).activeScan;
    }

    @Override
    public int hashCode() {
        return selector.hashCode() ^ (activeScan ? 1 : 0);
    }
}
