/*
 * Builds the StreamInfoViewState for a program, resolving its channel through the channel loader
 * when the program carries a channel id.
 */
package com.lanvonex.mobile.views.zapping;

import com.lanvonex.core.component.player.StreamInfoViewState;
import com.lanvonex.core.component.player.StreamInfoViewStateFactory;
import com.lanvonex.core.loader.FavoriteChannelLoader;
import com.lanvonex.core.model.ProgramBaseInfo;
import com.lanvonex.core.stream.ChannelData;

public final class PlayerStateMapper {

    private final StreamInfoViewStateFactory playerControlStreamInfoViewStateProvider;
    private final FavoriteChannelLoader channelsDataProvider;

    public PlayerStateMapper(StreamInfoViewStateFactory playerControlStreamInfoViewStateProvider,
                             FavoriteChannelLoader channelsDataProvider) {
        this.playerControlStreamInfoViewStateProvider = playerControlStreamInfoViewStateProvider;
        this.channelsDataProvider = channelsDataProvider;
    }

    /**
     * programBaseInfo must be non-null, since getCid is called on it directly.
     */
    public StreamInfoViewState createPlayerState(ProgramBaseInfo programBaseInfo, boolean isLockedContent) {

        ChannelData channelData = null;
        // Without a channel id, the state is created with channelData null.
        if (programBaseInfo.getCid() != null) {
            channelData = channelsDataProvider.getChannelById(programBaseInfo.getCid());
        }

        // 496 marks the trailing arguments as defaults
        return StreamInfoViewStateFactory.create$default(playerControlStreamInfoViewStateProvider, channelData, programBaseInfo, false, isLockedContent,
                null, null, false, 0, 0, 496, null);
    }
}
