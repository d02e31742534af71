package com.lanvonex.core.loader;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;

import com.lanvonex.core.model.RecordingInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the list of recordings and tells its listeners of each new list, with the recordings added
 * and removed since the previous one (keyed by recording id).
 */
public abstract class RecordingLoaderBase extends BaseCursorLoader<List<RecordingInfo>> {

    private static final int LOADER_ID = 200;

    private final List<Listener> listeners = new ArrayList<>();

    public RecordingLoaderBase(Context context, LoaderManager loaderManager) {
        super(context, loaderManager, LOADER_ID);
    }

    /**
     * The argument Bundle of a load of {@code uri}.
     */
    protected Bundle createArguments(Uri uri) {
        Bundle args = new Bundle();
        args.putParcelable("uri", uri);
        return args;
    }

    public void load() {
        reload();
    }

    public List<RecordingInfo> getRecordings() {
        return getCollection();
    }

    public int getCount() {
        return getCollection().size();
    }

    public void addListener(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onCollectionChanged(List<RecordingInfo> oldCollection, List<RecordingInfo> collection) {
        Map<Long, RecordingInfo> oldById = new HashMap<>();
        for (RecordingInfo recording : oldCollection) {
            oldById.put(recording.getId(), recording);
        }
        Map<Long, RecordingInfo> added = new HashMap<>();
        for (RecordingInfo recording : collection) {
            if (oldById.remove(recording.getId()) == null) {
                added.put(recording.getId(), recording);
            }
        }
        // What is left of the old list is no longer there.
        Map<Long, RecordingInfo> removed = oldById;
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onRecordingsChanged(collection, added, removed);
        }
    }

    public interface Listener {
        void onRecordingsChanged(List<RecordingInfo> recordings, Map<Long, RecordingInfo> addedRecordings,
                                 Map<Long, RecordingInfo> removedRecordings);
    }

    public interface RecordingListener extends Listener {
    }
}
