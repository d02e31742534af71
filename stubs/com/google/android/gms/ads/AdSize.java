// Stand-in for play-services-ads' AdSize (not served): an ad slot's size in dp.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        // Any negative side is rejected here, unlike the library, which accepts the special sizes
        // FULL_WIDTH (-1) and AUTO_HEIGHT (-2).
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Invalid AdSize: " + width + "x" + height);
        }
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AdSize && ((AdSize) other).width == width && ((AdSize) other).height == height;
    }

    @Override
    public int hashCode() {
        return 31 * width + height;
    }

    @Override
    public String toString() {
        return width + "x" + height + "_as";
    }
}
