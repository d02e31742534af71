/*
 * Builds and opens the SQLite database behind LanvonexRoomDatabase, which holds the single epg
 * table. createOpenHelper wires a RoomOpenHelper delegate that creates or drops the table, records
 * the schema identity hash, and checks the table's shape after a migration. On open, the delegate
 * stores the database and starts invalidation tracking before it runs the registered callbacks.
 * The invalidation tracker watches epg, clearAllTables empties it, and getEpgDao lazily builds one
 * shared EpgDao_Impl bound to this instance.
 */
package com.lanvonex.core.room;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.lanvonex.core.epg.EpgDao;
import com.lanvonex.core.epg.EpgDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

public class LanvonexRoomDatabase_Impl extends LanvonexRoomDatabase {
    /**
     * Volatile so that the unsynchronized null check in getEpgDao sees a fully built DAO when
     * another thread published it.
     */
    private volatile EpgDao epgDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 3. The two hash strings passed after the delegate are what RoomOpenHelper
        // checks against the identity hash stored in room_master_table when it opens an existing
        // file.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Column types and NOT NULL flags here must match the TableInfo expected in
                // validateMigration, or every migrated database fails that check.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `epg` (`_id` TEXT NOT NULL, `show_id` INTEGER NOT NULL, `title` TEXT, `episode_title` TEXT, `cid` TEXT NOT NULL, `category_list` TEXT NOT NULL, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `description` TEXT, `year` INTEGER NOT NULL, `country` TEXT, `credits` TEXT, `isBlackout` INTEGER NOT NULL, `i_t` TEXT, `sr_u` INTEGER NOT NULL, `genres_list` TEXT NOT NULL, `ser_e` INTEGER NOT NULL, `r_e` INTEGER NOT NULL, `ts_id` INTEGER NOT NULL, `hasDetails` INTEGER NOT NULL, `yp_r` TEXT, `e_no` INTEGER NOT NULL, `s_no` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 holds the identity hash, which must equal the first hash string given to
                // RoomOpenHelper.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"8f4e394ba37406731dbc38ed23113e00\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops only epg. room_master_table stays, and createAllTables rewrites its row
                // with INSERT OR REPLACE.
                _db.execSQL("DROP TABLE IF EXISTS `epg`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks may be null when no callbacks were added; otherwise each registered
                // callback sees onCreate in list order.
                if (LanvonexRoomDatabase_Impl.this.mCallbacks != null) {
                    int _size = LanvonexRoomDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        LanvonexRoomDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database and the invalidation tracker are set up before the registered
                // callbacks run, so a callback that queries or observes epg finds them ready.
                LanvonexRoomDatabase_Impl.this.mDatabase = _db;
                LanvonexRoomDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (LanvonexRoomDatabase_Impl.this.mCallbacks != null) {
                    int _size = LanvonexRoomDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        LanvonexRoomDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // Each Column takes a name, an SQL type, a not-null flag and a primary-key
                // position. Only _id has position 1, matching PRIMARY KEY(`_id`); all the others
                // have 0.
                final HashMap<String, TableInfo.Column> _columnsEpg = new HashMap<String, TableInfo.Column>(23);
                _columnsEpg.put("_id", new TableInfo.Column("_id", "TEXT", true, 1));
                _columnsEpg.put("show_id", new TableInfo.Column("show_id", "INTEGER", true, 0));
                _columnsEpg.put("title", new TableInfo.Column("title", "TEXT", false, 0));
                _columnsEpg.put("episode_title", new TableInfo.Column("episode_title", "TEXT", false, 0));
                _columnsEpg.put("cid", new TableInfo.Column("cid", "TEXT", true, 0));
                _columnsEpg.put("category_list", new TableInfo.Column("category_list", "TEXT", true, 0));
                _columnsEpg.put("start", new TableInfo.Column("start", "INTEGER", true, 0));
                _columnsEpg.put("end", new TableInfo.Column("end", "INTEGER", true, 0));
                _columnsEpg.put("description", new TableInfo.Column("description", "TEXT", false, 0));
                _columnsEpg.put("year", new TableInfo.Column("year", "INTEGER", true, 0));
                _columnsEpg.put("country", new TableInfo.Column("country", "TEXT", false, 0));
                _columnsEpg.put("credits", new TableInfo.Column("credits", "TEXT", false, 0));
                _columnsEpg.put("isBlackout", new TableInfo.Column("isBlackout", "INTEGER", true, 0));
                _columnsEpg.put("i_t", new TableInfo.Column("i_t", "TEXT", false, 0));
                _columnsEpg.put("sr_u", new TableInfo.Column("sr_u", "INTEGER", true, 0));
                _columnsEpg.put("genres_list", new TableInfo.Column("genres_list", "TEXT", true, 0));
                _columnsEpg.put("ser_e", new TableInfo.Column("ser_e", "INTEGER", true, 0));
                _columnsEpg.put("r_e", new TableInfo.Column("r_e", "INTEGER", true, 0));
                _columnsEpg.put("ts_id", new TableInfo.Column("ts_id", "INTEGER", true, 0));
                _columnsEpg.put("hasDetails", new TableInfo.Column("hasDetails", "INTEGER", true, 0));
                _columnsEpg.put("yp_r", new TableInfo.Column("yp_r", "TEXT", false, 0));
                _columnsEpg.put("e_no", new TableInfo.Column("e_no", "INTEGER", true, 0));
                _columnsEpg.put("s_no", new TableInfo.Column("s_no", "INTEGER", true, 0));
                // No foreign keys or indices are expected, so an index that a migration added to
                // the table would also fail the comparison.
                final HashSet<TableInfo.ForeignKey> _foreignKeysEpg = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesEpg = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoEpg = new TableInfo("epg", _columnsEpg, _foreignKeysEpg, _indicesEpg);
                // TableInfo.read loads the actual epg shape from the open database. Any difference
                // in a column, type, nullability or key throws, and the message shows both shapes.
                final TableInfo _existingEpg = TableInfo.read(_db, "epg");
                if (! _infoEpg.equals(_existingEpg)) {
                    throw new IllegalStateException("Migration didn't properly handle epg(com.lanvonex.core.epg.Epg).\n"
                            + " Expected:\n" + _infoEpg + "\n"
                            + " Found:\n" + _existingEpg);
                }
            }
        }, "8f4e394ba37406731dbc38ed23113e00", "b7b363d718777c86ceb9dff87641423a");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only epg is tracked, so observers are notified when that table changes.
        return new InvalidationTracker(this, "epg");
    }

    @Override
    public void clearAllTables() {
        // Refuses to run on the main thread because the delete, the checkpoint and the VACUUM all
        // run synchronously here.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete commits only if setTransactionSuccessful is reached. An exception rolls
            // it back, but the finally steps still run.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `epg`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction, so it is skipped when a caller's outer
            // transaction is still open after endTransaction.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public EpgDao getEpgDao() {
        // Double-checked locking: once the DAO is built, the fast path skips the lock, and the
        // second check inside synchronized stops two threads from each creating a DAO.
        if (epgDao != null) {
            return epgDao;
        } else {
            synchronized(this) {
                if(epgDao == null) {
                    epgDao = new EpgDao_Impl(this);
                }
                return epgDao;
            }
        }
    }
}
