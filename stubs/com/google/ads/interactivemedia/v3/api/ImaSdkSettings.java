// Stand-in for the IMA SDK's ImaSdkSettings (not served): settings for ad requests (language, ...).
package com.google.ads.interactivemedia.v3.api;

public class ImaSdkSettings {
    private String language = "en";

    ImaSdkSettings() {
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
