/*
 * Binds GuideFragment's views by id and routes spinner selections to spinnerItemSelected. A
 * missing view, or a view of the wrong type, throws during binding. Unbinding nulls the fields and
 * removes the selection listener.
 */
package com.lanvonex.mobile.components.guide;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quickline.player.R;
import com.lanvonex.mobile.views.ListenableWebView;

public class GuideFragment_ViewBinding implements Unbinder {
    private GuideFragment target;
    private View dateSpinnerView;

    public GuideFragment_ViewBinding(final GuideFragment target, View view) {
        this.target = target;
        // One lookup serves both the spinner field and its selection listener, which is why the
        // description names both.
        View spinnerView = Utils.findRequiredView(view, R.id.fragment_guide_date_spinner, "field 'dateSpinner' and method 'spinnerItemSelected'");
        // castView throws if the view is not a Spinner.
        target.dateSpinner = (Spinner) Utils.castView(spinnerView, R.id.fragment_guide_date_spinner, "field 'dateSpinner'", Spinner.class);
        this.dateSpinnerView = spinnerView;
        ((AdapterView) spinnerView).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long j) {
                // castParam checks that the adapter view is a Spinner; only the position is
                // forwarded and the row id is ignored.
                target.spinnerItemSelected((Spinner) Utils.castParam(adapterView, "onItemSelected", 0, "spinnerItemSelected", 0, Spinner.class), position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        target.webView = (ListenableWebView) Utils.findRequiredViewAsType(view, R.id.fragment_guide_webview, "field 'webView'", ListenableWebView.class);
        target.guideContainerView = Utils.findRequiredView(view, R.id.fragment_guide_container, "field 'guideContainerView'");
        target.progress = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.fragment_guide_progress, "field 'progress'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        GuideFragment target = this.target;
        // Unbinding a second time throws, because the target is nulled on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.dateSpinner = null;
        target.webView = null;
        target.guideContainerView = null;
        target.progress = null;
        ((AdapterView) this.dateSpinnerView).setOnItemSelectedListener(null);
        this.dateSpinnerView = null;
    }
}
