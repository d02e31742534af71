package com.lanvonex.core.provider;

import android.content.res.Resources;
import android.text.Html;
import android.text.Spanned;

import com.lanvonex.core.model.SsoProvider;
import com.quickline.player.R;

/**
 * Builds the login screen's help text that names the single sign-on provider used last.
 */
public class SsoHelper {

    private final Resources resources;

    public SsoHelper(Resources resources) {
        this.resources = resources;
    }

    /**
     * @param providerId the SsoProvider id ("facebook", "google", "amazon"); an unknown id is shown as is
     */
    public Spanned getHelpText(String providerId) {
        return Html.fromHtml(resources.getString(R.string.sso_help_text, getProviderName(providerId)));
    }

    private String getProviderName(String providerId) {
        if (SsoProvider.FACEBOOK.getId().equals(providerId)) {
            return resources.getString(R.string.sso_provider_facebook);
        } else if (SsoProvider.GOOGLE.getId().equals(providerId)) {
            return resources.getString(R.string.sso_provider_google);
        } else if (SsoProvider.AMAZON.getId().equals(providerId)) {
            return resources.getString(R.string.sso_provider_amazon);
        }
        return providerId;
    }
}
