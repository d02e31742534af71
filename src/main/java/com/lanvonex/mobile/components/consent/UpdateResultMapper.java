/*
 * Rx mapping function that reduces an API success response to its success flag as a Boolean, for
 * ConsentRepository.updateConsent. The presenter's success consumer runs whether the flag is true
 * or false.
 */
package com.lanvonex.mobile.components.consent;

import com.lanvonex.core.service.response.ZapiSuccessResponse;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

final class UpdateResultMapper<T, R> implements Function<T, R> {
    public static final UpdateResultMapper INSTANCE = new UpdateResultMapper();

    @Override
    public final Object apply(Object obj) {
        ZapiSuccessResponse zapiSuccessResponse = (ZapiSuccessResponse) obj;
        Intrinsics.checkParameterIsNotNull(zapiSuccessResponse, "");
        return Boolean.valueOf(zapiSuccessResponse.isSuccess());
    }
}
