/*
 * Does nothing with any value passed to accept, which casts it to Throwable; PowerGuideLoader uses
 * it to drop subscription errors.
 */
package com.lanvonex.core.component.recording;

final class IgnoreErrorConsumer<T> implements io.reactivex.functions.Consumer {
    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer();

    @Override
    public void accept(Object value) {
        this.ignoreError((Throwable) value);
    }

    public final void ignoreError(Throwable error) {
    }
}
