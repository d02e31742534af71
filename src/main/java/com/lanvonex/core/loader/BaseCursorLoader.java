/*
 * Drives a CollectionLoader along one of two paths. With a LoaderManager, restartLoader and
 * destroyLoader hand the work to the manager, which calls back into the CollectionLoader as its
 * LoaderCallbacks. Without one, this class creates, registers, starts and resets the cursor Loader
 * itself. Either way the finished cursor reaches CollectionLoader.onLoadFinished, which converts
 * it and reports to this object as the CollectionChangeListener. Subclasses supply the
 * CollectionLoader through createCollectionLoader, which runs inside the constructor.
 */
package com.lanvonex.core.loader;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

public abstract class BaseCursorLoader<COLLECTION> implements CollectionLoader.CollectionChangeListener<COLLECTION> {
    protected final Context context;
    private final LoaderManager loaderManager;
    private Loader<Cursor> cursorLoader;
    private Loader.OnLoadCompleteListener<Cursor> loaderCallbacks;
    /**
     * Created once per instance; its id is the loader id used by every load, restart and destroy
     * call below.
     */
    private final CollectionLoader<COLLECTION> collectionLoader;

    BaseCursorLoader(Context context, LoaderManager loaderManager, int id) {
        this.context = context;
        this.loaderManager = loaderManager;
        // context is assigned first because createCollectionLoader runs before any subclass field
        // initialisers have run.
        this.collectionLoader = this.createCollectionLoader(id);
        this.collectionLoader.setListener(this);
    }

    BaseCursorLoader(Context context, int id) {
        this.context = context;
        this.loaderManager = null;
        this.collectionLoader = this.createCollectionLoader(id);
        this.collectionLoader.setListener(this);
        // Without a LoaderManager the cursor loader reports straight to the collection loader
        this.loaderCallbacks = new Loader.OnLoadCompleteListener<Cursor>() {
            @Override
            public void onLoadComplete(Loader<Cursor> loader, Cursor data) {
                collectionLoader.onLoadFinished(loader, data);
            }
        };
    }

    protected abstract CollectionLoader<COLLECTION> createCollectionLoader(int id);

    public void reload() {
        this.startLoading(new Bundle());
    }

    protected void startLoading(Bundle args) {
        if (this.loaderManager != null) {
            this.loaderManager.restartLoader(this.collectionLoader.getId(), args, this.collectionLoader);
        } else {
            // The previous loader is reset and its listener removed first, so its results no
            // longer reach the collection loader once the new one starts.
            if (this.cursorLoader != null) {
                this.collectionLoader.onLoaderReset(this.cursorLoader);
                this.cursorLoader.unregisterListener(this.loaderCallbacks);
                this.cursorLoader.reset();
            }
            this.cursorLoader = this.collectionLoader.createCursorLoader(args);
            // Registering under the collection loader's id matters because onLoadFinished ignores
            // loaders whose id differs.
            this.cursorLoader.registerListener(this.collectionLoader.getId(), this.loaderCallbacks);
            this.cursorLoader.startLoading();
        }

    }

    public void stopLoading() {
        if (this.loaderManager != null) {
            this.loaderManager.destroyLoader(this.collectionLoader.getId());
        } else if (this.cursorLoader != null) {
            this.collectionLoader.onLoaderReset(this.cursorLoader);
            this.cursorLoader.unregisterListener(this.loaderCallbacks);
            this.cursorLoader.reset();
            this.cursorLoader = null;
        }

    }

    protected COLLECTION getCollection() {
        return this.collectionLoader.getCollection();
    }
}
