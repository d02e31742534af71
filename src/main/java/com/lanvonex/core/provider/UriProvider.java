package com.lanvonex.core.provider;

import android.net.Uri;

import javax.inject.Inject;

/**
 * Hands out Uri builders that start from a given URL, so that presenters need not call the
 * static Uri.parse.
 */
public class UriProvider {

    @Inject
    public UriProvider() {
        /* no-op */
    }

    public Builder builder(String url) {
        return new Builder(Uri.parse(url).buildUpon());
    }

    /**
     * Adds query parameters to the URL it started from; toString() gives the URL built so far.
     */
    public static class Builder {

        private final Uri.Builder builder;

        Builder(Uri.Builder builder) {
            this.builder = builder;
        }

        public Builder appendQueryParameter(String key, String value) {
            builder.appendQueryParameter(key, value);
            return this;
        }

        public Uri build() {
            return builder.build();
        }

        @Override
        public String toString() {
            return builder.toString();
        }
    }
}
