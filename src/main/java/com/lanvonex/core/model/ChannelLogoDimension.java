package com.lanvonex.core.model;

/**
 * A channel logo size; its dimension string is "<width>x<height>", e.g. "42x24".
 */
public class ChannelLogoDimension extends LogoDimension {

    public ChannelLogoDimension(final int width, final int height) {
        super(width, height, width + "x" + height);
    }
}
