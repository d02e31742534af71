// Stand-in for Fabric's Kit (not served): a named component that Fabric.with starts.
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {
    private Context context;

    /** Called by Fabric.with once the kit is started. */
    void start(Context context) {
        this.context = context;
        onStart();
    }

    protected void onStart() {
    }

    public Context getContext() {
        return context;
    }

    public abstract String getIdentifier();

    public abstract String getVersion();
}
