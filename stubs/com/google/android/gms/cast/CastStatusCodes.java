// Stand-in for play-services-cast's CastStatusCodes (not served): status codes of cast requests.
package com.google.android.gms.cast;

public final class CastStatusCodes {
    public static final int SUCCESS = 0;
    public static final int NETWORK_ERROR = 7;
    public static final int INTERRUPTED = 14;
    public static final int CANCELED = 2002;
    public static final int INVALID_REQUEST = 2001;
    public static final int MEDIA_ERROR = 2100;
    public static final int NOT_ALLOWED = 2003;
    public static final int APPLICATION_NOT_RUNNING = 2005;

    private CastStatusCodes() {
    }
}
