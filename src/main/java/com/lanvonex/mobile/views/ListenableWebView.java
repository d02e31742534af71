/*
 * WebView subclass that keeps one Listener reference, which setListener replaces and clearListener
 * sets back to null. The three constructors pass their arguments straight to WebView.
 */
package com.lanvonex.mobile.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ListenableWebView extends WebView {

    private Listener listener;

    public ListenableWebView(Context context) {
        super(context);
    }

    public ListenableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenableWebView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        listener = null;
    }


    public interface Listener {

    }

}
