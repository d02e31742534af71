package com.lanvonex.core.provider.language;

import com.quickline.player.R;

/**
 * Audio and subtitle languages with their menu labels, matched by ISO 639-1 or 639-2 code. OTHER
 * is the label for any code none of them knows.
 */
public enum Language {
    GERMAN(R.string.language_german, "de", "deu", "ger"),
    FRENCH(R.string.language_french, "fr", "fra", "fre"),
    ITALIAN(R.string.language_italian, "it", "ita"),
    ENGLISH(R.string.language_english, "en", "eng"),
    OTHER(R.string.language_other);

    private final int labelRes;
    private final String[] isoCodes;

    Language(int labelRes, String... isoCodes) {
        this.labelRes = labelRes;
        this.isoCodes = isoCodes;
    }

    public int getLabelRes() {
        return labelRes;
    }

    /**
     * Case-insensitive; a null code matches nothing.
     */
    public boolean matches(String isoCode) {
        if (isoCode == null) {
            return false;
        }
        for (String code : isoCodes) {
            if (code.equalsIgnoreCase(isoCode)) {
                return true;
            }
        }
        return false;
    }
}
