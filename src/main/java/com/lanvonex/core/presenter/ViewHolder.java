/*
 * Holds an optional view of a generic type: setView rejects null, clearView sets it to null, and
 * both write through the final assignView. reset is an empty hook that subclasses can fill.
 */
package com.lanvonex.core.presenter;

import com.facebook.common.internal.Preconditions;

public abstract class ViewHolder<View> {
    private View view;

    public View getView() {
        return view;
    }

    protected boolean hasView() {
        return getView() != null;
    }

    public void setView(View view) {
        assignView(Preconditions.checkNotNull(view));
    }

    public void clearView() {
        assignView(null);
    }

    public final void assignView(View view) {
        this.view = view;
    }

    public void reset() {}
}
