/*
 * Applied in the presenter's load chain to the fetched consent list, with the session captured
 * when that load began. The input order is kept, and an empty input yields an empty list.
 */
package com.lanvonex.mobile.components.consent;

import com.lanvonex.core.model.ConsentInfo;
import com.lanvonex.core.model.SessionInfo;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

// Keeps the consents the session asks for that have no value yet
final class SessionFilter<T, R> implements Function<T, R> {
    /**
     * Its consent list is read at every mapping, not copied here.
     */
    private final SessionInfo session;

    SessionFilter(SessionInfo session) {
        this.session = session;
    }

    @Override
    public final Object apply(Object obj) {
        // Unchecked cast; the elements must be ConsentInfo.
        return filterUnconsented((List) obj);
    }

    public final List<ConsentInfo> filterUnconsented(List<ConsentInfo> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        Iterable<ConsentInfo> iterable = list;
        Collection<ConsentInfo> collection = new ArrayList<>();
        for (ConsentInfo consentInfo : iterable) {
            // E.g. fetched A with no value, B already set and C with no value, where the session
            // lists A and B, gives [A].
            if (this.session.getConsentList().contains(consentInfo.getIdentifier()) && consentInfo.getValue() == null) {
                collection.add(consentInfo);
            }
        }
        return (List) collection;
    }
}
