/*
 * Connects BaseForgotPasswordStateView's four view fields and its two click handlers to an
 * inflated layout, and undoes this on unbind. The constructor finds each id under source, assigns
 * the field, and gives submit and cancel click listeners that call the target's handlers. unbind
 * may run only once; afterwards the target's view fields are null and the views no longer call
 * back into it.
 */
package com.lanvonex.core.component.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quickline.player.R;

public class BaseForgotPasswordStateView_ViewBinding implements Unbinder {
    /**
     * Set from construction until unbind; a null value here marks the bindings as already cleared.
     */
    private BaseForgotPasswordStateView target;

    /**
     * Kept separately so unbind can remove the click listener even though the target's field is
     * cleared first.
     */
    private View submitView;

    private View cancelView;

    public BaseForgotPasswordStateView_ViewBinding(final BaseForgotPasswordStateView target, View source) {
        this.target = target;

        View view;
        // The required lookups throw IllegalStateException, naming the field in the message, when
        // the id is absent (or, for the typed lookups, of the wrong type), so a layout without all
        // four ids cannot be bound.
        target.forgotPasswordResetHintTextView = Utils.findRequiredViewAsType(source, R.id.forgot_password_reset_hint, "field 'forgotPasswordResetHintTextView'", TextView.class);
        target.forgotPasswordEmailEditText = Utils.findRequiredViewAsType(source, R.id.forgot_password_email, "field 'forgotPasswordEmailEditText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.forgot_password_submit, "field 'forgotPasswordSubmitButton' and method 'onForgotPasswordSubmitted'");
        // The submit view is stored as a plain View, so any view type works for that id.
        target.forgotPasswordSubmitButton = view;
        submitView = view;
        // The debouncing listener drops clicks that follow before it is re-armed on the main
        // thread, so a fast double tap submits once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onForgotPasswordSubmitted();
            }
        });
        view = Utils.findRequiredView(source, R.id.forgot_password_cancel, "field 'forgotPasswordCancelButton' and method 'onForgotPasswordCancel'");
        // The cancel view is found untyped and then cast to Button for the field, while its click
        // listener goes on the uncast view.
        target.forgotPasswordCancelButton = Utils.castView(view, R.id.forgot_password_cancel, "field 'forgotPasswordCancelButton'", Button.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onForgotPasswordCancel();
            }
        });
    }

    @Override
    public void unbind() {
        BaseForgotPasswordStateView target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.forgotPasswordResetHintTextView = null;
        target.forgotPasswordEmailEditText = null;
        target.forgotPasswordSubmitButton = null;
        target.forgotPasswordCancelButton = null;

        // Clearing the listeners stops the views from holding a reference to, and calling into,
        // the unbound target.
        submitView.setOnClickListener(null);
        submitView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
