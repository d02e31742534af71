/*
 * Rx mapping function that unwraps a consent response into its list of consent infos;
 * ConsentRepository.getConsentList applies it to the API result.
 */
package com.lanvonex.mobile.components.consent;

import com.lanvonex.core.service.response.ConsentResponse;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

final class ConsentListMapper<T, R> implements Function<T, R> {
    /**
     * One shared instance, as the mapper holds no state.
     */
    public static final ConsentListMapper INSTANCE = new ConsentListMapper();

    @Override
    public final Object apply(Object obj) {
        ConsentResponse consentResponse = (ConsentResponse) obj;
        Intrinsics.checkParameterIsNotNull(consentResponse, "consentResponse");
        return consentResponse.getConsentInfoList();
    }
}
