package com.lanvonex.core.network.api.client;

import com.lanvonex.core.component.recording.ProgramRecordingActions;
import com.lanvonex.core.component.recording.RecordingListLoader;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.epg.GuideCache;
import com.lanvonex.core.service.ServiceProvider;
import com.lanvonex.core.stream.ChannelRepository;

/**
 * A programme-list client of a fragment: the ZAPI client, the guide cache, the channels, the
 * recordings and the session it lists programmes from, and the recording actions it offers. The
 * type names the list ("g" guide, "e" episodes, "l" list).
 */
public class Client {

    private final ServiceProvider serviceProvider;
    private final GuideCache guideCache;
    private final ChannelRepository channelRepository;
    private final RecordingListLoader recordingListLoader;
    private final SessionStore sessionStore;
    private final String type;
    private final ProgramRecordingActions recordingActions;

    public Client(ServiceProvider serviceProvider, GuideCache guideCache, ChannelRepository channelRepository,
                  RecordingListLoader recordingListLoader, SessionStore sessionStore, String type,
                  ProgramRecordingActions recordingActions) {
        this.serviceProvider = serviceProvider;
        this.guideCache = guideCache;
        this.channelRepository = channelRepository;
        this.recordingListLoader = recordingListLoader;
        this.sessionStore = sessionStore;
        this.type = type;
        this.recordingActions = recordingActions;
    }
}
