// Stand-in for Fabric (not served): keeps the kits it was started with, sends nothing anywhere.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * This stub starts kits inside with() on the calling thread and sends nothing over the network.
 */
public class Fabric {
    private static volatile Fabric singleton;

    private final Context context;
    private final List<Kit> kits;

    private Fabric(Context context, List<Kit> kits) {
        this.context = context;
        this.kits = kits;
    }

    /** Starts the given instance's kits once; later calls keep the first instance. */
    public static Fabric with(Fabric fabric) {
        synchronized (Fabric.class) {
            if (singleton == null) {
                singleton = fabric;
                for (Kit kit : fabric.kits) {
                    kit.start(fabric.context);
                }
            }
            return singleton;
        }
    }

    public static boolean isInitialized() {
        return singleton != null;
    }

    /** The started kit of the given class, or null. */
    public static <T extends Kit> T getKit(Class<T> type) {
        Fabric fabric = singleton;
        // This stub returns null before with(), while Fabric throws IllegalStateException.
        if (fabric == null) {
            return null;
        }
        for (Kit kit : fabric.kits) {
            if (type.isInstance(kit)) {
                return type.cast(kit);
            }
        }
        return null;
    }

    public static class Builder {
        private final Context context;
        private List<Kit> kits = Collections.emptyList();

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder kits(Kit... kits) {
            this.kits = Arrays.asList(kits);
            return this;
        }

        public Fabric build() {
            return new Fabric(context, kits);
        }
    }
}
