/*
 * Wraps the remote API for consents: getConsentList fetches the consents and unwraps them to a
 * list, and updateConsent sends one identifier with a value and reduces the reply to its success
 * flag. Neither method sets a scheduler; callers choose where the work runs.
 */
package com.lanvonex.mobile.components.consent;

import com.lanvonex.core.model.ConsentInfo;
import com.lanvonex.core.service.retrofit.ZapiApi;

import io.reactivex.Single;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ConsentRepository {
    private final ZapiApi zapiInterface;

    public ConsentRepository(ZapiApi zapiInterface) {
        Intrinsics.checkParameterIsNotNull(zapiInterface, "zapiInterface");
        this.zapiInterface = zapiInterface;
    }

    public final Single<List<ConsentInfo>> getConsentList() {
        Single<List<ConsentInfo>> consentList = this.zapiInterface.getConsents().map(ConsentListMapper.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(consentList, "zapiInterface.consentLis…nfoList\n                }");
        return consentList;
    }

    public final Single<Boolean> updateConsent(String consent, String value) {
        Intrinsics.checkParameterIsNotNull(consent, "consent");
        Intrinsics.checkParameterIsNotNull(value, "value");
        // The value is sent as given; the presenter passes "1" for accept and "0" for decline.
        Single<Boolean> updateResult = this.zapiInterface.updateConsent(consent, value).map(UpdateResultMapper.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(updateResult, "zapiInterface.updateCons…t.isSuccess\n            }");
        return updateResult;
    }
}
