package com.lanvonex.core.room;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.TypeConverters;

import com.lanvonex.core.epg.Epg;
import com.lanvonex.core.epg.EpgDao;

/**
 * The app's Room database: the programme guide table {@code epg}. Its implementation is
 * LanvonexRoomDatabase_Impl.
 */
@Database(entities = {Epg.class}, version = 3)
@TypeConverters({InstantConverter.class})
public abstract class LanvonexRoomDatabase extends RoomDatabase {

    public abstract EpgDao getEpgDao();
}
