/*
 * Callback with one no-argument method, onConfigChanged, for code that reacts when configuration
 * changes.
 */
package com.lanvonex.core;

public interface ConfigChangeListener {
    void onConfigChanged();
}
