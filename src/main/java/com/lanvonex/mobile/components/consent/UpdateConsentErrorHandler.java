/*
 * Error consumer for consent updates: logs only the throwable's message under the presenter's tag,
 * without the stack trace; the failed choice is not sent again.
 */
package com.lanvonex.mobile.components.consent;

import com.lanvonex.core.util.AppLog;

import io.reactivex.functions.Consumer;

final class UpdateConsentErrorHandler<T> implements Consumer<Throwable> {
    public static final UpdateConsentErrorHandler INSTANCE = new UpdateConsentErrorHandler();

    @Override
    public final void accept(Throwable th) {
        AppLog.logError(ConsentDialogPresenter.getTag(), "UpdateConsent failure: " + th.getMessage());
    }
}
