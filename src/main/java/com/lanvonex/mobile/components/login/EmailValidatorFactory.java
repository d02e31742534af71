package com.lanvonex.mobile.components.login;

import dagger.internal.Factory;

/**
 * Dagger factory for EmailValidator; it has no dependencies, so one factory instance serves all.
 */
public enum EmailValidatorFactory implements Factory<EmailValidator> {
    INSTANCE;

    @Override
    public EmailValidator get() {
        return new EmailValidator();
    }

    public static Factory<EmailValidator> create() {
        return INSTANCE;
    }
}
