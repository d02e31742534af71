/*
 * Checks SessionFilter.filterUnconsented against a session, parsed from JSON, that requires the
 * analytics and ads consents.
 */
package com.lanvonex.mobile.components.consent;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.lanvonex.core.model.ConsentInfo;
import com.lanvonex.core.model.SessionInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConsentRulesTest {

    /** Only consents that the session requires and that have no answer yet are asked for. */
    @Test
    public void dialogsAskOnlyForRequiredUnansweredConsents() {
        SessionInfo session = new Gson().fromJson("{\"consent_required\":[\"analytics\",\"ads\"]}", SessionInfo.class);
        // The fourth argument is null for analytics and recommendations and FALSE for ads.
        // Analytics is required and unanswered, ads is required but already answered, and
        // recommendations is not required, so only analytics is asked.
        List<ConsentInfo> listed = Arrays.asList(
                new ConsentInfo("analytics", "Usage statistics", "", null, null, false),
                new ConsentInfo("ads", "Ads", "", Boolean.FALSE, null, false),
                new ConsentInfo("recommendations", "Recommendations", "", null, null, false));

        List<String> asked = new ArrayList<>();
        for (ConsentInfo consent : new SessionFilter<List<ConsentInfo>, List<ConsentInfo>>(session).filterUnconsented(listed)) {
            asked.add(consent.getIdentifier());
        }
        assertEquals("[analytics]", asked.toString());
    }
}
