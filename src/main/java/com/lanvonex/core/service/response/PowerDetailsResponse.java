package com.lanvonex.core.service.response;

import com.google.gson.annotations.SerializedName;
import com.lanvonex.core.model.ProgramInfo;

import java.util.List;

/**
 * The power details answer: the full details of the programmes asked for.
 */
public class PowerDetailsResponse extends ZapiResponse {

    @SerializedName("programs")
    private List<ProgramInfo> programs;

    public PowerDetailsResponse() {
        /* no-op */
    }

    public List<ProgramInfo> getPrograms() {
        return programs;
    }
}
