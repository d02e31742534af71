/*
 * Immutable holder of an integer width and height together with a dimension string, all fixed at
 * construction and exposed through final getters. No check ties the string to the numbers.
 */
package com.lanvonex.core.model;

public class LogoDimension {

    private final int width;
    private final int height;
    private final String dimenString;

    public LogoDimension(
            final int width,
            final int height,
            final String dimenString
    ) {
        this.width = width;
        this.height = height;
        this.dimenString = dimenString;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final String getDimenString() {
        return this.dimenString;
    }
}
