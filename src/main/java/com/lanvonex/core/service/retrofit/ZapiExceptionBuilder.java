/*
 * Converts an unsuccessful retrofit2 Response into a ZapiException. It parses the error body as
 * JSON with a Gson instance from GsonProvider and collects optional details into a string map
 * keyed by name.
 */
package com.lanvonex.core.service.retrofit;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanvonex.core.service.GsonProvider;
import com.lanvonex.core.service.response.ZapiErrorResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class ZapiExceptionBuilder {
  private final Gson gson = GsonProvider.createGson();
  
  public final ZapiException toException(retrofit2.Response<?> response) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(response, "response");
    return buildException(response.code(), response);
  }
  
  /**
   * The HTTP status code is kept separately from the internal code. Parse failures still produce
   * an exception, with an empty detail map: code 9012 for malformed JSON and 9013 when reading the
   * body throws an IOException.
   */
  public final ZapiException buildException(int statusCode, retrofit2.Response<?> response) {
    int internalCode;
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(response, "response");
    HashMap<String, String> hashMap = new HashMap<>();
    try {
      ZapiErrorResponse e = this.gson.fromJson(response.errorBody().string(), ZapiErrorResponse.class);
      if (e != null) {
        internalCode = e.getInternalCode();
        if (e.getErrorMessage() != null)
          hashMap.put("login", e.getErrorMessage().login); 
        // A value of -1 means the field is absent, so each optional value is added to the map only
        // when it differs from -1.
        if (e.getNumToRecord() != -1) {
          Map<String, String> map = hashMap;
          String str = Integer.toString(e.getNumToRecord());
          kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(str, "Integer.toString(e.numToRecord)");
          map.put("num_to_record", str);
        } 
        if (e.getPinAttemptsLeft() != -1) {
          Map<String, String> map = hashMap;
          String str = Integer.toString(e.getPinAttemptsLeft());
          kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(str, "Integer.toString(e.pinAttemptsLeft)");
          map.put("pin_attempts_left", str);
        } 
        if (e.getPinRequiredUntilTimestampSeconds() != -1L) {
          Map<String, String> map = hashMap;
          // Converts seconds to milliseconds before storing the value as a string. For example, 90
          // becomes "90000", and the two entries below use the same conversion.
          String str = Long.toString(e.getPinRequiredUntilTimestampSeconds() * 1000L);
          kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(str, "java.lang.Long.toString(\u2026lTimestampSeconds * 1000)");
          map.put("pin_required_until", str);
        } 
        if (e.getPinLockedUntilTimestampSeconds() != -1L) {
          Map<String, String> map = hashMap;
          String str = Long.toString(e.getPinLockedUntilTimestampSeconds() * 1000L);
          kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(str, "java.lang.Long.toString(\u2026lTimestampSeconds * 1000)");
          map.put("pin_locked_until", str);
        } 
        if (e.getPinLockedTotalSeconds() != -1L) {
          Map<String, String> map = hashMap;
          String str = Long.toString(e.getPinLockedTotalSeconds() * 1000L);
          kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(str, "java.lang.Long.toString(\u2026ockedTotalSeconds * 1000)");
          map.put("pin_locked_total", str);
        } 
      } else {
        // A body that Gson parses to null still yields an exception, with code 9999 and no
        // details.
        internalCode = 9999;
      } 
    } catch (JsonSyntaxException e) {
      internalCode = 9012;
    } catch (IOException e) {
      internalCode = 9013;
    } 
    return new ZapiException(internalCode, statusCode, hashMap);
  }
}
