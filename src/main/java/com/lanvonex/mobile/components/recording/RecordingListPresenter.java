/*
 * Keeps the playlist hint of the recordings list in step with the number of recordings. onCreate
 * registers as a RecordingLoader listener and starts a load, onStart updates the hint from the
 * current count, each change notification updates it from the new list size, and onDestroy
 * unregisters.
 */
package com.lanvonex.mobile.components.recording;

import android.os.Bundle;

import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.component.recording.PlaylistHintPresenter;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.loader.RecordingLoader;
import com.lanvonex.core.loader.RecordingLoaderBase;
import com.lanvonex.core.model.RecordingInfo;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.service.retrofit.SessionService;

import java.util.List;
import java.util.Map;

public class RecordingListPresenter
        extends PlaylistHintPresenter<RecordingListPresenter.RecordingsView>
        implements RecordingLoaderBase.Listener {

    private final RecordingLoader recordingsManager;
    private final SessionService recordingApi;

    public RecordingListPresenter(RecordingLoader recordingsManager,
                                  ResourceProvider stringProvider,
                                  SessionStore sessionManager,
                                  AppPreferences settings,
                                  SessionService retrofitFacade) {
        super(sessionManager, settings, stringProvider);

        this.recordingsManager = recordingsManager;
        this.recordingApi = retrofitFacade;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before load() puts the listener in place before the loaded results arrive.
        recordingsManager.addListener(this);
        recordingsManager.load();

        // Also asks the session service for the playlist, passing null.
        recordingApi.fetchPlaylist(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A count of 0 leaves the hint as it is rather than updating it with zero.
        if (recordingsManager.getCount() > 0) {
            updateHint(recordingsManager.getCount());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the addListener in onCreate, so the loader stops calling this presenter once it
        // is destroyed.
        recordingsManager.removeListener(this);
    }

    @Override
    public void onRecordingsChanged(List<RecordingInfo> recordings, Map<Long, RecordingInfo> addedRecordings,
                                    Map<Long, RecordingInfo> removedRecordings) {
        updateHint(recordings.size());
    }

    interface RecordingsView extends PlaylistHintPresenter.PlaylistHintView {
    }

}
