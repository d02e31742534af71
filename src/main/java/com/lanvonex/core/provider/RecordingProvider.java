/*
 * Stores recordings in one SQLite table keyed by recording id and exposes two uris: the whole
 * table and a path for each programme. A query on the programme path ignores the caller's
 * selection and filters by the id in its last segment, and every other method accepts only the
 * table uri. Delete and update first collect the program_id values of the rows they touch. Each
 * write then notifies the table uri plus one programme uri per affected row, so observers of a
 * single programme are told of the change.
 */
package com.lanvonex.core.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Content provider of the playlist's recordings (RecordingContract.RecordingsTable), one row per
 * recording id; "recordings/program/<id>" reads the recordings of one programme. Inserting a row
 * whose id exists replaces it.
 */
public class RecordingProvider extends ContentProvider {

    private static final String AUTHORITY = "com.quickline.player.provider.recording";
    private static final int RECORDINGS = 1;
    /**
     * In the programme pattern, "#" matches digits only, so "recordings/program/abc" gives
     * NO_MATCH.
     */
    private static final int PROGRAM = 2;

    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(AUTHORITY, "recordings", RECORDINGS);
        URI_MATCHER.addURI(AUTHORITY, "recordings/program/#", PROGRAM);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new Helper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final Cursor cursor;
        // The programme path replaces the selection with program_id = <last segment>; for example,
        // ".../recordings/program/42" returns the rows whose program_id is 42.
        if (URI_MATCHER.match(uri) == PROGRAM) {
            cursor = helper.getReadableDatabase().query("recordings", projection, "program_id = ?",
                    new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
        } else {
            // Any uri other than the table uri throws here.
            check(uri);
            cursor = helper.getReadableDatabase().query("recordings", projection, selection, selectionArgs,
                    null, null, sortOrder);
        }
        // The cursor is registered on the table uri even for programme queries, so the first
        // notification of every write reaches it.
        cursor.setNotificationUri(getContext().getContentResolver(), RecordingContract.RecordingsTable.CONTENT_URI);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Both uris get the same MIME type.
        return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".recordings";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        check(uri);
        final long row = helper.getWritableDatabase().insertWithOnConflict("recordings", null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
        // notifyChange builds the programme uri from the program_id in values.
        notifyChange(values);
        return Uri.withAppendedPath(uri, Long.toString(row));
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        check(uri);
        final SQLiteDatabase db = helper.getWritableDatabase();
        // One transaction covers the whole batch, and notifications go out after it ends, one
        // programme uri per row passed in.
        db.beginTransaction();
        try {
            for (ContentValues value : values) {
                db.insertWithOnConflict("recordings", null, value, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        notifyChange(values);
        return values.length;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        check(uri);
        // Each matching row's program_id is read before the delete, because afterwards the rows
        // are gone but their programmes still have to be notified.
        final List<ContentValues> rows = new ArrayList<>();
        // check has already passed, so this query runs on the table uri with the caller's
        // selection. try-with-resources closes the cursor.
        try (Cursor cursor = query(uri, new String[]{"program_id"}, selection, selectionArgs, null)) {
            while (cursor.moveToNext()) {
                final ContentValues row = new ContentValues();
                row.put("program_id", cursor.getLong(0));
                rows.add(row);
            }
        }
        final int count = helper.getWritableDatabase().delete("recordings", selection, selectionArgs);
        notifyChange(rows.toArray(new ContentValues[0]));
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        check(uri);
        final List<ContentValues> rows = new ArrayList<>();
        // Reads the programmes the rows belong to before the update, the same way delete does.
        try (Cursor cursor = query(uri, new String[]{"program_id"}, selection, selectionArgs, null)) {
            while (cursor.moveToNext()) {
                final ContentValues row = new ContentValues();
                row.put("program_id", cursor.getLong(0));
                rows.add(row);
            }
        }
        final int count = helper.getWritableDatabase().update("recordings", values, selection, selectionArgs);
        // When the update sets program_id, the new programme is notified as well; rows moved from
        // programme 5 to 7 notify both 5 and 7.
        if (values.getAsLong("program_id") != null) {
            rows.add(values);
        }
        notifyChange(rows.toArray(new ContentValues[0]));
        return count;
    }

    /**
     * Android passes a change of CONTENT_URI on to the observers of the programme uris below it,
     * Robolectric does not: the programmes of the rows written or deleted are notified too.
     */
    private void notifyChange(ContentValues... rows) {
        // Notifies the table uri first and then each row's programme uri. A programme shared by
        // several rows is notified once per row.
        getContext().getContentResolver().notifyChange(RecordingContract.RecordingsTable.CONTENT_URI, null);
        for (ContentValues row : rows) {
            getContext().getContentResolver().notifyChange(RecordingContract.RecordingsTable.buildProgramUri(row.getAsLong("program_id")), null);
        }
    }

    private static void check(Uri uri) {
        // Only the table uri passes here; programme uris are accepted by query alone.
        if (URI_MATCHER.match(uri) != RECORDINGS) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
    }

    private static final class Helper extends SQLiteOpenHelper {

        Helper(Context context) {
            // At version 1. Raising the version runs onUpgrade, which drops the table and discards
            // every stored recording.
            super(context, "recordings.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE recordings (id INTEGER PRIMARY KEY, cid TEXT, start TEXT, end TEXT, "
                    + "program_id INTEGER, title TEXT, episode_title TEXT, image_url TEXT, image_url_tumb TEXT, "
                    + "position TEXT, partial INTEGER, level TEXT, image_token TEXT, start_milis INTEGER, "
                    + "tv_series_id INTEGER, series_recording_eligible INTEGER, expiration TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS recordings");
            onCreate(db);
        }
    }
}
