/*
 * Adapts LoaderManager callbacks to a typed collection. It creates the cursor loader for its own
 * id, converts each finished cursor with convertCursor, runs the onCollectionLoaded hook and then
 * tells the listener the old and the new collection. Loaders with another id are ignored in both
 * onCreateLoader and onLoadFinished.
 */
package com.lanvonex.core.loader;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

abstract class CollectionLoader<COLLECTION> implements LoaderManager.LoaderCallbacks<Cursor> {
    private final int id;
    private COLLECTION collection;
    private CollectionChangeListener<COLLECTION> listener;

    CollectionLoader(int id) {
        this.id = id;
        // convertCursor runs here with null, before subclass state is set up, so implementations
        // must return a collection for a null cursor without touching that state.
        this.collection = this.convertCursor(null);
    }

    int getId() {
        return this.id;
    }

    public COLLECTION getCollection() {
        return this.collection;
    }

    public void setListener(CollectionChangeListener<COLLECTION> listener) {
        this.listener = listener;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
        if (loaderId == this.id) {
            return this.createCursorLoader(args);
        }

        return null;
    }

    protected abstract Loader<Cursor> createCursorLoader(Bundle args);

    protected void onCollectionLoaded(COLLECTION collection1) {
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Without a listener the cursor is dropped and the current collection kept.
        if (loader.getId() == this.id && this.listener != null) {
            COLLECTION previousCollection = this.collection;
            this.collection = this.convertCursor(cursor);
            this.onCollectionLoaded(this.collection);
            this.listener.onCollectionChanged(previousCollection, this.collection);
        }

    }

    protected abstract COLLECTION convertCursor(Cursor cursor);

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    public interface CollectionChangeListener<COLLECTION> {
        void onCollectionChanged(COLLECTION oldCollection, COLLECTION collection);
    }
}
