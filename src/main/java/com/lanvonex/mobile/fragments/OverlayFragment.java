/*
 * Abstract base for overlay screens. It fixes the outer container layout, inflates each subclass's
 * content layout into include_container, and in onViewCreated sets up the toolbar with a close
 * icon and the subclass's title. Closing, from the toolbar icon or the optional transparent
 * background, goes to the host's OverlayListener, which is cleared on detach.
 */
package com.lanvonex.mobile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.quickline.player.R;
import com.lanvonex.core.AppConfig;
import com.lanvonex.core.ui.BaseFragment;

/**
 * {@link BaseFragment} shown as an overlay, with a toolbar that closes it.
 */
public abstract class OverlayFragment extends BaseFragment {

    @BindView(R.id.overlay_toolbar) Toolbar toolbar;
    AppConfig featureFlags;
    private OverlayListener closeListener;

    public interface OverlayListener {

        void onOverlayClosed();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Throws ClassCastException unless the host implements OverlayListener.
        this.closeListener = (OverlayListener) context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        onSettingsChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Content is inflated straight into the container with attachToRoot true; if the base
        // class returns no view, nothing is inflated.
        if (view != null) {
            ViewGroup contentContainer = (ViewGroup) view.findViewById(R.id.include_container);
            inflater.inflate(getContentLayoutRes(), contentContainer, true);
        }

        return view;
    }

    /**
     * The click listener makes the container clickable, so taps on the content are consumed here
     * instead of reaching views beneath it.
     */
    @OnClick(R.id.include_container)
    void doNothing() {
        // do nothing here
    }

    /**
     * Final so every overlay shares this container; subclasses supply only their content through
     * getContentLayoutRes.
     */
    @Override
    protected final int getLayoutResId() {
        return R.layout.fragment_overlay_container;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        closeListener = null;
    }

    protected void closeOverlay() {
        if (closeListener != null) {
            closeListener.onOverlayClosed();
        }
    }

    protected abstract int getContentLayoutRes();

    private void onSettingsChanged() {
        // The toolbar binding is optional, so layouts without it leave the field null and this
        // setup is skipped.
        if (toolbar == null) {
            return;
        }

        toolbar.setVisibility(isToolbarVisible() ? View.VISIBLE : View.GONE);
        toolbar.setNavigationIcon(R.drawable.ic_dialog_close_dark);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeOverlay();
            }
        });

        toolbar.setTitle(getTitleText());
    }

    public abstract int getTitleText();

    /**
     * Override to return false and hide the toolbar with GONE, which also frees its space.
     */
    protected boolean isToolbarVisible() {
        return true;
    }

    @OnClick(R.id.fullscreen_transparent_overlay)
    @Optional
    protected void onTransparentOverlayClicked() {
        closeOverlay();
    }

}
