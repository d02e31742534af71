/*
 * Loads recordings through a plain CursorLoader whose uri, selection, selection arguments and sort
 * order all travel in the Bundle passed to startLoading. Each public load method builds that
 * bundle with buildArguments and restarts loading. The collection loader reads the same keys back
 * and converts the cursor into RecordingInfo objects with RecordingCursor.
 */
package com.lanvonex.core.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.lanvonex.core.model.RecordingInfo;
import com.lanvonex.core.provider.RecordingContract;
import com.lanvonex.core.provider.RecordingCursor;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.util.AppLog;

import java.util.ArrayList;
import java.util.List;

public class RecordingLoader extends RecordingLoaderBase {
    public static final String TAG = "f";
    /**
     * Only its isEmpty check is used, to decide whether selection and sort order are put in the
     * bundle.
     */
    private final ResourceProvider recordingProvider;

    public RecordingLoader(Context context, LoaderManager loaderManager, ResourceProvider recordingProvider) {
        super(context, loaderManager);
        this.recordingProvider = recordingProvider;
    }

    @Override
    protected CollectionLoader<List<RecordingInfo>> createCollectionLoader(int id) {
        return new CollectionLoader(id) {
            @Override
            protected Object convertCursor(Cursor cursor) {
                return convertCursorToRecordings(cursor);
            }

            @Override
            protected Loader<Cursor> createCursorLoader(Bundle args) {
                AppLog.logDebug(TAG, "create cursorloader");
                // Keys missing from the bundle come back as null, which CursorLoader passes on as
                // no selection, no arguments or the default order.
                return new CursorLoader(context, (Uri) args.getParcelable("uri"), null, args.getString("selection"), args.getStringArray("selection_args"), args.getString("sortOrder"));
            }

            protected List<RecordingInfo> convertCursorToRecordings(Cursor cursor) {
                AppLog.logDebug(TAG, "create collection");
                // A null cursor, as when the collection loader is built, gives an empty list.
                return cursor == null ? new ArrayList() : (new RecordingCursor(cursor)).readAllRecordings();
            }
        };
    }

    @Override
    public void reload() {
        this.loadUri(RecordingContract.RecordingsTable.CONTENT_URI, null, "start DESC");
    }

    public void loadRecording(Long id) {
        // A null id throws NullPointerException on unboxing before any load starts.
        this.loadUri(RecordingContract.RecordingsTable.buildProgramUri(id.longValue()), null, "start DESC");
    }

    public void loadWithSelection(String selection, String sortOrder) {
        this.startLoading(this.buildArguments(RecordingContract.RecordingsTable.CONTENT_URI, selection, sortOrder, null));
    }

    public void loadWithSelectionArgs(String selection, String[] selectionArgs) {
        // No sort order is passed here, so results come in the provider's default order.
        this.startLoading(this.buildArguments(RecordingContract.RecordingsTable.CONTENT_URI, selection, null, selectionArgs));
    }

    private void loadUri(android.net.Uri uri, String selection, String sortOrder) {

        this.startLoading(this.buildArguments(uri, selection, sortOrder, null));
    }


    private Bundle buildArguments(android.net.Uri uri, String selection, String sortOrder, String[] selectionArgs) {
        Bundle args = this.createArguments(uri);
        if (!this.recordingProvider.isEmpty(selection)) {
            args.putString("selection", selection);
        }

        if (selectionArgs != null && selectionArgs.length > 0) {
            args.putStringArray("selection_args", selectionArgs);
        }

        if (!this.recordingProvider.isEmpty(sortOrder)) {
            args.putString("sortOrder", sortOrder);
        }

        return args;
    }
}
