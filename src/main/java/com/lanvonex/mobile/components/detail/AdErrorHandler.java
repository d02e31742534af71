/*
 * Acts as the RxJava error consumer for ad requests, casting each error to Throwable and then
 * doing nothing with it.
 */
package com.lanvonex.mobile.components.detail;

import io.reactivex.functions.Consumer;

final class AdErrorHandler implements Consumer {
    public static final AdErrorHandler INSTANCE = new AdErrorHandler();


    public final void handleError(Throwable error) {
    }

    @Override
    public void accept(Object error) {
        this.handleError((Throwable) error);
    }
}
