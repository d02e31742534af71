// Stand-in for the IMA SDK's Ad (not served): one ad of an ad break.
package com.google.ads.interactivemedia.v3.api;

public interface Ad {
    /** In seconds. */
    double getDuration();

    boolean isSkippable();
}
