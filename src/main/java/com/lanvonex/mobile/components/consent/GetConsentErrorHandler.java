/*
 * Error consumer for the consent-list load: logs the failure and the throwable under the
 * presenter's tag.
 */
package com.lanvonex.mobile.components.consent;

import com.lanvonex.core.util.AppLog;

import io.reactivex.functions.Consumer;

final class GetConsentErrorHandler<T> implements Consumer<Throwable> {
    public static final GetConsentErrorHandler INSTANCE = new GetConsentErrorHandler();

    @Override
    public final void accept(Throwable th) {
        AppLog.logError(ConsentDialogPresenter.getTag(), "GetConsent failure", th);
    }
}
