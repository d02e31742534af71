package com.lanvonex.mobile.components.login;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * Checks the form of an e-mail address typed into the login and registration forms.
 */
public class EmailValidator {
    public boolean isValid(CharSequence email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
