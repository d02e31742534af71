/*
 * Stores one SettingsInfo as JSON under "settings" in the private "settings.prefs" file and loads
 * it back with default bitrates filled in. Listeners are fed by a single preferences change
 * listener, which is registered when a listener is added and dropped when the last one is removed.
 */
package com.lanvonex.core.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvonex.core.model.Bitrate;
import com.lanvonex.core.model.SettingsInfo;
import com.lanvonex.core.service.GsonProvider;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SettingsStore {

    private final SharedPreferences prefs;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Kept in a field because SharedPreferences holds registered change listeners only weakly.
     * Without it, the callback could be collected.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener changeListener;
    private final GsonProvider gsonProvider;

    public SettingsStore(Context context, GsonProvider gsonProvider) {
        Context appContext = context.getApplicationContext();
        this.prefs = appContext.getSharedPreferences("settings.prefs", Context.MODE_PRIVATE);
        this.gsonProvider = gsonProvider;
    }

    public void save(SettingsInfo info) {
        // clear settings
        if (info == null) {
            prefs.edit().clear().apply();
            return;
        }

        // save settings
        String json = gsonProvider.getJsonConverter().toJson(info, SettingsInfo.class);
        // Unlike a null save, this leaves other keys in the file in place.
        this.prefs.edit().putString("settings", json).apply();
    }

    public SettingsInfo load() {
        String json = prefs.getString("settings", null);
        SettingsInfo settings = gsonProvider.getJsonConverter().fromJson(json, SettingsInfo.class);
        // A null result, as when nothing is stored, is replaced by a new SettingsInfo.
        if (settings == null) {
            settings = new SettingsInfo();
        }

        // set default bitrates (if not yet set)
        if (settings.getWifiBitrate() == null) {
            settings.setWifiBitrate(Bitrate.find(Bitrate.HIGH.serialized));
        }
        if (settings.getMobileBitrate() == null) {
            settings.setMobileBitrate(Bitrate.find(Bitrate.LOW.serialized));
        }

        return settings;
    }

    public void clear() {
        save(null);
    }

    public void addListener(Listener listener) {
        // Because listeners are kept in a list, adding one listener twice makes it run twice per
        // change, and removeListener takes out only one entry.
        listeners.add(listener);
        registerChangeListener();
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
        // keep the shared change listener while other listeners remain
        if (listeners.isEmpty()) {
            unregisterChangeListener();
        }
    }

    private void registerChangeListener() {
        if (changeListener != null) return;

        changeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                // Any key change notifies every listener, and the key itself is not passed on.
                for (Listener listener : listeners) {
                    listener.onSettingsChanged();
                }
            }
        };
        prefs.registerOnSharedPreferenceChangeListener(changeListener);
    }

    private void unregisterChangeListener() {
        if (changeListener == null) return;

        prefs.unregisterOnSharedPreferenceChangeListener(changeListener);
        changeListener = null;
    }

    public interface Listener {
        void onSettingsChanged();
    }
}
