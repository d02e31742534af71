package com.lanvonex.core.service.response;

import com.google.gson.annotations.SerializedName;
import com.lanvonex.core.model.ReceiverInfo;

import java.util.List;

/**
 * Answer of zapi/cast/list_receiver: the set-top boxes of the account.
 */
public class ListReceiversResponse extends ZapiResponse {

    @SerializedName("receivers")
    private List<ReceiverInfo> receivers;

    public ListReceiversResponse() {
        /* no-op */
    }

    public List<ReceiverInfo> getReceivers() {
        return receivers;
    }
}
