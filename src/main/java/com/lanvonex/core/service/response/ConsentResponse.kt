/*
 * Gson response body whose "consents" array becomes a nullable list of ConsentInfo.
 */
package com.lanvonex.core.service.response

import com.google.gson.annotations.SerializedName
import com.lanvonex.core.model.ConsentInfo

data class ConsentResponse(
    @SerializedName(value = "consents")
    var consentInfoList: List<ConsentInfo>?
)
