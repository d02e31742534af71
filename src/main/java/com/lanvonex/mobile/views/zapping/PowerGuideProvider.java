/*
 * Exposes a PowerGuide; ZappingChannelList implements it and returns null until its guide has
 * loaded.
 */
package com.lanvonex.mobile.views.zapping;

import com.lanvonex.core.model.PowerGuide;

public interface PowerGuideProvider {
  PowerGuide getPowerGuide();
}
