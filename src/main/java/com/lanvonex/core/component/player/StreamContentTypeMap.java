/*
 * Lookup table for switching on StreamContent.TYPE: it maps each listed constant's ordinal to a
 * case number from 1 to 7, and any constant not listed stays 0.
 */
package com.lanvonex.core.component.player;

import com.lanvonex.core.model.StreamContent;

public final class StreamContentTypeMap {
    /**
     * Sized by the enum's value count, so every ordinal is a valid index; the case numbers follow
     * the assignment order below, not the ordinals.
     */
    public static final int[] $SwitchMap$com$lanvonex$core$model$StreamContent$TYPE = new int[StreamContent.TYPE.values().length];

    static {
        $SwitchMap$com$lanvonex$core$model$StreamContent$TYPE[StreamContent.TYPE.LIVE.ordinal()] = 1;
        $SwitchMap$com$lanvonex$core$model$StreamContent$TYPE[StreamContent.TYPE.TIMESHIFT.ordinal()] = 2;
        $SwitchMap$com$lanvonex$core$model$StreamContent$TYPE[StreamContent.TYPE.RECALL.ordinal()] = 3;
        $SwitchMap$com$lanvonex$core$model$StreamContent$TYPE[StreamContent.TYPE.RECORDING.ordinal()] = 4;
        $SwitchMap$com$lanvonex$core$model$StreamContent$TYPE[StreamContent.TYPE.TRAILER.ordinal()] = 5;
        $SwitchMap$com$lanvonex$core$model$StreamContent$TYPE[StreamContent.TYPE.AVOD.ordinal()] = 6;
        $SwitchMap$com$lanvonex$core$model$StreamContent$TYPE[StreamContent.TYPE.TVOD.ordinal()] = 7;
    }
}
