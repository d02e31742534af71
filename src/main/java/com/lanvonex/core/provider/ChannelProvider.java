/*
 * Serves two SQLite tables of the same shape under one authority, and picks the table from the uri
 * path through the UriMatcher. Each write goes to the writable database and then notifies the uri
 * it came in on. query registers its cursor on that same uri, so cursors over a table are told of
 * every insert, bulk insert, delete and update. cid is the primary key, so inserts replace on
 * conflict and a row with a known cid overwrites the old one.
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

/**
 * Content provider of the channel list ("channels") and of the playlist's channels
 * ("channel_data"), see ChannelContract. Both tables have the same columns; inserting a row whose
 * cid exists replaces it.
 */
public class ChannelProvider extends ContentProvider {

    /**
     * These are the match codes, and table() maps each one to its table name.
     */
    private static final int CHANNELS = 1;
    private static final int CHANNEL_DATA = 2;

    /**
     * The root and any unknown path give NO_MATCH, and table() rejects that.
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(ChannelContract.AUTHORITY, "channels", CHANNELS);
        URI_MATCHER.addURI(ChannelContract.AUTHORITY, "channel_data", CHANNEL_DATA);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // No database is opened here; Helper creates the file on the first getReadableDatabase or
        // getWritableDatabase call.
        helper = new Helper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final Cursor cursor = helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs,
                null, null, sortOrder);
        // Lets this cursor see the changes that the write methods below notify on the same uri.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Gives a directory MIME type per table, for example ".../vnd.<authority>.channels".
        return "vnd.android.cursor.dir/vnd." + ChannelContract.AUTHORITY + "." + table(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        final long row = helper.getWritableDatabase().insertWithOnConflict(table(uri), null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
        notifyChange(uri);
        return Uri.withAppendedPath(uri, Long.toString(row));
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        final SQLiteDatabase db = helper.getWritableDatabase();
        final String table = table(uri);
        // One transaction covers every row, so the batch commits as a whole and not once per row.
        // Observers are notified once, after the transaction ends.
        db.beginTransaction();
        try {
            for (ContentValues value : values) {
                db.insertWithOnConflict(table, null, value, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        notifyChange(uri);
        // This is the number of rows passed in, not a count of inserted rows.
        return values.length;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        final int count = helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
        notifyChange(uri);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        final int count = helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
        notifyChange(uri);
        return count;
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    /**
     * An unknown uri throws IllegalArgumentException before any public method touches the
     * database.
     */
    private static String table(Uri uri) {
        switch (URI_MATCHER.match(uri)) {
            case CHANNELS:
                return "channels";
            case CHANNEL_DATA:
                return "channel_data";
            default:
                throw new IllegalArgumentException("Unknown uri " + uri);
        }
    }

    private static final class Helper extends SQLiteOpenHelper {

        /**
         * favorite defaults to -1, which readFavoriteCids' "favorite != -1" filter treats as not a
         * favourite.
         */
        private static final String COLUMNS = "(id INTEGER, cid TEXT PRIMARY KEY, title TEXT, recording INTEGER, "
                + "favorite INTEGER DEFAULT -1, availability TEXT, qualities TEXT, group_name TEXT, "
                + "group_position INTEGER, position INTEGER)";

        Helper(Context context) {
            // At version 1. Raising the version runs onUpgrade, which drops both tables and loses
            // every stored channel.
            super(context, "channels.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Both tables use COLUMNS, so the same ContentValues layout fits either one.
            db.execSQL("CREATE TABLE channels " + COLUMNS);
            db.execSQL("CREATE TABLE channel_data " + COLUMNS);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS channels");
            db.execSQL("DROP TABLE IF EXISTS channel_data");
            onCreate(db);
        }
    }
}
