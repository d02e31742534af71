/*
 * Wraps a ProgramBaseInfo so a zapping entry can act as a recording program provider; both getters
 * return the same stored object. The static Factory, reached through Companion, chooses the
 * concrete class from the cid argument.
 */
package com.lanvonex.mobile.views.zapping.source;

import com.lanvonex.core.component.recording.RecordingPresenter;
import com.lanvonex.core.model.ProgramBaseInfo;

public class ZappingItem implements RecordingPresenter.ProgramProvider {
    public static final Factory Companion = new Factory();
    private final ProgramBaseInfo programBaseInfo;

    public static final class Factory {
        private Factory() {
        }

        // items with a non-empty cid keep it alongside the program info
        public final ZappingItem create(String str, ProgramBaseInfo programBaseInfo) {
            if (str != null && str.length() > 0) {
                return new CidZappingItem(str, programBaseInfo);
            }
            // Example: create(null, info) and create("", info) both end here.
            return new ZappingItem(programBaseInfo);
        }
    }

    public ZappingItem(ProgramBaseInfo programBaseInfo) {
        this.programBaseInfo = programBaseInfo;
    }

    public final ProgramBaseInfo getProgramBaseInfo() {
        return this.programBaseInfo;
    }

    public ProgramBaseInfo getProgramInfo() {
        return this.programBaseInfo;
    }
}
