// Stand-in for Appboy's StringUtils (not served): string helpers.
package com.appboy.support;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isNullOrEmpty(String reference) {
        return reference == null || reference.length() == 0;
    }

    public static boolean isNullOrBlank(String reference) {
        return reference == null || reference.trim().length() == 0;
    }
}
