package com.lanvonex.core.epg;

/**
 * The programme guide data the guide, episode and list adapters share; handed to their Client by
 * the fragment module.
 */
public class GuideCache {

    public GuideCache() {
    }
}
