/*
 * Binds OnboardingFragment's background image and signup button, and attaches debounced click
 * handlers to the signup and login views. unbind removes those handlers and clears the fields
 * again. The binding's own fields keep both clickable views, because the fragment has no field for
 * the login view.
 */
package com.lanvonex.mobile.components.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quickline.player.R;

public class OnboardingFragment_ViewBinding implements Unbinder {
    private OnboardingFragment target;

    private View signupView;
    private View loginView;

    public OnboardingFragment_ViewBinding(final OnboardingFragment target, View source) {
        this.target = target;

        // Required lookups throw IllegalStateException, naming the field or method, when the
        // layout lacks the view.
        target.backgroundSimpleDraweeView = Utils.findRequiredViewAsType(source, R.id.onboarding_background_simpledraweeview, "field 'backgroundSimpleDraweeView'", SimpleDraweeView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.onboarding_signup_textview, "method 'onSignupClick'");
        target.signupButton = view;
        // The view is kept here as well, because unbind must remove its listener after the
        // fragment fields are cleared.
        signupView = view;
        // DebouncingOnClickListener drops further clicks until the current click has been
        // dispatched, which keeps quick double taps from calling onSignupClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSignupClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.onboarding_login_textview, "method 'onLoginClick'");
        // The login view has no field on the fragment, so this binding keeps the only reference to
        // it.
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLoginClick();
            }
        });
    }

    @Override
    public void unbind() {
        OnboardingFragment t = target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target = null;

        t.backgroundSimpleDraweeView = null;
        t.signupButton = null;

        // Removing the listeners stops the views from holding on to the fragment through the click
        // handlers.
        signupView.setOnClickListener(null);
        signupView = null;
        loginView.setOnClickListener(null);
        loginView = null;
    }
}
