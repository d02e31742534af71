/*
 * Base fragment that ties dependency injection, view binding, broadcast receivers, screen tracking
 * and an optional presenter to the fragment lifecycle. onAttach builds a FragmentInjector from the
 * host activity's component and hands it to the subclass's inject, which must fill the tracking,
 * broadcastManager and registry fields that later lifecycle steps use. Each later callback
 * forwards to the presenter when getPresenter returns one, and onStart and onStop pair the
 * receiver registration.
 */
package com.lanvonex.core.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvonex.core.ActivityLifecycleListener;
import com.lanvonex.core.BaseActivity;
import com.lanvonex.core.di.fragments.BottomSheetModule;
import com.lanvonex.core.di.fragments.ComponentBuilder;
import com.lanvonex.core.di.fragments.FragmentInjector;
import com.lanvonex.core.di.fragments.FragmentModule;
import com.lanvonex.core.provider.BroadcastManager;
import com.lanvonex.core.provider.ProviderStore;
import com.lanvonex.core.util.Tracker;
import com.lanvonex.core.util.Tracking;

public abstract class BaseFragment extends Fragment {
    Tracker tracking;
    BroadcastManager broadcastManager;

    private Unbinder unbinder;
    private FragmentInjector component;

    ProviderStore registry;

    private BroadcastReceiver receiver;

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection runs here, before onCreate and before any view exists, so the injected fields
        // are available for the rest of the lifecycle.
        injectDependencies();
    }

    @Override
    @SuppressWarnings({"deprecation", "EmptyMethod"})
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    void injectDependencies() {
        // The cast throws ClassCastException if the host activity is not a BaseActivity.
        BaseActivity activity = (BaseActivity) getActivity();
        component = ComponentBuilder.builder()
                .inject(activity.getComponent())
                .fragmentModule(new FragmentModule(this))
                .bottomSheetModule(new BottomSheetModule(this))
                .build();

        inject(component);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The bindings made in onViewCreated are released here, on detach.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutResId();
        // -1 is the default from getLayoutResId and means no layout, so the superclass decides the
        // view.
        if(layoutId == -1) {
            return super.onCreateView(inflater, container, savedInstanceState);
        } else {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            return inflater.inflate(layoutId, container, false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        if (getPresenter() != null) {
            getPresenter().onCreate(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new receiver is requested on every start and is registered only when both it and its
        // filter are non-null.
        receiver = createReceiver();
        IntentFilter intentFilter = createIntentFilter();
        if (receiver != null && intentFilter != null) {
            broadcastManager.registerReceiver(receiver, intentFilter);
        }

        // Tracking runs on every start, so the screen is reported again each time the fragment
        // returns to the foreground.
        if (getTrackingObject() != null && getTrackingObject().isEnabled()) {
            tracking.track(getTrackingObject(), null);
        }

        if (getPresenter() != null) {
            getPresenter().onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getPresenter() != null) {
            getPresenter().onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (getPresenter() != null) {
            getPresenter().onSaveInstanceState(outState);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getPresenter() != null) {
            getPresenter().onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering here mirrors the registration in onStart.
        if (receiver != null) {
            broadcastManager.unregisterReceiver(receiver);
        }

        if (getPresenter() != null) {
            getPresenter().onStop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getPresenter() != null) {
            // The presenter's onDestroy follows the destruction of the view, not of the fragment.
            getPresenter().onDestroy();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands this fragment to the injected ProviderStore for release; this requires injection
        // to have run in onAttach.
        registry.release(this);
    }

    public FragmentInjector getComponent() {
        return component;
    }

    protected void sendIntent(Intent intent) {
        broadcastManager.sendBroadcast(intent);
    }

    protected abstract void inject(FragmentInjector component);

    protected ActivityLifecycleListener getPresenter() {
        return null;
    }

    protected BroadcastReceiver createReceiver() {
        return null;
    }

    protected IntentFilter createIntentFilter() {
        return null;
    }

    public abstract Tracking.TrackingObject getTrackingObject();

    protected int getLayoutResId() {
        // Subclasses return a layout resource id to have onCreateView inflate it.
        return -1;
    }

    public boolean shouldInterceptBack() {
        return false;
    }

}
