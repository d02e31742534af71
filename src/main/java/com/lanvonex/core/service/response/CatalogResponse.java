package com.lanvonex.core.service.response;

import com.google.gson.annotations.SerializedName;
import com.lanvonex.core.model.CatalogInfo;

/**
 * Answer of the catalog call: the shop catalog.
 */
public class CatalogResponse extends ZapiResponse {

    @SerializedName("catalog")
    private CatalogInfo catalogInfo;

    public CatalogResponse() {
        /* no-op */
    }

    public CatalogInfo getCatalogInfo() {
        return catalogInfo;
    }
}
