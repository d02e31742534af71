package com.lanvonex.core.service.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of zapi/lpvr/recorders: the user's local recorders.
 */
public class LocalRecordersResponse extends ZapiResponse {

    @SerializedName("recorders")
    private List<Recorder> recorders;

    public LocalRecordersResponse() {
        /* no-op */
    }

    public List<Recorder> getRecorders() {
        return recorders;
    }

    /**
     * One local recorder; its id is the recorder_id of the other lpvr calls.
     */
    public static class Recorder {

        @SerializedName("id")
        private int id;

        public int getId() {
            return id;
        }
    }
}
