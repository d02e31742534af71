/*
 * Contract the marquee adapter offers for setting teasers and images and for reading and adding to
 * its scroll offset.
 */
package com.lanvonex.mobile.adpater;

import com.lanvonex.core.model.Teaser;
import com.lanvonex.core.stream.ChannelData;

import java.util.List;
import java.util.Map;

public interface MarqueeView {
    void setVisiblePage(int i);

    void setTeasers(List<Teaser> list);

    void setImages(Map<String, ChannelData> map);

    int getScrollOffset();

    void addScrollOffset(int i);
}
