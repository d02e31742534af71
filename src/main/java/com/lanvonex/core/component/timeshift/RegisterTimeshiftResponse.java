/*
 * Gson-mapped body of a successful timeshift registration, whose getters
 * Timeshift.handleRegisterResponse reads to build fresh TimeshiftSettings.
 */
package com.lanvonex.core.component.timeshift;

import com.google.gson.annotations.SerializedName;
import com.lanvonex.core.model.QualityLevel;
import com.lanvonex.core.service.response.ZapiSuccessResponse;

public class RegisterTimeshiftResponse extends ZapiSuccessResponse {

    /**
     * Seconds value kept as is; createWatchRequest passes it to every timeshift watch request it
     * builds.
     */
    @SerializedName("registered_at")
    private int registeredAtInSec;

    /**
     * Seconds; registration multiplies it by 1000L into the window size, so 3600 becomes 3600000
     * ms.
     */
    @SerializedName("allowed_offset")
    private int allowedOffsetInSec;

    @SerializedName("allowed_quality")
    private QualityLevel allowedQuality;

    @SerializedName("forward_seeking")
    private boolean forwardSeeking;

    public int getRegisteredAtInSec() {
        return registeredAtInSec;
    }

    public int getAllowedOffsetInSec() {
        return allowedOffsetInSec;
    }

    public QualityLevel getAllowedQuality() {
        return allowedQuality;
    }

    public boolean isForwardSeeking() {
        return forwardSeeking;
    }

    @Override
    public String toString() {
        // Prints the quality by enum name, or the text null when Gson left the field unset.
        return "RegisterTimeshiftResponse{"
                + "registeredAtInSec=" + registeredAtInSec
                + ", allowedOffsetInSec=" + allowedOffsetInSec
                + ", allowedQuality='" + (allowedQuality == null ? "null" : allowedQuality.name()) + '\''
                + ", forwardSeeking=" + forwardSeeking
                + '}';
    }
}
