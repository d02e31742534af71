package com.lanvonex.core.model;

/**
 * An audio or subtitle track of the playing stream, identified by its id, with its mime type and
 * language, and whether it is the selected one.
 */
public class MediaTrack {

    private final String mimeType;
    private final String id;
    private final String languageIso;
    private boolean enabled;

    public MediaTrack(final String mimeType, final String id, final String languageIso, final boolean enabled) {
        this.mimeType = mimeType;
        this.id = id;
        this.languageIso = languageIso;
        this.enabled = enabled;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getId() {
        return id;
    }

    public String getLanguageIso() {
        return languageIso;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }
}
