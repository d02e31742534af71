/*
 * Connects the EPG table to the rest of the app. Reads take each list the DAO emits, convert it to
 * ProgramInfo with EpgConverter, and group it by channel id into a PowerGuide. saveProgramLists
 * first prunes shows past an eight-day cutoff, then bulk-inserts the converted batch, while
 * saveProgram stores a single show flagged as having details. Pruning also advances the EPG start
 * date kept in AppPreferences, so that stored value stays in step with what remains in the table.
 */
package com.lanvonex.core.epg;

import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.model.ChannelProgramList;
import com.lanvonex.core.model.PowerGuide;
import com.lanvonex.core.model.ProgramInfo;
import com.lanvonex.core.util.AppLog;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.functions.Function;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Instant;
import org.joda.time.Interval;

public final class EpgRepository {

    private static final String TAG = "a";

    private final EpgDao epgDao;
    private final AppPreferences appPrefs;
    private final EpgConverter epgConverter;

    public EpgRepository(final EpgDao epgDao, final AppPreferences appPrefs, final EpgConverter epgConverter) {
        this.epgDao = epgDao;
        this.appPrefs = appPrefs;
        this.epgConverter = epgConverter;
    }

    /**
     * Passes the interval's start and end to the query as epoch milliseconds.
     */
    public Flowable<PowerGuide> getPowerGuide(Interval interval) {
        final Flowable<List<Epg>> epg = epgDao
                .getAll(interval.getStartMillis(), interval.getEndMillis());
        return convertToGuide(epg);
    }

    /**
     * The guide of the shows that have not ended at {@code from}.
     */
    public Flowable<PowerGuide> getPowerGuide(Instant from) {
        // Long.MAX_VALUE gives the query an open end.
        final Flowable<List<Epg>> epg = epgDao
                .getAll(from.getMillis(), Long.MAX_VALUE);
        return convertToGuide(epg);
    }

    public Flowable<PowerGuide> getPowerGuide() {
        final Flowable<List<Epg>> epg = epgDao.getAll();
        return convertToGuide(epg);
    }

    public void saveProgram(ProgramInfo programInfoDetails, String cid) {
        // Unlike saveProgramLists, this stores the entity with isDetailsAvailable set to true.
        epgDao.insert(epgConverter.toEpgEntity(programInfoDetails, cid, true));
    }

    public void saveProgramLists(List<? extends ChannelProgramList> channelProgramLists) {
        // An empty batch returns at once, so no pruning happens either.
        if (channelProgramLists.isEmpty()) {
            return;
        }
        // Pruning runs before the insert, so shows in this batch that are already past the cutoff
        // stay until the next non-empty save.
        deleteOldShows();

        List<Epg> epgEntities = new ArrayList<>();
        for (ChannelProgramList channelProgramList : channelProgramLists) {
            epgEntities.addAll(epgConverter.toEpgEntities(channelProgramList));
        }
        epgDao.insertAll(epgEntities);
    }

    public Single<ProgramInfo> getShow(final long showId, final String cid) {
        // ShowDetailsFilter makes the Single fail with an exception when the entity's hasDetails()
        // is false, before any conversion to ProgramInfo takes place.
        return epgDao.findShow(showId, cid)
                .map(ShowDetailsFilter.INSTANCE)
                .map(new Function<Epg, ProgramInfo>() {
                    @Override
                    public ProgramInfo apply(Epg it) {
                        return epgConverter.toProgramInfo(it);
                    }
                });
    }

    /**
     * Each emitted list is converted and then grouped, so every emission becomes a complete new
     * PowerGuide rather than an update to the previous one.
     */
    private Flowable<PowerGuide> convertToGuide(Flowable<List<Epg>> epg) {
        return epg
                .map(new Function<List<Epg>, List<ProgramInfo>>() {
                    @Override
                    public List<ProgramInfo> apply(List<Epg> epgEntityList) {
                        return epgConverter.toProgramInfos(epgEntityList);
                    }
                })
                .map(new Function<List<ProgramInfo>, PowerGuide>() {
                    @Override
                    public PowerGuide apply(List<ProgramInfo> programInfoList) {
                        return groupByCid(programInfoList);
                    }
                });
    }

    private void deleteOldShows() {
        // The cutoff is now minus eight days: a save at day 10 removes shows dated before day 2.
        DateTime weekAgo = DateTime.now().minusDays(8);
        int deleted = epgDao.deleteOlderThan(weekAgo.getMillis());
        // The stored start date moves only when at least one row was deleted.
        if (deleted > 0) {
            AppLog.logDebug(TAG, "Deleted shows older than 8 days: " + deleted);
            // moving the min start date of the program listing since we will just delete all shows starting before this date
            appPrefs.updateEpgStartFromDate(weekAgo.toInstant(), true);
        }
    }

    public Completable deleteAllShows() {
        // The delete runs on each subscription, not when this method is called, and on the thread
        // that subscribes. An exception thrown by the DAO reaches onError through
        // Completable.create.
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter it) {
                epgDao.deleteAllShows();
                it.onComplete();
            }
        });
    }

    /**
     * Groups by channel id and keeps each channel's shows in input order: shows A on srf1, B on
     * zdf and C on srf1 give srf1 → [A, C] and zdf → [B]. HashMap defines no order for the
     * channels themselves.
     */
    private PowerGuide groupByCid(List<? extends ProgramInfo> programInfos) {
        HashMap<String, List<ProgramInfo>> result = new HashMap<>();
        for (ProgramInfo programInfo : programInfos) {
            String cid = programInfo.getCid();
            if (!result.containsKey(cid)) {
                result.put(cid, new ArrayList<ProgramInfo>());
            }
            List<ProgramInfo> infos = result.get(cid);
            if (infos != null) {
                infos.add(programInfo);
            }
        }
        return new PowerGuide(result);
    }
}
