// Stand-in for ExoPlayer's DefaultHttpDataSource (not served): reads over HttpURLConnection (GET, or POST with a body), following redirects.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import com.google.android.exoplayer2.C;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class DefaultHttpDataSource implements HttpDataSource {
    public static final int DEFAULT_CONNECT_TIMEOUT_MILLIS = 8000;
    public static final int DEFAULT_READ_TIMEOUT_MILLIS = 8000;

    private final String userAgent;
    private final TransferListener<? super DataSource> listener;
    private final int connectTimeoutMillis;
    private final int readTimeoutMillis;
    private final boolean allowCrossProtocolRedirects;
    private final Map<String, String> requestProperties = new HashMap<>();

    private HttpURLConnection connection;
    private InputStream inputStream;
    private DataSpec dataSpec;
    private boolean opened;

    public DefaultHttpDataSource(String userAgent) {
        this(userAgent, null);
    }

    public DefaultHttpDataSource(String userAgent, TransferListener<? super DataSource> listener) {
        this(userAgent, listener, DEFAULT_CONNECT_TIMEOUT_MILLIS, DEFAULT_READ_TIMEOUT_MILLIS, false);
    }

    public DefaultHttpDataSource(String userAgent, TransferListener<? super DataSource> listener,
                                 int connectTimeoutMillis, int readTimeoutMillis, boolean allowCrossProtocolRedirects) {
        this.userAgent = userAgent;
        this.listener = listener;
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
        this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
    }

    @Override
    public void setRequestProperty(String name, String value) {
        synchronized (requestProperties) {
            requestProperties.put(name, value);
        }
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        this.dataSpec = dataSpec;
        try {
            connection = makeConnection(dataSpec);
        } catch (IOException e) {
            throw new HttpDataSourceException(e, dataSpec);
        }
        int responseCode = connection.getResponseCode();
        if (responseCode < 200 || responseCode > 299) {
            closeConnection();
            throw new InvalidResponseCodeException(responseCode, dataSpec);
        }
        inputStream = connection.getInputStream();
        if (dataSpec.position > 0) {
            long skipped = inputStream.skip(dataSpec.position);
            if (skipped < dataSpec.position) {
                closeConnection();
                throw new HttpDataSourceException("Position beyond the end of " + dataSpec.uri, dataSpec);
            }
        }
        opened = true;
        if (listener != null) {
            listener.onTransferStart(this, dataSpec);
        }
        long contentLength = connection.getContentLengthLong();
        if (dataSpec.length != C.LENGTH_UNSET) {
            return dataSpec.length;
        }
        return contentLength < 0 ? C.LENGTH_UNSET : Math.max(0, contentLength - dataSpec.position);
    }

    private HttpURLConnection makeConnection(DataSpec dataSpec) throws IOException {
        URL url = new URL(dataSpec.uri.toString());
        String protocol = url.getProtocol();
        if (!"http".equals(protocol) && !"https".equals(protocol)) {
            throw new IOException("Unsupported protocol: " + protocol);
        }
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(connectTimeoutMillis);
        conn.setReadTimeout(readTimeoutMillis);
        // Lets HttpURLConnection follow redirects and ignores allowCrossProtocolRedirects, while
        // ExoPlayer follows redirects itself and honors that flag.
        conn.setInstanceFollowRedirects(true);
        synchronized (requestProperties) {
            for (Map.Entry<String, String> property : requestProperties.entrySet()) {
                conn.setRequestProperty(property.getKey(), property.getValue());
            }
        }
        if (userAgent != null) {
            conn.setRequestProperty("User-Agent", userAgent);
        }
        // Sends a Range header only when a length is given, while ExoPlayer also sends an
        // open-ended range when only the position is nonzero.
        if (dataSpec.length != C.LENGTH_UNSET && dataSpec.postBody == null) {
            conn.setRequestProperty("Range", "bytes=" + dataSpec.absoluteStreamPosition + "-"
                    + (dataSpec.absoluteStreamPosition + dataSpec.length - 1));
        }
        if (dataSpec.postBody != null) {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setFixedLengthStreamingMode(dataSpec.postBody.length);
            conn.connect();
            OutputStream os = conn.getOutputStream();
            os.write(dataSpec.postBody);
            os.close();
        } else {
            conn.connect();
        }
        return conn;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (readLength == 0) {
            return 0;
        }
        int read;
        try {
            // Reads until the stream ends, with no cap at the length that open reported, while
            // ExoPlayer stops at that length and throws EOFException if the stream ends sooner.
            read = inputStream.read(buffer, offset, readLength);
        } catch (IOException e) {
            throw new HttpDataSourceException(e, dataSpec);
        }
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
        return connection == null ? null : Uri.parse(connection.getURL().toString());
    }

    @Override
    public void close() throws IOException {
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } finally {
            inputStream = null;
            closeConnection();
            if (opened) {
                opened = false;
                if (listener != null) {
                    listener.onTransferEnd(this);
                }
            }
        }
    }

    private void closeConnection() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }
}
