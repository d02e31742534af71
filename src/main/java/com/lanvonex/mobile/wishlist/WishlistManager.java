/*
 * Keeps the TVOD watch list in one static list that every manager shares, guarded by locking on
 * the list itself. setWishlistFilms replaces the contents and then sends a local broadcast. Each
 * manager registers its receiver only while it has a listener or a view attached, and forwards
 * every broadcast it receives to both. Readers get a snapshot copy, never the live list.
 */
package com.lanvonex.mobile.wishlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.lanvonex.core.model.TvodFilm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The user's TVOD watch list as last loaded from the server. Every screen may hold its own
 * manager; they all share one list, and a new list is announced to every manager's listener and
 * view through a local broadcast.
 */
public class WishlistManager {
    static final String ACTION_WISHLIST_CHANGED = "com.lanvonex.player.wishlist.CHANGED";

    /**
     * Being static, this list is shared by every manager instance, and it also serves as the lock
     * for each access to it.
     */
    private static final List<TvodFilm> wishlistFilms = new ArrayList<>();

    /** Screens that list the watch list. */
    public interface WishlistListener {
        void onDataChanged();
    }

    /** Screens that show whether one film is on the watch list. */
    public interface WishlistView {
        void refreshDetails();
    }

    private final LocalBroadcastManager broadcastManager;
    private WishlistListener listener;
    private WishlistView view;
    /**
     * Records whether the receiver is currently registered, so updateReceiver registers it once
     * and unregisters it only after it was registered.
     */
    private boolean receiving;

    /**
     * The broadcast carries no data, so the listener and the view are expected to read the list
     * again through getWishlistFilms.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (listener != null) {
                listener.onDataChanged();
            }
            if (view != null) {
                view.refreshDetails();
            }
        }
    };

    public WishlistManager(Context context) {
        this.broadcastManager = LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    public void setWishlistFilms(List<TvodFilm> films) {
        synchronized (wishlistFilms) {
            wishlistFilms.clear();
            if (films != null) {
                wishlistFilms.addAll(films);
            }
        }
        // The broadcast is sent after the lock is released, and on every call, even when the new
        // list equals the old one.
        broadcastManager.sendBroadcast(new Intent(ACTION_WISHLIST_CHANGED));
    }

    public List<TvodFilm> getWishlistFilms() {
        synchronized (wishlistFilms) {
            // The copy is taken under the lock and wrapped as unmodifiable, so a caller can
            // iterate it while another thread replaces the list.
            return Collections.unmodifiableList(new ArrayList<>(wishlistFilms));
        }
    }

    public Set<Long> getFilmIds() {
        // A LinkedHashSet keeps the ids in list order and drops any repeated id.
        Set<Long> ids = new LinkedHashSet<>();
        for (TvodFilm film : getWishlistFilms()) {
            ids.add(film.id);
        }
        return ids;
    }

    public void addListener(WishlistListener listener) {
        // A manager holds a single listener, so adding one replaces the previous listener rather
        // than adding a second.
        this.listener = listener;
        updateReceiver();
    }

    public void removeListener() {
        this.listener = null;
        updateReceiver();
    }

    public void register(WishlistView view) {
        this.view = view;
        updateReceiver();
    }

    public void unregister() {
        this.view = null;
        updateReceiver();
    }

    private void updateReceiver() {
        // The receiver stays registered while either target is set. For example, after
        // register(view) and removeListener() it is still registered, and it is removed only once
        // unregister() clears the view as well.
        boolean needed = listener != null || view != null;
        if (needed && !receiving) {
            broadcastManager.registerReceiver(receiver, new IntentFilter(ACTION_WISHLIST_CHANGED));
            receiving = true;
        } else if (!needed && receiving) {
            broadcastManager.unregisterReceiver(receiver);
            receiving = false;
        }
    }
}
