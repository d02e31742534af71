/*
 * Manages locally stored session data. restoreInstallId reloads a saved install UUID into
 * AppPreferences, and syncSessionCookie copies the session cookie from one host onto the
 * configured server host. clearAppData removes the local database and two shared-preference files.
 * The methods are independent and share only the injected Context, CookieManager and
 * configuration.
 */
package com.lanvonex.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.provider.ServerConfig;

import java.io.File;
import java.util.UUID;

public class SessionHelper {
    private final AppPreferences installIdStore;
    private final Context context;
    private final ServerConfig serverConfig;
    private final CookieManager cookieManager;

    SessionHelper(AppPreferences installIdStore, Context context, ServerConfig serverConfig, CookieManager cookieManager) {
        this.installIdStore = installIdStore;
        this.context = context;
        this.serverConfig = serverConfig;
        this.cookieManager = cookieManager;
    }

    public boolean restoreInstallId() {
        // Reads the value stored under install_id in LANVONEX_PREFS; a missing entry yields null
        // and therefore false.
        SharedPreferences prefs = context.getSharedPreferences("LANVONEX_PREFS", Context.MODE_PRIVATE);
        String id = prefs.getString("install_id", null);
        if (!TextUtils.isEmpty(id)) {
            try {
                // A value that is not a UUID string makes fromString throw, which is reported as
                // false with nothing stored.
                UUID uuid = UUID.fromString(id);
                installIdStore.setUuid(uuid);
                return true;
            } catch (IllegalArgumentException e) {
                return false;
            }
        } else {
            return false;
        }
    }

    public void syncSessionCookie() {
        if (!cookieManager.hasCookies()) {
            return;
        }
        String globalCookies = cookieManager.getCookie("test.z.com");
        if (!TextUtils.isEmpty(globalCookies)) {
            // Only the first occurrence of the session id is used. For "a=1;
            // beaker.session.id=xyz; b=2" the substring runs from the name up to the next
            // semicolon, giving "beaker.session.id=xyz". If no semicolon follows, it runs to the
            // end of the string.
            int start = globalCookies.indexOf("beaker.session.id=");
            if (start == -1)
                return;
            int end = globalCookies.indexOf(';', start);
            String sessionCookie = globalCookies.substring(start, end == -1 ? globalCookies.length() : end);
            if (!TextUtils.isEmpty(sessionCookie)) {
                cookieManager.setAcceptCookie(true);
                cookieManager.setCookie(serverConfig.getBaseUri().getHost(), sessionCookie);
                // Flushes the cookie store so the copied cookie is written out.
                CookieSyncManager.getInstance().sync();
            }
        }
    }

    public void clearAppData() {
        context.deleteDatabase("lanvonex_db");
        // The shared_prefs directory is located as a sibling of the files directory under the
        // app's data directory.
        String baseDir = context.getFilesDir().getParent();
        String fileSeparator = java.io.File.separator;
        String dataDir = baseDir + fileSeparator + "shared_prefs" + fileSeparator;
        File prefsFile = new File(dataDir + "LANVONEX_PREFS.xml");
        // The isFile check also skips a directory that happens to have the same name.
        if (prefsFile.isFile() && prefsFile.exists()) {
            prefsFile.delete();
        }
        File castPrefsFile = new File(dataDir + "castPrefs.xml");
        if (castPrefsFile.isFile() && castPrefsFile.exists()) {
            castPrefsFile.delete();
        }
    }
}
