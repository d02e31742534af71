/*
 * Connects ProviderViewHolder to its layout: the constructor looks up the four required views by
 * id in the given root and assigns them to the holder's fields with a checked type, and unbind
 * nulls those fields again.
 */
package com.lanvonex.mobile.adpater.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quickline.player.R;

public class ProviderViewHolder_ViewBinding implements Unbinder {
    private ProviderViewHolder target;

    public ProviderViewHolder_ViewBinding(ProviderViewHolder target, View source) {
        this.target = target;

        target.container = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
        target.logo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", SimpleDraweeView.class);
        target.background = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", SimpleDraweeView.class);
        target.label = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    }

    @Override
    public void unbind() {
        ProviderViewHolder target = this.target;
        // unbind works once: a second call finds target already null and throws, so callers must
        // not unbind twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.logo = null;
        target.background = null;
        target.label = null;
    }
}
