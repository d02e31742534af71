/*
 * Declares the callbacks an object needs to follow an activity's lifecycle, from creation and
 * start through pause, stop, destruction and state saving. It nests a holder of static default
 * handlers that take the listener as their first argument.
 */
package com.lanvonex.core;

import android.content.Intent;
import android.os.Bundle;

public interface ActivityLifecycleListener {
    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onSaveInstanceState(Bundle outState);

    /**
     * Every handler here ignores its arguments and, apart from onBackPressed, has an empty body.
     * The holder also covers activity results and back presses, which the interface itself does
     * not declare.
     */
    public static final class LifecycleDefaults {
        public static void onCreate(ActivityLifecycleListener listener, Bundle savedInstanceState) {
        }

        public static void onStart(ActivityLifecycleListener listener) {
        }

        public static void onResume(ActivityLifecycleListener listener) {
        }

        public static void onPause(ActivityLifecycleListener listener) {
        }

        public static void onStop(ActivityLifecycleListener listener) {
        }

        public static void onDestroy(ActivityLifecycleListener listener) {
        }

        public static void onSaveInstanceState(ActivityLifecycleListener listener, Bundle outState) {
        }

        public static void onActivityResult(ActivityLifecycleListener listener, int requestCode, int resultCode, Intent data) {
        }

        /**
         * Returns false whatever listener is passed.
         */
        public static boolean onBackPressed(ActivityLifecycleListener listener) {
            return false;
        }
    }
}
