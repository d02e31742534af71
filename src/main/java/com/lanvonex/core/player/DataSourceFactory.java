package com.lanvonex.core.player;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

/**
 * Builds the ExoPlayer data source factories: plain HTTP with the app's user agent, and the default
 * factory (HTTP plus local sources) that reports transfers to a bandwidth meter. The $default
 * statics apply the defaults (no meter, no listener) for the arguments whose bit is set in mask.
 */
public final class DataSourceFactory {

    private final Context context;

    public DataSourceFactory(Context context) {
        this.context = context;
    }

    public final DataSource.Factory createDataSourceFactory(String userAgent, DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultDataSourceFactory(context, bandwidthMeter,
                createHttpDataSourceFactory(userAgent, bandwidthMeter));
    }

    public final HttpDataSource.Factory createHttpDataSourceFactory(String userAgent,
                                                                    TransferListener<? super DataSource> listener) {
        return new DefaultHttpDataSourceFactory(userAgent, listener);
    }

    public static DataSource.Factory createDataSourceFactory$default(DataSourceFactory factory, String userAgent,
                                                                     DefaultBandwidthMeter bandwidthMeter, int mask,
                                                                     Object marker) {
        return factory.createDataSourceFactory(userAgent, (mask & 2) != 0 ? null : bandwidthMeter);
    }

    public static HttpDataSource.Factory createHttpDataSourceFactory$default(DataSourceFactory factory, String userAgent,
                                                                             TransferListener<? super DataSource> listener,
                                                                             int mask, Object marker) {
        return factory.createHttpDataSourceFactory(userAgent, (mask & 2) != 0 ? null : listener);
    }
}
