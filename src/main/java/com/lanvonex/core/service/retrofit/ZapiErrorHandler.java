/*
 * Turns failed API responses into ZapiException values and, for two internal error codes, resets
 * session state as a side effect. Both toException and handleException send the code through
 * handleErrorCode before anything else happens. successOrThrow and successOrThrowIf return Kotlin
 * Function1 objects for mapping ZapiResponse values: they return a successful response unchanged
 * and otherwise throw the exception built by toException, so the reset side effects also run on
 * that path.
 */
package com.lanvonex.core.service.retrofit;

import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.model.PendingSubscription;
import com.lanvonex.core.provider.SettingsProvider;
import com.lanvonex.core.service.response.ZapiErrorResponse;
import com.lanvonex.core.service.response.ZapiResponse;

public final class ZapiErrorHandler {
  private final AppPreferences appPrefs;
  
  private final SettingsProvider cookieStoreProvider;
  
  private final SessionService zapiClientV2;
  
  public ZapiErrorHandler(AppPreferences appPrefs, SettingsProvider cookieStoreProvider, SessionService zapiClientV2) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(appPrefs, "appPrefs");
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(cookieStoreProvider, "cookieStoreProvider");
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(zapiClientV2, "zapiClientV2");
    this.appPrefs = appPrefs;
    this.cookieStoreProvider = cookieStoreProvider;
    this.zapiClientV2 = zapiClientV2;
  }
  
  /**
   * The reset in handleErrorCode runs before the exception is built, so just creating the
   * exception can start a session reset. A null response gives a null code, which skips the reset,
   * and the result is a ZapiException with code 9999.
   */
  public final Throwable toException(ZapiErrorResponse response) {
    Integer internalCode = response != null ? Integer.valueOf(response.getInternalCode()) : null;
    handleErrorCode(internalCode);
    if (response == null)
      return new ZapiException(9999); 
    return new ZapiException(response.getInternalCode());
  }
  
  /**
   * Lets callers that already hold a ZapiException trigger the same code-based reset without
   * building a new exception.
   */
  public final void handleException(ZapiException zapiException) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(zapiException, "zapiException");
    handleErrorCode(Integer.valueOf(zapiException.getInternalCode()));
  }
  
  private final void handleErrorCode(Integer code) {
    // Code 18 clears the stored failed subscription, resets the SettingsProvider and then calls
    // fetchSessionWithReset(null, true). Code 3 does only the last of these steps. A null code or
    // any other code does nothing.
    if (code != null && code.intValue() == 18) {
      this.appPrefs.setFailedSubscription((PendingSubscription)null);
      this.cookieStoreProvider.reset();
      this.zapiClientV2.fetchSessionWithReset(null, true);
    } else if (code != null && code.intValue() == 3) {
      this.zapiClientV2.fetchSessionWithReset(null, true);
    } 
  }
  
  public final <T extends ZapiResponse> kotlin.jvm.functions.Function1<T, T> successOrThrow() {
    return new SuccessCheck<T>();
  }
  
  public final <T extends ZapiResponse> kotlin.jvm.functions.Function1<T, T> successOrThrowIf(kotlin.jvm.functions.Function0<Boolean> condition) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(condition, "condition");
    return new ConditionalSuccessCheck<T>(condition);
  }
  
  // Throws a Throwable from a lambda method that declares no checked exceptions.
  @SuppressWarnings("unchecked")
  private static <E extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws E {
    // The RuntimeException return type is never actually produced. It lets callers write throw
    // sneakyThrow(...), so the branch clearly ends. Because E is inferred as RuntimeException, the
    // original Throwable escapes unwrapped from invoke, which declares no checked exceptions.
    throw (E) throwable;
  }
  
  private final class SuccessCheck<T extends ZapiResponse> extends kotlin.jvm.internal.Lambda<T> implements kotlin.jvm.functions.Function1<T, T> {
    SuccessCheck() {
      super(1);
    }
    
    @Override
    public final T invoke(T it) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
      if (!it.isSuccess())
        throw ZapiErrorHandler.<RuntimeException>sneakyThrow(ZapiErrorHandler.this.toException(it.getError()));
      return it;
    }
  }
  
  private final class ConditionalSuccessCheck<T extends ZapiResponse> extends kotlin.jvm.internal.Lambda<T> implements kotlin.jvm.functions.Function1<T, T> {
    private final kotlin.jvm.functions.Function0<Boolean> condition;
    
    ConditionalSuccessCheck(kotlin.jvm.functions.Function0<Boolean> condition) {
      super(1);
      this.condition = condition;
    }
    
    @Override
    public final T invoke(T it) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
      // isSuccess() is checked first, so condition is called only for successful responses. If it
      // then returns false, the response is still rejected, and if getError() is null in that
      // case, toException produces code 9999.
      if (!it.isSuccess() || !condition.invoke())
        throw ZapiErrorHandler.<RuntimeException>sneakyThrow(ZapiErrorHandler.this.toException(it.getError()));
      return it;
    }
  }
}
