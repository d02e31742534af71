package com.lanvonex.core.component.login;

import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvonex.core.presenter.LifecyclePresenter;
import com.lanvonex.core.provider.ResourceProvider;

/**
 * Abstract view of a single step of the login flow
 */
public abstract class LoginStateView<ViewPresenter extends LifecyclePresenter> {

    /**
     * Value meaning no default id, returned by states such as InProgressLoginStateView.
     */
    public static int NO_ID = -1;

    /**
     * All possible login steps
     */
    public enum LoginStep {
        LOGIN,
        REGISTER,
        FORGOT_PASSWORD,
        IN_PROGRESS
    }

    /**
     * May be null, as in InProgressLoginStateView; every use here is null-checked.
     */
    protected final ViewPresenter presenter;
    protected final ResourceProvider stringProvider;

    private Unbinder unbinder;
    private View view;


    public LoginStateView(ViewPresenter presenter, ResourceProvider stringProvider) {
        this.presenter = presenter;
        this.stringProvider = stringProvider;
    }

    /**
     * Bind the view from the parent view so the view can find the UI components
     *
     * @param parentView The parent view
     */
    public void bindView(View parentView) {
        // Binding comes first so the presenter's setView can already use the bound widgets. If the
        // container id is not found under parentView, view stays null and showView and hideView do
        // nothing.
        unbinder = ButterKnife.bind(this, parentView);
        if (presenter != null) {
            presenter.setView(this);
        }
        view = parentView.findViewById(getContainerId());
    }

    /**
     * Unbind the view from the parent view
     */
    public void unbindView() {
        // unbinder is nulled, so a second unbindView call, or one before bindView, skips this
        // step.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (presenter != null) {
            presenter.clearView();
        }
        view = null;
    }

    /**
     * Does nothing before bindView or after unbindView.
     */
    public void hideView() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public void showView() {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the visibility of the state's view; does nothing before bindView or after unbindView.
     */
    public void setVisibility(int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    @Nullable
    public ViewPresenter getPresenter() {
        return presenter;
    }

    /**
     * @return the {@link LoginStep} of this view
     */
    public abstract LoginStep getStep();

    /**
     * Does this view block the user from leaving the view
     *
     * @return True if it should block, false otherwise
     */
    protected abstract boolean isBlocking();

    /**
     * Whether back navigation is allowed in this state or not
     *
     * @return True if it is, false otherwise
     */
    public abstract boolean isBackAllowed();

    protected abstract int getContainerId();

    /**
     * Gets the default id for this view
     *
     * @return The id used by default for this view
     */
    protected abstract int getDefaultId();

}
