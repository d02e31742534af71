package com.lanvonex.core.provider;

import javax.inject.Inject;

/**
 * The video controller's error message source (MobileVideoControllerView keeps one; no member of
 * it is read yet).
 */
public class ErrorMessageProvider {

    @Inject
    public ErrorMessageProvider() {
    }
}
