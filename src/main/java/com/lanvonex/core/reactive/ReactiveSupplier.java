/*
 * Supplies a single RxJava Scheduler through fetch.
 */
package com.lanvonex.core.reactive;

import io.reactivex.Scheduler;

public interface ReactiveSupplier {

    Scheduler fetch();
}
