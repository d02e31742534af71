/*
 * Dagger factory with one shared instance that hands out a new, stateless EpgConverter on each
 * get() call.
 */
package com.lanvonex.core.epg;

import dagger.internal.Factory;

public final class EpgConverterFactory implements Factory<EpgConverter> {
    private static final EpgConverterFactory INSTANCE = new EpgConverterFactory();

    @Override
    public EpgConverter get() {
        return new EpgConverter();
    }

    public static Factory<EpgConverter> create() {
        return INSTANCE;
    }
}
