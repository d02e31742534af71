/*
 * Supplies two RxJava Schedulers, a primary and a secondary, through separate fetch methods.
 */
package com.lanvonex.core.reactive;

import io.reactivex.Scheduler;

public interface ReactivePairSupplier {

    Scheduler fetchPrimary();

    Scheduler fetchSecondary();
}
