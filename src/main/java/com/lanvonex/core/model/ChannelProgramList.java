/*
 * Links a channel id, the "cid" key, to that channel's programmes from a power guide response.
 * Gson fills both fields, and the list comes back as stored, null when absent.
 */
package com.lanvonex.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The programmes of one channel in a power guide response.
 */
public class ChannelProgramList {

    @SerializedName("cid")
    private final String cid;

    @SerializedName("programs")
    private final List<ProgramInfo> programInfoList;

    public ChannelProgramList(final String cid, final List<ProgramInfo> programInfoList) {
        this.cid = cid;
        this.programInfoList = programInfoList;
    }

    public String getCid() {
        return cid;
    }

    public List<ProgramInfo> getProgramInfoList() {
        return programInfoList;
    }
}
