/*
 * Hosts the program guide in a WebView and bridges it to GuidePresenter in both directions. Page
 * scripts call the @JavascriptInterface methods to request data, report the displayed block,
 * report timeline-edge visibility and signal readiness. The presenter pushes changes back through
 * evaluateJs, setDates, setSelectedIndex and the progress methods. Link navigation and power-guide
 * broadcasts are handed to the presenter. The mode is set in onCreate, the view in onViewCreated,
 * and the web listener only between onStart and onStop.
 */
package com.lanvonex.mobile.components.guide;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.OnItemSelected;

import com.quickline.player.R;
import com.lanvonex.core.ActivityLifecycleListener;
import com.lanvonex.core.di.fragments.FragmentInjector;
import com.lanvonex.core.provider.AndroidOsProvider;
import com.lanvonex.core.ui.BaseFragment;
import com.lanvonex.core.util.AppLog;
import com.lanvonex.core.util.Tracking;
import com.lanvonex.mobile.BaseListener;
import com.lanvonex.mobile.components.common.tabs.FragmentTab;
import com.lanvonex.mobile.views.ListenableWebView;

public class GuideFragment
        extends BaseFragment
        implements GuideTabFragment.NowListener, GuidePresenter.GuideView, ListenableWebView.Listener {
    private static final String TAG = GuideFragment.class.getSimpleName();
    @BindView(R.id.fragment_guide_date_spinner)
    Spinner dateSpinner;
    @BindView(R.id.fragment_guide_container)
    View guideContainerView;
    @BindView(R.id.fragment_guide_webview)
    ListenableWebView webView;
    @BindView(R.id.fragment_guide_progress)
    LinearLayout progress;
    /**
     * Assigned by the members injector rather than by view binding.
     */
    GuidePresenter presenter;
    AndroidOsProvider channelProvider;
    /**
     * Set from the host context in onAttach and cleared in onDetach; openChannel and the
     * edge-visibility callback check it for null.
     */
    private GuideFragmentListener listener;

    /**
     * Each createFragment call returns a new fragment under the all-channels title.
     */
    public static FragmentTab createAllChannelsTab() {
        return new FragmentTab(R.string.all_channels) {

            @Override
            public Fragment createFragment() {
                return new GuideFragment();
            }
        };
    }

    @Override
    protected void inject(FragmentInjector injector) {
        injector.inject(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_guide;
    }

    @Override
    public Tracking.TrackingObject getTrackingObject() {
        return Tracking.Screen.GUIDE;
    }

    @Override
    protected ActivityLifecycleListener getPresenter() {
        return this.presenter;
    }

    @Override
    protected BroadcastReceiver createReceiver() {
        // Intents that arrive while the fragment has no activity are ignored.
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (null == GuideFragment.this.getActivity()) {
                    return;
                }
                GuideFragment.this.presenter.handleIntent(intent);
            }
        };
    }

    @Override
    protected IntentFilter createIntentFilter() {
        // Only this single action reaches the receiver.
        return new IntentFilter("com.lanvonex.player.service.event.POWER_GUIDE_JSON");
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AppLog.logDebug(TAG, "onAttach()");
        // The host must implement GuideFragmentListener, or attaching throws ClassCastException.
        this.listener = ((GuideFragmentListener) context);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.logDebug(TAG, "onCreate");
        // The favorites subclass overrides isFavoritesOnly; the mode is passed to the presenter
        // before the view exists.
        this.presenter.setFavoritesOnly(isFavoritesOnly());
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The presenter gets the view before the base class's onViewCreated runs and before the
        // WebView is configured.
        this.presenter.setView(this);
        super.onViewCreated(view, savedInstanceState);
        this.webView.setBackgroundColor(getResources().getColor(R.color.s100));
        setupWebView();
    }


    @Override
    public void onStart() {
        super.onStart();
        // The web view's listener is attached only while started and is removed again in onStop.
        this.webView.setListener(this);
    }


    @Override
    public void onStop() {
        super.onStop();
        this.webView.clearListener();
    }

    @OnItemSelected
    public void spinnerItemSelected(Spinner spinner, int position) {
        this.presenter.onItemSelected(position);
    }

    @Override
    public void goToNow() {
        this.presenter.requestCurrentBlock();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @TargetApi(19)
    private void setupWebView() {
        // JavaScript must be enabled for both the guide page and the exposed bridge methods to
        // work.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                GuideFragment.this.presenter.handleUrl(url);
                return true;
            }
        });
        // Page scripts can call this fragment's @JavascriptInterface-annotated public methods
        // under the given name.
        this.webView.addJavascriptInterface(this, "lanvonexApp");
    }

    @Override
    public void evaluateJs(final String js) {
        Activity activity = getActivity();
        // Calls that arrive after the activity is gone or finishing are dropped.
        if ((activity == null) || activity.isFinishing()) {
            return;
        }
        // Bridge and presenter callbacks may arrive off the UI thread, but WebView calls must run
        // on it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GuideFragment.this.webView.loadUrl(js);
            }
        });
    }

    @Override
    public void prepareForPlayback() {
        this.listener.onBackRequested();
    }

    @Override
    public void openUri(Uri uri, Tracking.TrackingObject trackingOrigin) {
        this.listener.openUri(uri, trackingOrigin);
    }

    @JavascriptInterface
    public void requestPowerGuide(long start, long end) {
        this.presenter.requestPowerGuide(start, end);
    }

    @JavascriptInterface
    public void blockDisplayed(long start, long end) {
        this.presenter.updateSelectedIndex(start, end);
    }

    @JavascriptInterface
    public void timelineEdgeVisibilityDidChange(final boolean visible) {
        // The listener is checked again inside the runnable, because onDetach may clear it before
        // the post runs. For example, visible=false reaches the host as hidden=true.
        if ((this.listener == null) || (getActivity() == null)) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (GuideFragment.this.listener != null) {
                    GuideFragment.this.listener.setTimelineEdgeHidden(!visible);
                }
            }
        });
    }

    @JavascriptInterface
    public void guideIsReady() {
        this.presenter.activate();
    }

    @Override
    public int getSelectedIndex() {
        return this.dateSpinner.getSelectedItemPosition();
    }

    @Override
    public void setSelectedIndex(final int index) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (GuideFragment.this.dateSpinner != null) {
                    GuideFragment.this.dateSpinner.setSelection(index, true);
                }
            }
        });
    }

    @Override
    public void setDates(String[] dates) {
        if (getActivity() == null) {
            return;
        }
        // Each call builds a new adapter from the application context and replaces the previous
        // one.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext().getApplicationContext(), R.layout.list_item_day_spinner, dates);

        this.dateSpinner.setAdapter(adapter);
    }

    @Override
    public void showPowerGuide() {
        // The container is made visible here, and nothing in this class hides it again.
        this.guideContainerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        setProgressVisible(true);
    }

    @Override
    public void refreshLayout() {
        setProgressVisible(false);
    }

    @Override
    public void showNoFavorites(boolean shown) {

    }

    @Override
    public void openChannel(String channelId, Tracking.TrackingObject trackingOrigin) {
        if (this.listener != null) {
            this.listener.openChannel(channelId, trackingOrigin);
        }
    }

    /**
     * The visibility change is posted to the UI thread and skipped if the progress view has been
     * unbound in the meantime.
     */
    private void setProgressVisible(final boolean visible) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (GuideFragment.this.progress != null) {
                    GuideFragment.this.progress.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    /**
     * Returns false for the all-channels guide; the favorites subclass returns true.
     */
    boolean isFavoritesOnly() {
        return false;
    }

    /**
     * The host activity implements this contract. setTimelineEdgeHidden receives true when the
     * page reports the edge as not visible.
     */
    public interface GuideFragmentListener extends BaseListener {

        void openChannel(String channelId, Tracking.TrackingObject trackingOrigin);

        void onBackRequested();

        void setTimelineEdgeHidden(boolean timelineEdgeDisplayed);
    }
}
