/*
 * Keeps the current SessionInfo in memory and as JSON under "session" in the private
 * "session.prefs" file, and tells listeners on the main thread whenever it is saved or cleared.
 * Writes go through store, which sets the cache, rewrites the file, then notifies. Reads go
 * through getSession, which loads the stored session on first use. The query methods build on
 * getSession and return fixed defaults when there is no session.
 */
package com.lanvonex.core.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.lanvonex.core.model.AccountInfo;
import com.lanvonex.core.model.SessionInfo;
import com.lanvonex.core.service.GsonProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.apache.commons.lang3.StringUtils;

public class SessionStore {

    private final SharedPreferences prefs;
    /**
     * The copy-on-write set ignores duplicate listeners and lets a callback add or remove
     * listeners during notification.
     */
    private Set<Listener> listeners = new CopyOnWriteArraySet<>();
    private SessionInfo session;
    private Gson gson;

    public SessionStore(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences("session.prefs", Context.MODE_PRIVATE);
        this.gson = GsonProvider.getGson();
    }

    public void clear() {
        store(null);
    }

    public void save(SessionInfo info) {
        // checkNotNull throws NullPointerException on null, so clear is the only way to drop the
        // session.
        store(Preconditions.checkNotNull(info));
    }

    private void store(SessionInfo session) {
        this.session = session;

        SharedPreferences.Editor editor = prefs.edit();
        // Clearing first removes the old entry, so a null session leaves the file empty.
        editor.clear();
        if (session != null) {
            editor.putString("session", gson.toJson(session));
        }
        editor.apply();

        notifyListeners();
    }

    private void notifyListeners() {
        // On the main thread, listeners run at once. From any other thread, the calls are posted
        // to the main looper and run after store has returned.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            for (Listener listener : listeners) {
                listener.onSessionChanged();
            }
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    for (Listener listener : listeners) {
                        listener.onSessionChanged();
                    }
                }
            });
        }
    }

    public SessionInfo getSession() {
        if (this.session == null) {
            // With nothing stored, Gson returns null, so the cache stays empty and the file is
            // read again on each call until a session is saved.
            this.session = gson.fromJson(prefs.getString("session", null), SessionInfo.class);
        }
        return session;
    }

    public void addListener(Listener listener) {
        if (listener == null) return;
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    private boolean isRecallStarted() {
        SessionInfo session = getSession();
        if (session == null) {
            return false;
        }
        // StringUtils.isEmpty treats both null and "" as not started.
        return !StringUtils.isEmpty(session.getRecallStartTime());
    }

    private boolean isRecordingEligible() {
        SessionInfo session = getSession();
        return session != null && session.isRecordingEligible();
    }

    public boolean isRecallAllowed() {
        SessionInfo session = getSession();
        // True only when the session is both recording eligible and recall eligible. canRecall
        // also requires a recall start time.
        return isRecordingEligible() && session != null && session.isRecallEligible();
    }

    public boolean canRecall() {
        return isRecallAllowed() && isRecallStarted();
    }

    public boolean hasStartPage() {
        SessionInfo session = getSession();
        return (session != null) && (session.getStartPagePublicId() != null) && !session.getStartPagePublicId().isEmpty();
    }

    public String getCountryCode() {
        SessionInfo info = getSession();
        if (info != null) {
            String country = info.getAliasedCountryCode();
            if (country != null) return country;
        }
        return "";
    }

    public String getGeneralTerms() {
        SessionInfo info = getSession();
        if (info != null) {
            String terms = info.getGeneralTerms();
            if (terms != null) return terms;
        }
        return "";
    }

    public String getPrivacyPolicy() {
        SessionInfo info = getSession();
        if (info != null) {
            String policy = info.getPrivacyPolicy();
            if (policy != null) return policy;
        }
        return "";
    }

    public boolean isLocalRecordingAllowed() {
        SessionInfo info = getSession();
        return info != null && info.isLocalRecordingEligible();
    }

    public boolean isAdsAllowed() {
        SessionInfo info = getSession();
        // Unlike the other checks, ads count as allowed when there is no session.
        return (info == null) || info.isAdsAllowed();
    }

    public String getImageBaseUrl() {
        SessionInfo info = getSession();
        return info != null ? info.getImageBaseUrl() : null;
    }

    public String getLogoBaseUrl() {
        SessionInfo info = getSession();
        return info != null ? info.getLogoBaseUrl() : null;
    }

    public AccountInfo getAccountInfo() {
        SessionInfo info = getSession();
        return info != null ? info.getAccountInfo() : null;
    }

    public List<String> getTvodProviders() {
        SessionInfo session = getSession();
        if(session != null && session.getTvodProviders() != null) {
            return session.getTvodProviders();
        }
        // A new empty list is returned when there is no session or no provider list, so callers
        // can iterate without a null check.
        return new ArrayList<>();
    }

    public String getFirstTvodProvider() {
        return getTvodProviders().isEmpty() ? null : getTvodProviders().get(0);
    }

    public interface Listener {
        void onSessionChanged();
    }
}
