/*
 * Error type for session-service calls, carrying an HTTP status, an internal code and a string
 * error map, plus an optional attached watch request and watch intent. It can be built from codes,
 * from a cause, or by parsing an HTTP error body as JSON, and it travels between Android
 * components as a Parcelable. Both numeric fields default to -1 when not set.
 */
package com.lanvonex.core.service.retrofit;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.primitives.Ints;
import com.google.common.primitives.Longs;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.lanvonex.core.model.watchintent.WatchIntent;
import com.lanvonex.core.service.GsonProvider;
import com.lanvonex.core.service.WatchRequest;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

public class ZapiException extends Exception implements Parcelable {

    /**
     * Filled from the "http_status" JSON key when the exception is parsed from an error body.
     */
    @SerializedName("http_status") private int httpStatus = -1;

    @SerializedName("internal_code") private int internalCode = -1;

    private WatchRequest watchRequest = null;

    private WatchIntent watchIntent = null;

    private Map<String, String> errorMap = new HashMap<>();

    /**
     * No-arg constructor for JSON parsing; when it is used, the fields keep their -1 defaults
     * unless the body supplies them.
     */
    private ZapiException() {
    }

    public ZapiException(int internalCode) {
        super(Integer.toString(internalCode));
        this.internalCode = internalCode;
    }

    /**
     * Unlike the other code constructors, this one leaves the exception message unset.
     */
    public ZapiException(int internalCode, int httpStatus) {
        this.internalCode = internalCode;
        this.httpStatus = httpStatus;
    }

    public ZapiException(int internalCode, int httpStatus, Map<String, String> map) {
        super(Integer.toString(internalCode));
        this.internalCode = internalCode;
        this.httpStatus = httpStatus;

        if (map != null) {
            errorMap = map;
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. The watch intent, message and
     * cause are not part of the parcel.
     */
    protected ZapiException(Parcel in) {
        httpStatus = in.readInt();
        internalCode = in.readInt();
        watchRequest = in.readParcelable(WatchRequest.class.getClassLoader());

        final int errorLength = in.readInt();

        errorMap = new HashMap<>(errorLength);

        for (int i = 0; i < errorLength; i++) {
            errorMap.put(in.readString(), in.readString());
        }
    }

    /**
     * A cause-based exception gets internal code 9013, which isNetworkError also accepts when the
     * cause is absent.
     */
    public ZapiException(Throwable cause) {
        super(cause);
        internalCode = 9013;
    }

    /**
     * Without an error body, or when reading or parsing it fails, the result has internal code -1
     * and the response's HTTP code. A parsed body takes its status from the JSON instead of from
     * the response.
     */
    public static ZapiException fromHttpException(HttpException e) {
        final ResponseBody responseBody = e.response().errorBody();
        if (responseBody == null) {
            return new ZapiException(-1, e.code());
        }

        try {
            return GsonProvider.getGson().fromJson(responseBody.string(), ZapiException.class);
        } catch (IOException | JsonParseException e1) {
            return new ZapiException(-1, e.code());
        }
    }

    public int getInternalCode() {
        return internalCode;
    }

    public int getHttpStatus() {
        return httpStatus;
    }

    /**
     * With a cause present, only an IOException cause counts, and SocketTimeoutException is one of
     * those. With no cause, the internal code decides.
     */
    public boolean isNetworkError() {
        Throwable throwable = getCause();
        if (throwable != null) {
            return (getCause() instanceof IOException || getCause() instanceof SocketTimeoutException);
        } else {
            return (internalCode == 9000 || internalCode == 9001 || internalCode == 9013);
        }
    }

    public String getError(String key) {
        return errorMap.get(key);
    }

    /**
     * Missing or unparsable values give the default, e.g. "42" gives 42 and "abc" gives
     * defaultValue.
     */
    public long getLongError(String key, long defaultValue) {
        String valueAsString = getError(key);
        if (valueAsString == null) return defaultValue;
        Long result = Longs.tryParse(valueAsString);
        return result == null ? defaultValue : result;
    }

    public int getIntError(String key, int defaultValue) {
        String valueAsString = getError(key);
        if (valueAsString == null) return defaultValue;
        Integer result = Ints.tryParse(valueAsString);
        return result == null ? defaultValue : result;
    }

    public boolean isTimeshiftError() {
        return internalCode == 261 || internalCode == 262 || internalCode == 264 || internalCode == 263;
    }

    /**
     * Only the HTTP status and internal code are compared, so exceptions with different error maps
     * or requests can be equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ZapiException that = (ZapiException) o;

        return httpStatus == that.httpStatus && internalCode == that.internalCode;
    }

    /**
     * Example: status 403 with internal code -1 gives 31*403 - 1 = 12492.
     */
    @Override
    public int hashCode() {
        int result = httpStatus;
        result = 31 * result + internalCode;
        return result;
    }

    public WatchRequest getWatchRequest() {
        return watchRequest;
    }

    public void setWatchRequest(WatchRequest watchRequest) {
        this.watchRequest = watchRequest;
    }

    public WatchIntent getWatchIntent() {
        return watchIntent;
    }

    public void setWatchIntent(WatchIntent watchIntent) {
        this.watchIntent = watchIntent;
    }

    @Override
    public String toString() {
        return "ZapiException{" + "httpStatus=" + httpStatus + ", internalCode=" + internalCode + ", watchRequest=" + watchRequest + ", errorMap=" + errorMap + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the status, the code, the request, then the map size followed by alternating keys and
     * values, matching the parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(httpStatus);
        dest.writeInt(internalCode);
        dest.writeParcelable(watchRequest, flags);

        dest.writeInt(errorMap.size());

        for (Map.Entry<String, String> entry : errorMap.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    public static final Creator<ZapiException> CREATOR = new Creator<ZapiException>() {
        @Override
        public ZapiException createFromParcel(Parcel in) {
            return new ZapiException(in);
        }

        @Override
        public ZapiException[] newArray(int size) {
            return new ZapiException[size];
        }
    };
}
