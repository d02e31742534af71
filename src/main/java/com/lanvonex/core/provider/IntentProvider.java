package com.lanvonex.core.provider;

import android.content.Context;
import android.content.Intent;

/**
 * Creates intents, so that callers need not construct them directly.
 */
public class IntentProvider {

    public IntentProvider() {
    }

    /**
     * An explicit intent for the component class cls, with the given flags.
     */
    public Intent createIntent(Context context, Class<?> cls, int flags) {
        Intent intent = new Intent(context, cls);
        intent.setFlags(flags);
        return intent;
    }
}
