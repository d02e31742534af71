package com.lanvonex.core.reactive;

import io.reactivex.t;

/**
 * Supplies a primary and a secondary reactive source, both returned without type parameters.
 */
public interface ReactivePairSupplier {

    t fetchPrimary();

    t fetchSecondary();
}
