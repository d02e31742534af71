/*
 * Declares a single register method that accepts an ActivityLifecycleListener.
 */
package com.lanvonex.core.presenter;

import com.lanvonex.core.ActivityLifecycleListener;

public interface LifecycleRegistrar {

    void register(ActivityLifecycleListener listener);
}
