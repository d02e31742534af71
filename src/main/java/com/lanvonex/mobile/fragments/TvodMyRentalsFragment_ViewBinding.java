/*
 * Binds the four views of the rentals screen from an inflated layout into the fragment's fields
 * and clears them again. The constructor looks up every view by id before the fragment uses them,
 * and unbind nulls the same fields; each binding may be unbound only once.
 */
package com.lanvonex.mobile.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quickline.player.R;

public class TvodMyRentalsFragment_ViewBinding implements Unbinder {

    private TvodMyRentalsFragment target;

    public TvodMyRentalsFragment_ViewBinding(TvodMyRentalsFragment target, View source) {
        this.target = target;

        // Each required lookup throws when the id is absent from source; the quoted field name
        // goes into that error message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // This view is taken as a plain View, so its class is not checked.
        target.rentalsEmptyView = Utils.findRequiredView(source, R.id.rentals_empty_view, "field 'rentalsEmptyView'");
        target.rentalsEmptyTextView = Utils.findRequiredViewAsType(source, R.id.rentals_empty_text_view, "field 'rentalsEmptyTextView'", TextView.class);
        target.rentalsContainer = Utils.findRequiredViewAsType(source, R.id.rentals_container, "field 'rentalsContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TvodMyRentalsFragment target = this.target;
        // A second unbind throws. The target is dropped before its fields are cleared, so this
        // binding no longer holds the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.rentalsEmptyView = null;
        target.rentalsEmptyTextView = null;
        target.rentalsContainer = null;
    }

}
