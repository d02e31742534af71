/*
 * Acts as the RxJava error consumer for power guide requests, casting each error to Throwable and
 * then ignoring it entirely.
 */
package com.lanvonex.mobile.components.detail;

import io.reactivex.functions.Consumer;

final class PowerGuideErrorHandler implements Consumer {
    public static final PowerGuideErrorHandler INSTANCE = new PowerGuideErrorHandler();


    public final void handleError(Throwable error) {
    }

    @Override
    public void accept(Object error) {
        this.handleError((Throwable) error);
    }
}
