/*
 * Abstract data-access contract for stored Epg rows, built on BaseDao<Epg>. EpgRepository reads
 * the Flowable queries and uses the row count returned by deleteOlderThan to decide whether to
 * move the stored EPG start date.
 */
package com.lanvonex.core.epg;

import com.lanvonex.core.room.BaseDao;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

public abstract class EpgDao extends BaseDao<Epg> {

    public abstract Flowable<List<Epg>> getAll(long since, long until);

    public abstract Flowable<List<Epg>> getAll();

    public abstract int deleteOlderThan(long until);

    public abstract Single<Epg> findShow(long showId, String cid);

    public abstract void deleteAllShows();
}
