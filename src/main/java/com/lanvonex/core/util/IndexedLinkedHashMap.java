package com.lanvonex.core.util;

import java.util.LinkedHashMap;

/**
 * A {@link LinkedHashMap} that provides {@code indexOf} and {@code valueAt} to look up
 * and retrieve its values by index in insertion order.
 */
public class IndexedLinkedHashMap<K,V> extends LinkedHashMap<K,V> {

    /**
     * Linear scan returning the first equal value's position, or -1. Null matches null.
     */
    public int indexOf(V value) {
        int index = 0;
        for (V item : values()) {
            if ((value == null && item == null) || (item != null && item.equals(value))) {
                return index;
            }
            ++index;
        }
        return -1;
    }

    /**
     * Negative or too-large indexes return null, which is indistinguishable from a stored null.
     */
    public V valueAt(int index) {
        int itemIndex = 0;
        for (V item : values()) {
            if (index == itemIndex) {
                return item;
            }
            ++itemIndex;
        }
        return null;
    }
}
