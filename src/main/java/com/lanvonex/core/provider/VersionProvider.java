/*
 * Looks up this app's own package entry each time a version value is asked for. Both getters share
 * getPackageInfo and fall back when the lookup fails.
 */
package com.lanvonex.core.provider;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The installed app's version name and version code, from the PackageManager.
 */
public class VersionProvider {

    private final Context context;

    public VersionProvider(Context context) {
        this.context = context;
    }

    private PackageInfo getPackageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup yields null, which getVersion turns into a null name and
            // getBuildNumber into 0.
            return null;
        }
    }

    public String getVersion() {
        PackageInfo info = getPackageInfo();
        return info != null ? info.versionName : null;
    }

    @SuppressWarnings("deprecation")
    public int getBuildNumber() {
        PackageInfo info = getPackageInfo();
        return info != null ? info.versionCode : 0;
    }
}
