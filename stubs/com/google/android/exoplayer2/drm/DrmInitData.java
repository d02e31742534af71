// Stand-in for ExoPlayer's DrmInitData (not served): the DRM schemes a protected track declares, with their init data.
package com.google.android.exoplayer2.drm;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public final class DrmInitData {

    public static final class SchemeData {
        public final UUID uuid;
        public final String mimeType;
        public final byte[] data;

        public SchemeData(UUID uuid, String mimeType, byte[] data) {
            this.uuid = uuid;
            this.mimeType = mimeType;
            this.data = data;
        }

        public boolean matches(UUID schemeUuid) {
            return uuid.equals(schemeUuid);
        }
    }

    private final List<SchemeData> schemeDatas;
    public final int schemeDataCount;

    public DrmInitData(SchemeData... schemeDatas) {
        this.schemeDatas = Arrays.asList(schemeDatas);
        this.schemeDataCount = schemeDatas.length;
    }

    public SchemeData get(int index) {
        return schemeDatas.get(index);
    }

    /** The scheme data for the given scheme, or null. */
    public SchemeData get(UUID uuid) {
        for (SchemeData data : schemeDatas) {
            if (data.matches(uuid)) {
                return data;
            }
        }
        return null;
    }
}
