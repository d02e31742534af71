package com.lanvonex.core.model;

/**
 * A brand logo size; its dimension string is "<width>x<height>", e.g. "280x78".
 */
public class BrandLogoDimension extends LogoDimension {

    public BrandLogoDimension(final int width, final int height) {
        super(width, height, width + "x" + height);
    }
}
