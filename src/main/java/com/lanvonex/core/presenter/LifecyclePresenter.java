/*
 * Base for presenters that hold one view of a generic type and receive activity lifecycle
 * callbacks as an ActivityLifecycleListener. Most callbacks forward to
 * ActivityLifecycleListener.LifecycleDefaults, but onDestroy drops the view instead. As a result,
 * getView returns null both before setView and after destruction.
 */
package com.lanvonex.core.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.common.internal.Preconditions;
import com.lanvonex.core.ActivityLifecycleListener;

public abstract class LifecyclePresenter<View> implements ActivityLifecycleListener {

    private View view;

    /**
     * Rejects null through Preconditions.checkNotNull, which throws, so removing the view must go
     * through clearView.
     */
    public void setView(View view) {
        this.view = Preconditions.checkNotNull(view);
    }

    public void clearView() {
        this.view = null;
    }

    public boolean isActive() {
        return ActivityLifecycleListener.LifecycleDefaults.onBackPressed(this);
    }

    public final View getView() {
        return view;
    }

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

    /**
     * Does not call LifecycleDefaults.onDestroy; a subclass that overrides this must call super,
     * or the view stays referenced after destruction.
     */
    @Override
    public void onDestroy() {
        clearView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        ActivityLifecycleListener.LifecycleDefaults.onSaveInstanceState(this, outState);
    }

    public void handleIntent(Intent intent) {
        // does nothing by default
    }

    /**
     * Forwards to the default onActivityResult with the request code, result code and data
     * unchanged.
     */
    public void handleActivityResult(int requestCode, int
            resultCode, Intent data) {
        ActivityLifecycleListener.LifecycleDefaults.onActivityResult(this, requestCode, resultCode, data);
    }
}
