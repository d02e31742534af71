/*
 * Exposes recordings from a content provider as observables of RecordingInfo lists, either all
 * recordings or those for one program. Both public methods build a URI and pass it to
 * queryRecordings. That method wraps the ContentResolver with SqlBrite, runs the query on the
 * primary scheduler, and maps each cursor through RecordingsCursorMapper.
 */
package com.lanvonex.core.component.recording;

import android.content.ContentResolver;
import android.net.Uri;

import com.lanvonex.core.model.RecordingInfo;
import com.lanvonex.core.provider.RecordingContract;
import com.lanvonex.core.reactive.ReactivePairSupplier;

import java.util.List;

public final class RecordingListLoader {
    private final ContentResolver contentResolver;
    private final ReactivePairSupplier subscribeOnScheduler;

    public RecordingListLoader(ContentResolver contentResolver, ReactivePairSupplier subscribeOnScheduler) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(contentResolver, "contentResolver");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(subscribeOnScheduler, "subscribeOnScheduler");
        this.contentResolver = contentResolver;
        this.subscribeOnScheduler = subscribeOnScheduler;
    }

    /**
     * Queries the whole recordings table; the null check only confirms the contract's URI constant
     * is set.
     */
    public final io.reactivex.Observable<List<RecordingInfo>> getRecordings() {
        Uri contentUri = RecordingContract.RecordingsTable.CONTENT_URI;
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(contentUri, "RecordingProvider.Recordings.CONTENT_URI");
        return this.queryRecordings(contentUri);
    }

    /**
     * Narrows the query to one program through a program-specific URI; results keep the same
     * start-descending order.
     */
    public final io.reactivex.Observable<List<RecordingInfo>> getRecordingsForProgram(long programId) {
        Uri programUri = RecordingContract.RecordingsTable.buildProgramUri(programId);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(programUri, "RecordingProvider.Record\u2026.withProgramId(programId)");
        return this.queryRecordings(programUri);
    }

    private final io.reactivex.Observable<List<RecordingInfo>> queryRecordings(Uri uri) {
        // A new SqlBrite instance is built per call. The query has no projection or selection,
        // sorts by start descending and passes false for descendant notifications. SqlBrite
        // re-runs a content-provider query when its URI is notified as changed, so subscribers get
        // a new list on each change; emptyList is the default given to mapToOneOrDefault.
        io.reactivex.Observable recordings = (new com.squareup.sqlbrite2.SqlBrite.Builder()).build().wrapContentProvider(this.contentResolver, this.subscribeOnScheduler.fetchPrimary()).createQuery(uri, null, null, null, "start DESC", false).mapToOneOrDefault((io.reactivex.functions.Function) RecordingsCursorMapper.INSTANCE, kotlin.collections.CollectionsKt.emptyList());
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(recordings, "SqlBrite.Builder()\n     \u2026dingsList }, emptyList())");
        return recordings;
    }
}
