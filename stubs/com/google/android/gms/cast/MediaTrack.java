// Stand-in for play-services-cast's MediaTrack (not served): an audio, video or text track of a media item.
package com.google.android.gms.cast;

public final class MediaTrack {
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_VIDEO = 3;

    private final long id;
    private final int type;
    private final String name;
    private final String language;
    private final String contentId;

    private MediaTrack(Builder builder) {
        id = builder.id;
        type = builder.type;
        name = builder.name;
        language = builder.language;
        contentId = builder.contentId;
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getLanguage() {
        return language;
    }

    public String getContentId() {
        return contentId;
    }

    public static class Builder {
        private final long id;
        private final int type;
        private String name;
        private String language;
        private String contentId;

        public Builder(long trackId, int trackType) {
            this.id = trackId;
            this.type = trackType;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setLanguage(String language) {
            this.language = language;
            return this;
        }

        public Builder setContentId(String contentId) {
            this.contentId = contentId;
            return this;
        }

        public MediaTrack build() {
            return new MediaTrack(this);
        }
    }
}
