/*
 * Adapts RecordingCursor to RxJava's Function so a query cursor becomes a list of RecordingInfo;
 * RecordingListLoader hands the shared INSTANCE to SqlBrite.
 */
package com.lanvonex.core.component.recording;

import android.database.Cursor;

import com.lanvonex.core.model.RecordingInfo;
import com.lanvonex.core.provider.RecordingCursor;

import java.util.List;

final class RecordingsCursorMapper<T, R> implements io.reactivex.functions.Function {
    public static final RecordingsCursorMapper INSTANCE = new RecordingsCursorMapper();

    @Override
    public Object apply(Object cursor) {
        return this.mapCursor((Cursor) cursor);
    }

    public final List<RecordingInfo> mapCursor(Cursor it) {
        // A null cursor throws here instead of mapping to an empty list.
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
        return (new RecordingCursor(it)).readAllRecordings();
    }
}
