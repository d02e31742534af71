package com.lanvonex.core.provider.language;

import java.util.Locale;

import javax.inject.Inject;

/**
 * The language of the device, used as the default audio language.
 */
public class LanguageProvider {

    @Inject
    public LanguageProvider() {
        /* no-op */
    }

    public Locale getLocaleLanguage() {
        return Locale.getDefault();
    }
}
