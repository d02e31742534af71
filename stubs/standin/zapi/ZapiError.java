// Stand-in for the app's ZAPI backend: an error answer (HTTP status, internal code, error body).
package standin.zapi;

import com.google.gson.JsonObject;

/** Thrown by a handler; the server writes it as the error body the app reads (ZapiErrorResponse). */
final class ZapiError extends RuntimeException {
    final int httpStatus;
    final int internalCode;
    final JsonObject extra = new JsonObject();

    ZapiError(int httpStatus, int internalCode, String message) {
        super(message);
        this.httpStatus = httpStatus;
        this.internalCode = internalCode;
    }

    /** Adds a message for the "login" field (errors.login), shown by the login and register screens. */
    ZapiError login(String message) {
        JsonObject errors = new JsonObject();
        errors.addProperty("login", message);
        extra.add("errors", errors);
        return this;
    }

    ZapiError with(String key, Number value) {
        extra.addProperty(key, value);
        return this;
    }

    JsonObject body() {
        JsonObject body = new JsonObject();
        body.addProperty("success", false);
        body.addProperty("http_status", httpStatus);
        body.addProperty("internal_code", internalCode);
        body.addProperty("message", getMessage());
        // -1 is the app's mark for "not sent"; sent explicitly, it holds however the body is read.
        for (String key : new String[]{"num_to_record", "attempts_left", "youth_protection_pin_required_until",
                "locked_until", "total_locked_seconds"}) {
            body.addProperty(key, -1);
        }
        for (String key : extra.keySet()) {
            body.add(key, extra.get(key));
        }
        return body;
    }

    static final int BAD_SESSION = 3;
    static final int NOT_LOGGED_IN = 4;
    static final int BAD_REQUEST = 2;
    static final int NOT_FOUND = 1;
}
