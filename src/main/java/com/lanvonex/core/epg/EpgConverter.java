/*
 * Converts between the network-side ProgramInfo model and the stored Epg entity, in both
 * directions, one show at a time or as lists. On the way to Epg, times in seconds become
 * millisecond Instants, and the category and genre lists become JSON strings through ProgramInfo's
 * shared Gson. On the way back, the Instants are divided back down to seconds. The converter keeps
 * no state, so one instance can be shared.
 */
package com.lanvonex.core.epg;

import com.lanvonex.core.model.ChannelProgramList;
import com.lanvonex.core.model.CreditsInfoJson;
import com.lanvonex.core.model.ProgramInfo;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.Instant;

public final class EpgConverter {
	public EpgConverter() {
    }

    public Epg toEpgEntity(ProgramInfo programInfo, String cid) {
        // Marks the entity as lacking details. The list conversion uses this overload, while
        // EpgRepository.saveProgram passes true.
        return toEpgEntity(programInfo, cid, false);
    }

    /**
     * @param isDetailsAvailable {@code true} if the details of the show are available.
     */
    public Epg toEpgEntity(ProgramInfo programInfo, String cid, boolean isDetailsAvailable) {
        // The entity key joins the show id and the channel id, so show 1234 on channel srf1
        // becomes 1234:srf1, and the same show on two channels gives two rows.
        String id = programInfo.getId() + ":" + cid;
        // The arguments are positional, so their order must match the Epg constructor exactly;
        // swapping two values of the same type would still compile.
        return new Epg(
                id,
                programInfo.getId(),
                programInfo.getTitle(),
                programInfo.getEpisodeTitle(),
                cid,
                ProgramInfo.gson.toJson(programInfo.getCategoryList(), ProgramInfo.listType),
                new Instant(programInfo.getStartInSeconds() * 1000),
                new Instant(programInfo.getEndInSeconds() * 1000),
                programInfo.getDescription(),
                programInfo.getProductionYear(),
                programInfo.getProductionCountryCode(),
                programInfo.getCreditsJsonString(),
                programInfo.isBlackout(),
                programInfo.getImageToken(),
                programInfo.getSelectiveRecallUntil(),
                ProgramInfo.gson.toJson(programInfo.getGenresList(), ProgramInfo.listType),
                programInfo.isSeriesRecordingEligible(),
                programInfo.isRecordingEligible(),
                programInfo.getSeriesId(),
                isDetailsAvailable,
                programInfo.getFsk(),
                programInfo.getEpisode(),
                programInfo.getSeason()
        );
    }

    /**
     * Stamps every show in the list with the same channel id and keeps the input order.
     */
    private List<Epg> toEpgEntities(List<? extends ProgramInfo> programInfos, String cid) {
        List<Epg> epgEntities = new ArrayList<>(programInfos.size());
        for (ProgramInfo programInfo : programInfos) {
            epgEntities.add(toEpgEntity(programInfo, cid));
        }
        return epgEntities;
    }

    public List<Epg> toEpgEntities(ChannelProgramList channelProgramList) {
        List<ProgramInfo> programInfos = channelProgramList.getProgramInfoList();
        return toEpgEntities(programInfos, channelProgramList.getCid());
    }

    public ProgramInfo toProgramInfo(Epg epgEntity) {
        // Integer division drops sub-second parts, so a start of 90500 ms comes back as 90
        // seconds. The stored credits string is wrapped in a new CreditsInfoJson.
        return new ProgramInfo(
                epgEntity.getShowId(),
                epgEntity.getTitle(),
                epgEntity.getEpisodeTitle(),
                epgEntity.getStart().getMillis() / 1000,
                epgEntity.getEnd().getMillis() / 1000,
                epgEntity.getCid(),
                epgEntity.getCategoryList(),
                epgEntity.isBlackout(),
                epgEntity.getDescription(),
                epgEntity.getImageToken(),
                epgEntity.getSelectiveRecallUntil(),
                epgEntity.getYear(),
                epgEntity.getCountry(),
                new CreditsInfoJson(epgEntity.getCredits()),
                epgEntity.getGenresList(),
                epgEntity.getSeriesId(),
                epgEntity.isSeriesRecordingEligible(),
                epgEntity.isRecordingEligible(),
                epgEntity.getYouthProtectionRating(),
                epgEntity.getEpisodeNumber(),
                epgEntity.getSeasonNumber()
        );
    }

    /**
     * Produces one ProgramInfo per entity in input order; an empty list gives an empty list.
     */
    public List<ProgramInfo> toProgramInfos(List<Epg> epgEntityList) {
        List<ProgramInfo> programInfos = new ArrayList<>(epgEntityList.size());
        for (Epg epg : epgEntityList) {
            programInfos.add(toProgramInfo(epg));
        }
        return programInfos;
    }

}
