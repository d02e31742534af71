/*
 * Holds one consent entry as Gson reads it: the text to show, an optional redirect URL and the
 * user's answer. Instances are immutable and offer only getters.
 */
package com.lanvonex.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * One consent of zapi/zuya_list_consents. The value is null while the user has not answered.
 */
public class ConsentInfo {

    @SerializedName("identifier")
    private final String identifier;

    @SerializedName("title")
    private final String title;

    @SerializedName("description")
    private final String description;

    /**
     * A boxed Boolean keeps three states: null for unanswered, true for granted and false for
     * refused. Callers must null-check it before unboxing.
     */
    @SerializedName("value")
    private final Boolean value;

    @SerializedName("redirect_url")
    private final String redirectUrl;

    /**
     * Read as false when the JSON omits confirmation_only, since a primitive boolean has no absent
     * state.
     */
    @SerializedName("confirmation_only")
    private final boolean confirmationOnly;

    public ConsentInfo(final String identifier, final String title, final String description, final Boolean value,
                       final String redirectUrl, final boolean confirmationOnly) {
        this.identifier = identifier;
        this.title = title;
        this.description = description;
        this.value = value;
        this.redirectUrl = redirectUrl;
        this.confirmationOnly = confirmationOnly;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Boolean getValue() {
        return value;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public boolean isConfirmationOnly() {
        return confirmationOnly;
    }
}
