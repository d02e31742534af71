/*
 * Adds the favorites-only bindings on top of the parent guide bindings. It finds the empty-state
 * view and the "all channels" button, and routes taps on the button to clickAllChannelsButton.
 * Unbinding clears these first and then lets the parent clear its own bindings.
 */
package com.lanvonex.mobile.components.guide;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quickline.player.R;

public class GuideFavoritesFragment_ViewBinding extends GuideFragment_ViewBinding {
    private GuideFavoritesFragment target;
    private View emptyFavoritesButtonView;

    public GuideFavoritesFragment_ViewBinding(GuideFavoritesFragment guideFavoritesFragment, View view) {
        // The parent binds the shared guide views first, so those fields are set before the
        // favorites fields.
        super(guideFavoritesFragment, view);
        this.target = guideFavoritesFragment;
        // findRequiredView throws if the id is missing from the layout, and the quoted description
        // is used in that error message.
        guideFavoritesFragment.favoritesEmptyView = Utils.findRequiredView(view, R.id.favorites_empty, "field 'favoritesEmptyView'");
        View buttonView = Utils.findRequiredView(view, R.id.empty_favorites_button, "method 'clickAllChannelsButton'");
        this.emptyFavoritesButtonView = buttonView;
        // The debouncing listener filters rapid repeat taps before calling the fragment.
        buttonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                guideFavoritesFragment.clickAllChannelsButton();
            }
        });
    }

    @Override
    public void unbind() {
        GuideFavoritesFragment guideFavoritesFragment = this.target;
        // Unbinding a second time throws, because the target is cleared on the first call.
        if (guideFavoritesFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        guideFavoritesFragment.favoritesEmptyView = null;
        // Removing the click listener stops the button from holding a reference to the fragment
        // after unbinding.
        this.emptyFavoritesButtonView.setOnClickListener(null);
        this.emptyFavoritesButtonView = null;
        super.unbind();
    }
}
