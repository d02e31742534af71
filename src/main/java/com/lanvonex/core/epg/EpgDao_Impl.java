/*
 * Stores Epg rows in the epg table and reads them back, implementing EpgDao on top of a single
 * RoomDatabase. The constructor prepares every statement up front: an insert-or-replace adapter, a
 * delete-by-key adapter, an update adapter and two shared delete statements. Each write method
 * wraps its statement in beginTransaction, setTransactionSuccessful and endTransaction on that
 * database. The two getAll readers return Flowables that re-run their query whenever the epg table
 * is invalidated, while findShow returns a Single that queries once per subscription. Every reader
 * maps cursor columns by name onto the Epg constructor, and all instants pass through the one
 * InstantConverter field.
 */
package com.lanvonex.core.epg;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.lanvonex.core.room.InstantConverter;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.joda.time.Instant;

/**
 * Extends EpgDao and overrides each of its data methods. The annotation silences all compiler
 * warnings in the class, which covers the raw adapter field types below.
 */
@SuppressWarnings("all")
public class EpgDao_Impl extends EpgDao {
    /**
     * The one database behind every adapter, shared statement, transaction and query in this
     * class. The Flowables returned by both getAll methods also watch it for changes to the epg
     * table.
     */
    private final RoomDatabase __db;

    /**
     * Raw-typed reference to the EntityInsertionAdapter<Epg> built in the constructor. It prepares
     * the INSERT OR REPLACE statement and binds each element of the list that insert passes to it.
     */
    private final EntityInsertionAdapter __insertionAdapterOfEpg;

    /**
     * Deletes one row by _id. Its bind sets only placeholder 1, so every other field of the Epg it
     * is given is ignored.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfEpg;

    /**
     * Rewrites all 23 columns of the row whose _id equals the given Epg's id. In this class,
     * update is the method that calls it.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfEpg;

    /**
     * Holds the DELETE for rows whose end lies before a cutoff. deleteOlderThan acquires it, binds
     * it and releases it on each call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteBefore;

    /**
     * Holds the unconditional DELETE that deleteAllShows runs.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllShows;

    /**
     * One converter serves both directions: toMillis when binding, toInstant when reading rows
     * back.
     */
    private final InstantConverter __instantConverter = new InstantConverter();

    /**
     * All statements are prepared from the same database. Write methods pair each of them with a
     * transaction on that database.
     */
    public EpgDao_Impl(RoomDatabase __db) {
        // Stored before the adapters are built. Each adapter and shared statement below also
        // receives __db directly, so all of them target the same database.
        this.__db = __db;
        // insert drives this adapter through insertAndReturnIdsArrayBox, which reuses the prepared
        // statement for every element: it calls bind for each Epg in turn, then executes the
        // insert for it.
        this.__insertionAdapterOfEpg = new EntityInsertionAdapter<Epg>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that conflicts with an existing key is deleted and
                // written anew instead of failing. Within one list, a later element with the same
                // _id wins. The column order here fixes the bind indices 1..23 used in bind();
                // both must change together.
                return "INSERT OR REPLACE INTO `epg`(`_id`,`show_id`,`title`,`episode_title`,`cid`,`category_list`,`start`,`end`,`description`,`year`,`country`,`credits`,`isBlackout`,`i_t`,`sr_u`,`genres_list`,`ser_e`,`r_e`,`ts_id`,`hasDetails`,`yp_r`,`e_no`,`s_no`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Epg value) {
                // Every nullable String column follows this pattern: a null getter result binds
                // SQL NULL, any other value goes through bindString, so bindString never receives
                // null.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                // Primitive getters cannot return null, so long and int columns bind directly with
                // no null branch.
                stmt.bindLong(2, value.getShowId());
                if (value.getTitle() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getTitle());
                }
                if (value.getEpisodeTitle() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getEpisodeTitle());
                }
                if (value.getCid() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getCid());
                }
                if (value.getCategoryList() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCategoryList());
                }
                // Instants are stored as longs through InstantConverter. Range filters in
                // getBetween and deleteOlderThan compare these stored numbers, so both sides must
                // use toMillis values.
                stmt.bindLong(7, __instantConverter.toMillis(value.getStart()));
                stmt.bindLong(8, __instantConverter.toMillis(value.getEnd()));
                if (value.getDescription() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getDescription());
                }
                // The int widens to long for bindLong, and the readers narrow it back with getInt,
                // so any int value comes back unchanged.
                stmt.bindLong(10, value.getYear());
                if (value.getCountry() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getCountry());
                }
                if (value.getCredits() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getCredits());
                }
                final int _tmp;
                // Booleans are stored as 1 or 0. The readers treat any non-zero value as true.
                _tmp = value.isBlackout() ? 1 : 0;
                stmt.bindLong(13, _tmp);
                if (value.getImageToken() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getImageToken());
                }
                // selectiveRecallUntil is already a long and is stored exactly as given.
                stmt.bindLong(15, value.getSelectiveRecallUntil());
                if (value.getGenresList() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getGenresList());
                }
                // The remaining three booleans use the same encoding as isBlackout at index 13, so
                // each reader's != 0 test works for all four columns.
                final int _tmp_1;
                _tmp_1 = value.isSeriesRecordingEligible() ? 1 : 0;
                stmt.bindLong(17, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.isRecordingEligible() ? 1 : 0;
                stmt.bindLong(18, _tmp_2);
                // seriesId goes into the ts_id column as a plain integer, with no conversion.
                stmt.bindLong(19, value.getSeriesId());
                final int _tmp_3;
                _tmp_3 = value.hasDetails() ? 1 : 0;
                stmt.bindLong(20, _tmp_3);
                if (value.getYouthProtectionRating() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getYouthProtectionRating());
                }
                stmt.bindLong(22, value.getEpisodeNumber());
                stmt.bindLong(23, value.getSeasonNumber());
            }
        };
        this.__deletionAdapterOfEpg = new EntityDeletionOrUpdateAdapter<Epg>(__db) {
            @Override
            public String createQuery() {
                // A key with no stored row makes this statement affect zero rows, and no error is
                // raised.
                return "DELETE FROM `epg` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Epg value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
            }
        };
        this.__updateAdapterOfEpg = new EntityDeletionOrUpdateAdapter<Epg>(__db) {
            @Override
            public String createQuery() {
                // Placeholders 1..23 overwrite every column, including `_id`. Placeholder 24 is
                // the WHERE key, bound from the same getId(). A null id becomes `_id = NULL`,
                // which matches no row, so nothing changes. OR ABORT makes a constraint violation
                // fail this statement instead of replacing another row.
                return "UPDATE OR ABORT `epg` SET `_id` = ?,`show_id` = ?,`title` = ?,`episode_title` = ?,`cid` = ?,`category_list` = ?,`start` = ?,`end` = ?,`description` = ?,`year` = ?,`country` = ?,`credits` = ?,`isBlackout` = ?,`i_t` = ?,`sr_u` = ?,`genres_list` = ?,`ser_e` = ?,`r_e` = ?,`ts_id` = ?,`hasDetails` = ?,`yp_r` = ?,`e_no` = ?,`s_no` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Epg value) {
                // Position 1 sets the new _id from getId(), and position 24 finds the row by that
                // same getId(). Because both come from one call, this adapter can never move a row
                // to a different key; it only rewrites the other 22 columns.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                // Positions 2 to 23 repeat the insert adapter's bindings index for index, so
                // inserting and updating the same Epg store identical column values.
                stmt.bindLong(2, value.getShowId());
                if (value.getTitle() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getTitle());
                }
                if (value.getEpisodeTitle() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getEpisodeTitle());
                }
                if (value.getCid() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getCid());
                }
                if (value.getCategoryList() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCategoryList());
                }
                // Uses the same __instantConverter as the insert path, so an updated start or end
                // compares against inserted rows the same way in the range filters.
                stmt.bindLong(7, __instantConverter.toMillis(value.getStart()));
                stmt.bindLong(8, __instantConverter.toMillis(value.getEnd()));
                if (value.getDescription() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getDescription());
                }
                stmt.bindLong(10, value.getYear());
                if (value.getCountry() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getCountry());
                }
                if (value.getCredits() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getCredits());
                }
                // Same boolean encoding as on insert, which keeps the readers' != 0 test valid for
                // updated rows.
                final int _tmp;
                _tmp = value.isBlackout() ? 1 : 0;
                stmt.bindLong(13, _tmp);
                if (value.getImageToken() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getImageToken());
                }
                stmt.bindLong(15, value.getSelectiveRecallUntil());
                if (value.getGenresList() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getGenresList());
                }
                final int _tmp_1;
                _tmp_1 = value.isSeriesRecordingEligible() ? 1 : 0;
                stmt.bindLong(17, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.isRecordingEligible() ? 1 : 0;
                stmt.bindLong(18, _tmp_2);
                stmt.bindLong(19, value.getSeriesId());
                final int _tmp_3;
                _tmp_3 = value.hasDetails() ? 1 : 0;
                stmt.bindLong(20, _tmp_3);
                if (value.getYouthProtectionRating() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getYouthProtectionRating());
                }
                stmt.bindLong(22, value.getEpisodeNumber());
                stmt.bindLong(23, value.getSeasonNumber());
                // Binds the WHERE key. This must stay the last binding, after all 23 column
                // values.
                if (value.getId() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getId());
                }
            }
        };
        // A shared statement is reused across calls. Callers must acquire it and release it
        // exactly once per use, as deleteOlderThan does.
        this.__preparedStmtOfDeleteBefore = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The comparison is strict, so a show whose end equals the cutoff is kept. With
                // date = 1000, end = 999 is deleted and end = 1000 stays. The cutoff must be in
                // the same unit that InstantConverter.toMillis writes into `end`.
                final String _query = "DELETE FROM epg WHERE `end` < ?";
                return _query;
            }
        };
        // A second shared statement, kept separate from the cutoff delete so that each can be
        // acquired on its own.
        this.__preparedStmtOfDeleteAllShows = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause and no placeholder, so every row is removed and nothing
                // needs binding before it runs.
                final String _query = "DELETE FROM epg";
                return _query;
            }
        };
    }

    /**
     * Accepts a list of Epg or of any subtype, because the adapter only reads Epg getters.
     */
    @Override
    public Long[] insert(final List<? extends Epg> epgs) {
        // setTransactionSuccessful is reached only if the write did not throw. endTransaction in
        // finally then commits on success or rolls back on failure.
        __db.beginTransaction();
        try {
            // Returns one row id per element, in list order. An empty list yields an empty array.
            // The whole list is written in one transaction, so a failure on any element rolls back
            // all of them.
            final Long[] _result = __insertionAdapterOfEpg.insertAndReturnIdsArrayBox(epgs);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // Runs whether or not the insert threw. Without it, the transaction would stay open on
            // this database.
            __db.endTransaction();
        }
    }

    @Override
    public void update(final Epg epg) {
        // Matches by _id only. An epg with no stored row, or with a null id, changes nothing and
        // raises no error.
        __db.beginTransaction();
        try {
            // handle returns the number of changed rows, but this method discards it, so callers
            // cannot tell whether any row matched.
            __updateAdapterOfEpg.handle(epg);
            __db.setTransactionSuccessful();
        } finally {
            // Commits only if setTransactionSuccessful was reached. An abort raised by UPDATE OR
            // ABORT therefore leaves the table as it was.
            __db.endTransaction();
        }
    }

    /**
     * Takes the cutoff as a raw long rather than an Instant, so the caller must convert it before
     * the call.
     */
    @Override
    public int deleteOlderThan(final long date) {
        // The shared statement is acquired before the transaction and released in finally, after
        // endTransaction. It goes back even if the delete throws, so the next call can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBefore.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            // The shared statement is the same object on every call, so this bind replaces
            // whatever cutoff the previous call left in it.
            _stmt.bindLong(_argIndex, date);
            // Returns the number of rows removed. The result is 0 when no show ended before the
            // cutoff.
            final int _result = _stmt.executeUpdateDelete();
            // Reached only after executeUpdateDelete returns, so the count is returned only for a
            // delete that commits.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteBefore.release(_stmt);
        }
    }

    /**
     * Empties epg whatever the times are, whereas deleteOlderThan keeps every row whose end is at
     * or after its cutoff.
     */
    @Override
    public void deleteAllShows() {
        // Follows the same acquire, transaction and release order as deleteOlderThan, minus the
        // binding step, since this statement has no placeholders.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllShows.acquire();
        __db.beginTransaction();
        try {
            // The removed-row count is discarded. The table is emptied in one transaction, and
            // observers of `epg` are notified like for any other write.
            _stmt.executeUpdateDelete();
            // Marked successful only after the delete returns, so a failed delete leaves every row
            // in place.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllShows.release(_stmt);
        }
    }

    /**
     * startTs and endTs are compared as raw numbers against the stored start and end; nothing here
     * converts them through __instantConverter.
     */
    @Override
    public Flowable<List<Epg>> getAll(final long startTs,
                                          final long endTs) {
        // Three overlap cases with inclusive bounds: the show starts inside the window, ends
        // inside it, or covers it entirely. For a window of 100..200: a show 150..300 matches the
        // first, 50..150 the second, and 50..250 the third. A show 200..300 also matches, because
        // touching a boundary counts. If startTs > endTs, the first two cases can never hold, but
        // the third still matches shows that span both values.
        final String _sql = "SELECT * FROM epg WHERE (start >= ? AND start <= ?) OR (`end` >= ? AND `end` <= ?) OR (start <= ? AND `end` >= ?)";
        // The count of 6 must equal the number of placeholders. The (startTs, endTs) pair is bound
        // three times, once per OR branch, in placeholder order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, startTs);
        _argIndex = 2;
        _statement.bindLong(_argIndex, endTs);
        _argIndex = 3;
        _statement.bindLong(_argIndex, startTs);
        _argIndex = 4;
        _statement.bindLong(_argIndex, endTs);
        _argIndex = 5;
        _statement.bindLong(_argIndex, startTs);
        _argIndex = 6;
        _statement.bindLong(_argIndex, endTs);
        // Observes only the `epg` table. Each change there re-runs the query with the six values
        // bound above, and each emission is a new list.
        return RxRoom.createFlowable(__db, new String[]{"epg"}, new Callable<List<Epg>>() {
            @Override
            @SuppressWarnings("unchecked")
            public List<Epg> call() throws Exception {
                // A new cursor is opened on each emission, and the finally block closes it even
                // when a column lookup throws.
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Column indexes are looked up by name once per query, not per row. A column
                    // missing from the result throws here instead of returning wrong data.
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
                    final int _cursorIndexOfShowId = _cursor.getColumnIndexOrThrow("show_id");
                    final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
                    final int _cursorIndexOfEpisodeTitle = _cursor.getColumnIndexOrThrow("episode_title");
                    final int _cursorIndexOfCid = _cursor.getColumnIndexOrThrow("cid");
                    final int _cursorIndexOfCategoryList = _cursor.getColumnIndexOrThrow("category_list");
                    final int _cursorIndexOfStart = _cursor.getColumnIndexOrThrow("start");
                    final int _cursorIndexOfEnd = _cursor.getColumnIndexOrThrow("end");
                    final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
                    final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("year");
                    final int _cursorIndexOfCountry = _cursor.getColumnIndexOrThrow("country");
                    final int _cursorIndexOfCredits = _cursor.getColumnIndexOrThrow("credits");
                    final int _cursorIndexOfIsBlackout = _cursor.getColumnIndexOrThrow("isBlackout");
                    final int _cursorIndexOfInternalTitle = _cursor.getColumnIndexOrThrow("i_t");
                    final int _cursorIndexOfSeasonUid = _cursor.getColumnIndexOrThrow("sr_u");
                    final int _cursorIndexOfGenresList = _cursor.getColumnIndexOrThrow("genres_list");
                    final int _cursorIndexOfIsSeries = _cursor.getColumnIndexOrThrow("ser_e");
                    final int _cursorIndexOfIsReplayEnabled = _cursor.getColumnIndexOrThrow("r_e");
                    final int _cursorIndexOfTimeshiftWidth = _cursor.getColumnIndexOrThrow("ts_id");
                    final int _cursorIndexOfHasDetails = _cursor.getColumnIndexOrThrow("hasDetails");
                    final int _cursorIndexOfYouthProtectionRating = _cursor.getColumnIndexOrThrow("yp_r");
                    final int _cursorIndexOfEpisodeNumber = _cursor.getColumnIndexOrThrow("e_no");
                    final int _cursorIndexOfSeasonNumber = _cursor.getColumnIndexOrThrow("s_no");
                    // getCount sizes the list up front. The loop then walks every row from the
                    // start.
                    final List<Epg> _result = new ArrayList<>(_cursor.getCount());
                    // moveToNext returns false at once on an empty result, so the loop body never
                    // runs and an empty list is returned.
                    while(_cursor.moveToNext()) {
                        final Epg _item;
                        final String _tmpId;
                        // Each row's columns are copied into locals, converted where the stored
                        // type differs, and only then passed to the Epg constructor.
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final long _tmpShowId;
                        _tmpShowId = _cursor.getLong(_cursorIndexOfShowId);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final String _tmpEpisodeTitle;
                        _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
                        final String _tmpCid;
                        _tmpCid = _cursor.getString(_cursorIndexOfCid);
                        final String _tmpCategoryList;
                        _tmpCategoryList = _cursor.getString(_cursorIndexOfCategoryList);
                        final long _tmpStartMillis;
                        // Reads start as the raw long that bindLong wrote at index 7, before
                        // converting it back to an Instant.
                        _tmpStartMillis = _cursor.getLong(_cursorIndexOfStart);
                        final Instant _tmpStart;
                        // The inverse of the toMillis call used when writing, so a round trip
                        // through the table yields the same instant.
                        _tmpStart = __instantConverter.toInstant(_tmpStartMillis);
                        final long _tmpEndMillis;
                        _tmpEndMillis = _cursor.getLong(_cursorIndexOfEnd);
                        final Instant _tmpEnd;
                        _tmpEnd = __instantConverter.toInstant(_tmpEndMillis);
                        final String _tmpDescription;
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        final int _tmpYear;
                        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
                        final String _tmpCountry;
                        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                        final String _tmpCredits;
                        _tmpCredits = _cursor.getString(_cursorIndexOfCredits);
                        final boolean _tmpIsBlackout;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsBlackout);
                        // Any non-zero integer reads as true, matching the 1/0 written by the
                        // insert and update adapters.
                        _tmpIsBlackout = _tmp != 0;
                        final String _tmpInternalTitle;
                        _tmpInternalTitle = _cursor.getString(_cursorIndexOfInternalTitle);
                        final long _tmpSeasonUid;
                        _tmpSeasonUid = _cursor.getLong(_cursorIndexOfSeasonUid);
                        final String _tmpGenresList;
                        _tmpGenresList = _cursor.getString(_cursorIndexOfGenresList);
                        final boolean _tmpIsSeries;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSeries);
                        _tmpIsSeries = _tmp_1 != 0;
                        final boolean _tmpIsReplayEnabled;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsReplayEnabled);
                        _tmpIsReplayEnabled = _tmp_2 != 0;
                        final int _tmpTimeshiftWidth;
                        _tmpTimeshiftWidth = _cursor.getInt(_cursorIndexOfTimeshiftWidth);
                        final boolean _tmpHasDetails;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfHasDetails);
                        _tmpHasDetails = _tmp_3 != 0;
                        final String _tmpYouthProtectionRating;
                        _tmpYouthProtectionRating = _cursor.getString(_cursorIndexOfYouthProtectionRating);
                        final int _tmpEpisodeNumber;
                        _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
                        final int _tmpSeasonNumber;
                        _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
                        // The arguments follow the constructor's order, and that order alone
                        // decides where the differently named locals land: _tmpInternalTitle goes
                        // to imageToken, _tmpSeasonUid to selectiveRecallUntil, _tmpIsSeries to
                        // seriesRecordingEligible, _tmpIsReplayEnabled to recordingEligible and
                        // _tmpTimeshiftWidth to seriesId.
                        _item = new Epg(_tmpId,_tmpShowId,_tmpTitle,_tmpEpisodeTitle,_tmpCid,_tmpCategoryList,_tmpStart,_tmpEnd,_tmpDescription,_tmpYear,_tmpCountry,_tmpCredits,_tmpIsBlackout,_tmpInternalTitle,_tmpSeasonUid,_tmpGenresList,_tmpIsSeries,_tmpIsReplayEnabled,_tmpTimeshiftWidth,_tmpHasDetails,_tmpYouthProtectionRating,_tmpEpisodeNumber,_tmpSeasonNumber);
                        _result.add(_item);
                    }
                    // The list goes back to RxRoom, which emits it to subscribers as the latest
                    // window contents.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The RoomSQLiteQuery stays bound for as long as this callable lives, because every
            // re-query needs its six values. It returns to Room's pool only when finalize runs.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Unfiltered counterpart of the window query, with identical row mapping.
     */
    @Override
    public Flowable<List<Epg>> getAll() {
        final String _sql = "SELECT * FROM epg";
        // No arguments are bound, so the count is 0. The statement is still released only when the
        // callable is collected.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Each invalidation of the `epg` table triggers a fresh query and emits a new list of all
        // rows. An empty table emits an empty list.
        return RxRoom.createFlowable(__db, new String[]{"epg"}, new Callable<List<Epg>>() {
            @Override
            @SuppressWarnings("unchecked")
            public List<Epg> call() throws Exception {
                // Re-runs the same argument-free statement each time the Flowable is triggered.
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
                    final int _cursorIndexOfShowId = _cursor.getColumnIndexOrThrow("show_id");
                    final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
                    final int _cursorIndexOfEpisodeTitle = _cursor.getColumnIndexOrThrow("episode_title");
                    final int _cursorIndexOfCid = _cursor.getColumnIndexOrThrow("cid");
                    final int _cursorIndexOfCategoryList = _cursor.getColumnIndexOrThrow("category_list");
                    final int _cursorIndexOfStart = _cursor.getColumnIndexOrThrow("start");
                    final int _cursorIndexOfEnd = _cursor.getColumnIndexOrThrow("end");
                    final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
                    final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("year");
                    final int _cursorIndexOfCountry = _cursor.getColumnIndexOrThrow("country");
                    final int _cursorIndexOfCredits = _cursor.getColumnIndexOrThrow("credits");
                    final int _cursorIndexOfIsBlackout = _cursor.getColumnIndexOrThrow("isBlackout");
                    final int _cursorIndexOfInternalTitle = _cursor.getColumnIndexOrThrow("i_t");
                    final int _cursorIndexOfSeasonUid = _cursor.getColumnIndexOrThrow("sr_u");
                    final int _cursorIndexOfGenresList = _cursor.getColumnIndexOrThrow("genres_list");
                    final int _cursorIndexOfIsSeries = _cursor.getColumnIndexOrThrow("ser_e");
                    final int _cursorIndexOfIsReplayEnabled = _cursor.getColumnIndexOrThrow("r_e");
                    final int _cursorIndexOfTimeshiftWidth = _cursor.getColumnIndexOrThrow("ts_id");
                    final int _cursorIndexOfHasDetails = _cursor.getColumnIndexOrThrow("hasDetails");
                    final int _cursorIndexOfYouthProtectionRating = _cursor.getColumnIndexOrThrow("yp_r");
                    final int _cursorIndexOfEpisodeNumber = _cursor.getColumnIndexOrThrow("e_no");
                    final int _cursorIndexOfSeasonNumber = _cursor.getColumnIndexOrThrow("s_no");
                    // Uses the same pre-sized list and row loop as the windowed reader, here run
                    // over every row of the table.
                    final List<Epg> _result = new ArrayList<>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Epg _item;
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final long _tmpShowId;
                        _tmpShowId = _cursor.getLong(_cursorIndexOfShowId);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final String _tmpEpisodeTitle;
                        _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
                        final String _tmpCid;
                        _tmpCid = _cursor.getString(_cursorIndexOfCid);
                        final String _tmpCategoryList;
                        _tmpCategoryList = _cursor.getString(_cursorIndexOfCategoryList);
                        final long _tmpStartMillis;
                        _tmpStartMillis = _cursor.getLong(_cursorIndexOfStart);
                        final Instant _tmpStart;
                        _tmpStart = __instantConverter.toInstant(_tmpStartMillis);
                        final long _tmpEndMillis;
                        _tmpEndMillis = _cursor.getLong(_cursorIndexOfEnd);
                        final Instant _tmpEnd;
                        _tmpEnd = __instantConverter.toInstant(_tmpEndMillis);
                        final String _tmpDescription;
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        final int _tmpYear;
                        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
                        final String _tmpCountry;
                        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                        final String _tmpCredits;
                        _tmpCredits = _cursor.getString(_cursorIndexOfCredits);
                        final boolean _tmpIsBlackout;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsBlackout);
                        _tmpIsBlackout = _tmp != 0;
                        final String _tmpInternalTitle;
                        _tmpInternalTitle = _cursor.getString(_cursorIndexOfInternalTitle);
                        final long _tmpSeasonUid;
                        _tmpSeasonUid = _cursor.getLong(_cursorIndexOfSeasonUid);
                        final String _tmpGenresList;
                        _tmpGenresList = _cursor.getString(_cursorIndexOfGenresList);
                        final boolean _tmpIsSeries;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSeries);
                        _tmpIsSeries = _tmp_1 != 0;
                        final boolean _tmpIsReplayEnabled;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsReplayEnabled);
                        _tmpIsReplayEnabled = _tmp_2 != 0;
                        final int _tmpTimeshiftWidth;
                        _tmpTimeshiftWidth = _cursor.getInt(_cursorIndexOfTimeshiftWidth);
                        final boolean _tmpHasDetails;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfHasDetails);
                        _tmpHasDetails = _tmp_3 != 0;
                        final String _tmpYouthProtectionRating;
                        _tmpYouthProtectionRating = _cursor.getString(_cursorIndexOfYouthProtectionRating);
                        final int _tmpEpisodeNumber;
                        _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
                        final int _tmpSeasonNumber;
                        _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
                        // Same positional mapping as the window query, so the same locals feed the
                        // same Epg fields.
                        _item = new Epg(_tmpId,_tmpShowId,_tmpTitle,_tmpEpisodeTitle,_tmpCid,_tmpCategoryList,_tmpStart,_tmpEnd,_tmpDescription,_tmpYear,_tmpCountry,_tmpCredits,_tmpIsBlackout,_tmpInternalTitle,_tmpSeasonUid,_tmpGenresList,_tmpIsSeries,_tmpIsReplayEnabled,_tmpTimeshiftWidth,_tmpHasDetails,_tmpYouthProtectionRating,_tmpEpisodeNumber,_tmpSeasonNumber);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Released only from finalize, like the windowed reader's statement.
                _statement.release();
            }
        });
    }

    /**
     * show_id and cid must both match. The same show_id stored under a different cid is not
     * returned.
     */
    @Override
    public Single<Epg> findShow(final long showId, final String cid) {
        // A null cid binds SQL NULL, and `cid == NULL` is never true in SQLite, so calling this
        // with a null cid always ends in EmptyResultSetException rather than matching rows whose
        // cid is NULL.
        final String _sql = "SELECT * FROM epg WHERE show_id == ? AND cid == ?";
        // Acquired from Room's statement pool with room for two arguments: show_id at position 1
        // and cid at position 2.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, showId);
        _argIndex = 2;
        if (cid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, cid);
        }
        // The query runs on each subscription, not when findShow is called, so the result reflects
        // the table at subscribe time.
        return Single.fromCallable(new Callable<Epg>() {
            @Override
            public Epg call() throws Exception {
                // Runs on whatever thread subscribes, because Single.fromCallable does not choose
                // a scheduler of its own.
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
                    final int _cursorIndexOfShowId = _cursor.getColumnIndexOrThrow("show_id");
                    final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
                    final int _cursorIndexOfEpisodeTitle = _cursor.getColumnIndexOrThrow("episode_title");
                    final int _cursorIndexOfCid = _cursor.getColumnIndexOrThrow("cid");
                    final int _cursorIndexOfCategoryList = _cursor.getColumnIndexOrThrow("category_list");
                    final int _cursorIndexOfStart = _cursor.getColumnIndexOrThrow("start");
                    final int _cursorIndexOfEnd = _cursor.getColumnIndexOrThrow("end");
                    final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
                    final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("year");
                    final int _cursorIndexOfCountry = _cursor.getColumnIndexOrThrow("country");
                    final int _cursorIndexOfCredits = _cursor.getColumnIndexOrThrow("credits");
                    final int _cursorIndexOfIsBlackout = _cursor.getColumnIndexOrThrow("isBlackout");
                    final int _cursorIndexOfInternalTitle = _cursor.getColumnIndexOrThrow("i_t");
                    final int _cursorIndexOfSeasonUid = _cursor.getColumnIndexOrThrow("sr_u");
                    final int _cursorIndexOfGenresList = _cursor.getColumnIndexOrThrow("genres_list");
                    final int _cursorIndexOfIsSeries = _cursor.getColumnIndexOrThrow("ser_e");
                    final int _cursorIndexOfIsReplayEnabled = _cursor.getColumnIndexOrThrow("r_e");
                    final int _cursorIndexOfTimeshiftWidth = _cursor.getColumnIndexOrThrow("ts_id");
                    final int _cursorIndexOfHasDetails = _cursor.getColumnIndexOrThrow("hasDetails");
                    final int _cursorIndexOfYouthProtectionRating = _cursor.getColumnIndexOrThrow("yp_r");
                    final int _cursorIndexOfEpisodeNumber = _cursor.getColumnIndexOrThrow("e_no");
                    final int _cursorIndexOfSeasonNumber = _cursor.getColumnIndexOrThrow("s_no");
                    // _result is assigned on both branches below, so it always holds a value
                    // before the null check.
                    final Epg _result;
                    // Only the first matching row is read. The query has no ORDER BY, so if
                    // several rows share show_id and cid, which one is returned is not fixed.
                    if(_cursor.moveToFirst()) {
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final long _tmpShowId;
                        _tmpShowId = _cursor.getLong(_cursorIndexOfShowId);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final String _tmpEpisodeTitle;
                        _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
                        final String _tmpCid;
                        _tmpCid = _cursor.getString(_cursorIndexOfCid);
                        final String _tmpCategoryList;
                        _tmpCategoryList = _cursor.getString(_cursorIndexOfCategoryList);
                        final long _tmpStartMillis;
                        _tmpStartMillis = _cursor.getLong(_cursorIndexOfStart);
                        final Instant _tmpStart;
                        _tmpStart = __instantConverter.toInstant(_tmpStartMillis);
                        final long _tmpEndMillis;
                        _tmpEndMillis = _cursor.getLong(_cursorIndexOfEnd);
                        final Instant _tmpEnd;
                        _tmpEnd = __instantConverter.toInstant(_tmpEndMillis);
                        final String _tmpDescription;
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        final int _tmpYear;
                        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
                        final String _tmpCountry;
                        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                        final String _tmpCredits;
                        _tmpCredits = _cursor.getString(_cursorIndexOfCredits);
                        final boolean _tmpIsBlackout;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsBlackout);
                        _tmpIsBlackout = _tmp != 0;
                        final String _tmpInternalTitle;
                        _tmpInternalTitle = _cursor.getString(_cursorIndexOfInternalTitle);
                        final long _tmpSeasonUid;
                        _tmpSeasonUid = _cursor.getLong(_cursorIndexOfSeasonUid);
                        final String _tmpGenresList;
                        _tmpGenresList = _cursor.getString(_cursorIndexOfGenresList);
                        final boolean _tmpIsSeries;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSeries);
                        _tmpIsSeries = _tmp_1 != 0;
                        final boolean _tmpIsReplayEnabled;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsReplayEnabled);
                        _tmpIsReplayEnabled = _tmp_2 != 0;
                        final int _tmpTimeshiftWidth;
                        _tmpTimeshiftWidth = _cursor.getInt(_cursorIndexOfTimeshiftWidth);
                        final boolean _tmpHasDetails;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfHasDetails);
                        _tmpHasDetails = _tmp_3 != 0;
                        final String _tmpYouthProtectionRating;
                        _tmpYouthProtectionRating = _cursor.getString(_cursorIndexOfYouthProtectionRating);
                        final int _tmpEpisodeNumber;
                        _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
                        final int _tmpSeasonNumber;
                        _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
                        // Built with the same positional constructor call as the list readers, but
                        // only for this first row.
                        _result = new Epg(_tmpId,_tmpShowId,_tmpTitle,_tmpEpisodeTitle,_tmpCid,_tmpCategoryList,_tmpStart,_tmpEnd,_tmpDescription,_tmpYear,_tmpCountry,_tmpCredits,_tmpIsBlackout,_tmpInternalTitle,_tmpSeasonUid,_tmpGenresList,_tmpIsSeries,_tmpIsReplayEnabled,_tmpTimeshiftWidth,_tmpHasDetails,_tmpYouthProtectionRating,_tmpEpisodeNumber,_tmpSeasonNumber);
                    } else {
                        // With no matching row, _result stays null, and the check below turns that
                        // into an error.
                        _result = null;
                    }
                    if (_result == null) {
                        // Turns "no row" into an error on the Single instead of emitting null,
                        // which a Single cannot carry. Subscribers must handle
                        // EmptyResultSetException for an unknown show.
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    // Closing in finally also covers the thrown EmptyResultSetException, so the
                    // cursor is closed before the error reaches the subscriber.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The statement is held until this callable is collected, so each new subscription
                // to the same Single reuses its bound show_id and cid.
                _statement.release();
            }
        });
    }
}
