/*
 * Queries the recordings content provider by title, newest start first, and wraps each recording
 * that RecordingCursor reads in a RecordingSearchResult.
 */
package com.lanvonex.core.search.source.recordings;

import android.content.ContentResolver;
import android.database.Cursor;

import com.lanvonex.core.model.RecordingInfo;
import com.lanvonex.core.provider.RecordingContract;
import com.lanvonex.core.provider.RecordingCursor;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Searches the recordings provider for recordings whose title contains the query.
 */
public final class RecordingsSearchDataSource {
    private final ContentResolver contentResolver;

    public RecordingsSearchDataSource(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }

    public final Single<List<RecordingSearchResult>> search(final String query) {
        // fromCallable runs the query only on subscription and on the subscribing thread, so pick
        // the thread with subscribeOn.
        return Single.fromCallable(new Callable<List<RecordingSearchResult>>() {
            @Override
            public List<RecordingSearchResult> call() {
                List<RecordingSearchResult> results = new ArrayList<>();
                // The text is bound as a selection argument, not spliced into the SQL. Any % and _
                // inside it still act as LIKE wildcards; for example, a_c also matches abc.
                Cursor cursor = contentResolver.query(RecordingContract.RecordingsTable.CONTENT_URI, null,
                        "title LIKE ?", new String[]{"%" + query + "%"}, "start DESC");
                // If the resolver returns no cursor, the result is an empty list.
                if (cursor == null) {
                    return results;
                }
                try {
                    for (RecordingInfo recording : new RecordingCursor(cursor).readAllRecordings()) {
                        results.add(new RecordingSearchResult(recording));
                    }
                } finally {
                    // Closed in finally so that a failure while reading still releases the cursor.
                    cursor.close();
                }
                return results;
            }
        });
    }
}
