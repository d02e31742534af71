/*
 * Binds the required WebView of OnboardingWebviewFragment and clears it in unbind. Binding throws
 * IllegalStateException when the layout lacks shop_webview, and a second unbind throws because
 * target is already cleared.
 */
package com.lanvonex.mobile.components.login;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quickline.player.R;

public class OnboardingWebviewFragment_ViewBinding implements Unbinder {
    private OnboardingWebviewFragment target;

    public OnboardingWebviewFragment_ViewBinding(OnboardingWebviewFragment target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.shop_webview, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        OnboardingWebviewFragment t = target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target = null;

        t.webView = null;
    }
}
