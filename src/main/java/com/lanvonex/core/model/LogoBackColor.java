/*
 * Two logo background colours, each carrying the lowercase name returned by getColor.
 */
package com.lanvonex.core.model;

public enum LogoBackColor {

    WHITE("white"),
    BLACK("black");

    private final String color;

    LogoBackColor(String color) {
        this.color = color;
    }

    public final String getColor() {
        return this.color;
    }

}
