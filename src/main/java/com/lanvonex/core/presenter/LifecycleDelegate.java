/*
 * Implements the ActivityLifecycleListener callbacks by forwarding each one to the matching static
 * method of ActivityLifecycleListener.LifecycleDefaults, passing itself as the listener and any
 * Bundle unchanged.
 */
package com.lanvonex.core.presenter;

import android.os.Bundle;

import com.lanvonex.core.ActivityLifecycleListener;

/**
 * Concrete, so it can be used as a listener as it stands or as a base whose subclasses override
 * only the callbacks they need.
 */
public class LifecycleDelegate implements ActivityLifecycleListener {

    @Override
    public void onCreate(Bundle extras) {
        ActivityLifecycleListener.LifecycleDefaults.onCreate(this, extras);
    }

    @Override
    public void onStart() {
        ActivityLifecycleListener.LifecycleDefaults.onStart(this);
    }

    @Override
    public void onResume() {
        ActivityLifecycleListener.LifecycleDefaults.onResume(this);
    }

    @Override
    public void onPause() {
        ActivityLifecycleListener.LifecycleDefaults.onPause(this);
    }

    @Override
    public void onStop() {
        ActivityLifecycleListener.LifecycleDefaults.onStop(this);
    }

    @Override
    public void onDestroy() {
        ActivityLifecycleListener.LifecycleDefaults.onDestroy(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        ActivityLifecycleListener.LifecycleDefaults.onSaveInstanceState(this, outState);
    }
}
