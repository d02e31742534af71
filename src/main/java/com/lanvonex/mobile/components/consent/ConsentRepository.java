package com.lanvonex.mobile.components.consent;

import com.lanvonex.core.model.ConsentInfo;
import com.lanvonex.core.service.retrofit.ZapiApi;

import io.reactivex.u;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ConsentRepository {
    private final ZapiApi zapiInterface;

    public ConsentRepository(ZapiApi zapiInterface) {
        Intrinsics.checkParameterIsNotNull(zapiInterface, "zapiInterface");
        this.zapiInterface = zapiInterface;
    }

    public final u<List<ConsentInfo>> getConsentList() {
        u<List<ConsentInfo>> consentList = this.zapiInterface.getConsents().b(ConsentListMapper.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(consentList, "zapiInterface.consentLis…nfoList\n                }");
        return consentList;
    }

    public final u<Boolean> updateConsent(String consent, String value) {
        Intrinsics.checkParameterIsNotNull(consent, "consent");
        Intrinsics.checkParameterIsNotNull(value, "value");
        u<Boolean> updateResult = this.zapiInterface.updateConsent(consent, value).b(UpdateResultMapper.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(updateResult, "zapiInterface.updateCons…t.isSuccess\n            }");
        return updateResult;
    }
}
