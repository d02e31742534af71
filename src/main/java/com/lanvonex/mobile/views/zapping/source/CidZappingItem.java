/*
 * Pairs a cid string with the program info that ZappingItem holds; ZappingItem's factory creates
 * it for non-empty cids.
 */
package com.lanvonex.mobile.views.zapping.source;

import com.lanvonex.core.model.ProgramBaseInfo;

public final class CidZappingItem extends ZappingItem {
    private final String cid;

    public CidZappingItem(String str, ProgramBaseInfo programBaseInfo) {
        super(programBaseInfo);
        this.cid = str;
    }

    public final String getCid() {
        return this.cid;
    }
}
