// Stand-in for ExoPlayer's DefaultDataSource (not served): reads file:, asset: and content: URIs itself and hands every other scheme to the base (HTTP) source.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.C;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class DefaultDataSource implements DataSource {
    private final Context context;
    private final TransferListener<? super DataSource> listener;
    private final DataSource baseDataSource;

    private DataSource openSource;
    private InputStream localStream;
    private Uri localUri;

    public DefaultDataSource(Context context, TransferListener<? super DataSource> listener, DataSource baseDataSource) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listener = listener;
        this.baseDataSource = baseDataSource;
    }

    public DefaultDataSource(Context context, TransferListener<? super DataSource> listener, String userAgent) {
        this(context, listener, new DefaultHttpDataSource(userAgent, listener));
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        String scheme = dataSpec.uri.getScheme();
        if (scheme == null || "file".equals(scheme) || "asset".equals(scheme) || "content".equals(scheme)) {
            localUri = dataSpec.uri;
            String path = dataSpec.uri.getPath();
            if ("asset".equals(scheme) || (path != null && path.startsWith("/android_asset/"))) {
                String asset = path == null ? "" : path.replaceFirst("^/(android_asset/)?", "");
                localStream = context.getAssets().open(asset);
            } else if ("content".equals(scheme)) {
                localStream = context.getContentResolver().openInputStream(dataSpec.uri);
                if (localStream == null) {
                    throw new IOException("Could not open " + dataSpec.uri);
                }
            } else {
                localStream = new FileInputStream(path);
            }
            if (dataSpec.position > 0 && localStream.skip(dataSpec.position) < dataSpec.position) {
                throw new IOException("Position beyond the end of " + dataSpec.uri);
            }
            openSource = null;
            if (listener != null) {
                listener.onTransferStart(this, dataSpec);
            }
            // Returns the spec's length, so LENGTH_UNSET when none was given, while ExoPlayer's
            // local sources return the bytes remaining (for a file, its size minus the position).
            return dataSpec.length;
        }
        openSource = baseDataSource;
        return openSource.open(dataSpec);
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (openSource != null) {
            return openSource.read(buffer, offset, readLength);
        }
        // Reads to the end of the stream, even past dataSpec.length, while ExoPlayer's local
        // sources stop after the requested length.
        int read = localStream.read(buffer, offset, readLength);
        if (read == -1) {
            return C.RESULT_END_OF_INPUT;
        }
        if (listener != null) {
            listener.onBytesTransferred(this, read);
        }
        return read;
    }

    @Override
    public Uri getUri() {
        return openSource != null ? openSource.getUri() : localUri;
    }

    @Override
    public void close() throws IOException {
        if (openSource != null) {
            try {
                openSource.close();
            } finally {
                openSource = null;
            }
        } else if (localStream != null) {
            try {
                localStream.close();
            } finally {
                localStream = null;
                if (listener != null) {
                    listener.onTransferEnd(this);
                }
            }
        }
    }
}
