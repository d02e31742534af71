package com.lanvonex.core.provider;

import android.net.Uri;

import javax.inject.Inject;

/**
 * Parses link strings into Uris, so that presenters need not call the static Uri.parse.
 */
public class UriResolver {

    @Inject
    public UriResolver() {
        /* no-op */
    }

    public Resolved resolve(String url) {
        return new Resolved(Uri.parse(url));
    }

    /**
     * A parsed link.
     */
    public static class Resolved {

        private final Uri uri;

        Resolved(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
