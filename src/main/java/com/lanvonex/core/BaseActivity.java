/*
 * Base activity that builds a per-activity component from the application component, lets the
 * subclass inject its fields, sets an optional layout, and then passes each lifecycle callback on
 * to an optional listener. Between onStart and onStop it keeps an optional broadcast receiver
 * registered through the injected BroadcastManager and loads, then disposes, the PowerGuideLoader.
 * Subclasses change this behaviour by overriding hook methods that return -1 or null by default.
 */
package com.lanvonex.core;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.lanvonex.core.component.recording.PowerGuideLoader;
import com.lanvonex.core.di.activity.AppComponentImpl;
import com.lanvonex.core.di.activity.MobileComponent;
import com.lanvonex.core.di.activity.SsoModule;
import com.lanvonex.core.di.app.AppComponent;
import com.lanvonex.core.provider.BroadcastManager;
import com.lanvonex.core.provider.DialogBuilderFactory;
import com.lanvonex.core.service.retrofit.WatchManager;
import com.lanvonex.core.util.Tracker;

/**
 * Base activity that builds the activity component, registers an optional broadcast receiver
 * and forwards lifecycle calls to an optional listener.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * These fields are set by BaseActivity_MembersInjector and are package-private so it can
     * assign them directly; onStart, onResume, onPause and onStop use them without null checks.
     */
    Tracker trackingManager;
    BroadcastManager channelProvider;
    DialogBuilderFactory streamProvider;
    WatchManager apiClient;
    PowerGuideLoader componentHelper;
    private BroadcastReceiver receiver;
    private MobileComponent component;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final AppComponent appComponent = ((CoreApplication) getApplication()).getComponent();
        // Built before super.onCreate so getComponent already returns it while super.onCreate
        // runs, for example when restored fragments attach.
        component = AppComponentImpl.builder()
                            .appComponent(appComponent)
                            .ssoModule(new SsoModule(this))
                            .build();
        // Call AppCompatActivity.onCreate()
        super.onCreate(savedInstanceState);

        // The subclass must inject the fields above here; onStart calls componentHelper.load() and
        // would throw on a null field.
        injectComponent(component);
        int layoutResId = getLayoutResId();
        // -1 is the getLayoutResId default and means no content view is set and no ButterKnife
        // binding happens.
        if (layoutResId != -1) {
            setContentView(layoutResId);
            ButterKnife.bind(this);
        }

        setupViews();

        // createLifecycleListener is called again in every callback, so a subclass that returns a
        // new object each time gets a different listener per callback; a listener that holds state
        // has to be cached by the subclass.
        ActivityLifecycleListener listener = createLifecycleListener();
        if (listener != null) {
            listener.onCreate(savedInstanceState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        receiver = createReceiver();
        IntentFilter filter = createIntentFilter();
        // Registration needs both hooks to return non-null; a new receiver is created on every
        // start.
        if (receiver != null && filter != null) {
            channelProvider.registerReceiver(receiver, filter);
        }

        componentHelper.load();
        ActivityLifecycleListener listener = createLifecycleListener();
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        trackingManager.onActivityResumed();

        ActivityLifecycleListener listener = createLifecycleListener();
        if (listener != null) {
            listener.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        trackingManager.onActivityPaused();

        ActivityLifecycleListener listener = createLifecycleListener();
        if (listener != null) {
            listener.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (receiver != null) {
            channelProvider.unregisterReceiver(receiver);
        }
        // load() in onStart and dispose() here bracket each period in which the activity is
        // started.
        componentHelper.dispose();
        ActivityLifecycleListener listener = createLifecycleListener();
        if (listener != null) {
            listener.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityLifecycleListener listener = createLifecycleListener();
        if (listener != null) {
            listener.onDestroy();
        }
    }

    // public methods

    /**
     * Calls {@link FragmentTransaction#commit()} on the given instance unless the support fragment
     * manager reports {@code isStateSaved()}.
     *
     * @return {@code true}, if {@link FragmentTransaction#commit()} was called, {@code false} otherwise.
     */
    public boolean popFragmentIfPossible(FragmentTransaction transaction) {
        // Committing after the state is saved makes FragmentTransaction.commit throw
        // IllegalStateException, so the transaction is skipped and false is returned instead.
        if (getSupportFragmentManager().isStateSaved()) {
            return false;
        }

        transaction.commit();
        return true;
    }

    public MobileComponent getComponent() {
        return component;
    }

    // protected methods

    protected abstract void injectComponent(MobileComponent component);

    protected int getLayoutResId() {
        return -1;
    }

    protected IntentFilter createIntentFilter() {
        return null;
    }

    protected BroadcastReceiver createReceiver() {
        return null;
    }

    protected WatchManager getApiClient() {
        return apiClient;
    }

    protected void setupViews() {
    }

    protected ActivityLifecycleListener createLifecycleListener() {
        return null;
    }
}
