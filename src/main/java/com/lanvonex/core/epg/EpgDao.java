package com.lanvonex.core.epg;

import com.lanvonex.core.room.BaseDao;

import io.reactivex.h_2;
import io.reactivex.u;

import java.util.List;

public abstract class EpgDao extends BaseDao<Epg> {

    public abstract h_2<List<Epg>> getAll(long since, long until);

    public abstract h_2<List<Epg>> getAll();

    /**
     * Returns the deleted row count. The repository acts on it only when it is positive.
     */
    public abstract int deleteOlderThan(long until);

    public abstract u<Epg> findShow(long showId, String cid);

    public abstract void deleteAllShows();
}
