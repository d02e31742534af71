/*
 * Login step shown while a request runs: it has no presenter, blocks the user, forbids back
 * navigation and binds to the progress container.
 */
package com.lanvonex.core.component.login;

import com.quickline.player.R;
import com.lanvonex.core.provider.ResourceProvider;

/**
 * Login state view shown while a login is in progress
 */
public class InProgressLoginStateView extends LoginStateView {

    public InProgressLoginStateView(ResourceProvider stringProvider) {
        // A null presenter makes bindView and unbindView skip setView and clearView.
        super(null, stringProvider);
    }

    @Override
    public LoginStep getStep() {
        return LoginStep.IN_PROGRESS;
    }

    @Override
    protected int getDefaultId() {
        return LoginStateView.NO_ID;
    }

    @Override
    public boolean isBlocking() {
        return true;
    }

    @Override
    public boolean isBackAllowed() {
        return false;
    }

    @Override
    protected int getContainerId() {
        return R.id.progress_container;
    }
}
