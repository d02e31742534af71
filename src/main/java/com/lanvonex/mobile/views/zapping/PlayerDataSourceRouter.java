/*
 * Routes stream selections to one of two StreamSelectionController instances, one for the local
 * player and one for the cast player. selectStream and switchToChannel use the cast controller
 * only when casting outside a session. selectStreamByType and reselectCurrent always update the
 * cast controller; reselectCurrent passes it the local controller's current stream. The content
 * type sets the isSelect flag given to updateStream, and that flag chooses between a list-based
 * selection and a DirectSelection.
 */
package com.lanvonex.mobile.views.zapping;

import android.support.annotation.NonNull;

import com.lanvonex.core.model.StreamContent;
import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.mobile.views.zapping.source.ZappingItem;

/**
 * Selector for source of Player or Cast player
 */
public final class PlayerDataSourceRouter {

    @NonNull
    private final StreamSelectionController localPlayerDataSourceSelector;
    @NonNull
    private final StreamSelectionController castPlayerDataSourceSelector;

    public PlayerDataSourceRouter(@NonNull StreamSelectionController localPlayerDataSourceSelector,
                                  @NonNull StreamSelectionController castPlayerDataSourceSelector) {
        this.localPlayerDataSourceSelector = localPlayerDataSourceSelector;
        this.castPlayerDataSourceSelector = castPlayerDataSourceSelector;
    }

    public @NonNull
    StreamSelectionController getLocalSelector() {
        return localPlayerDataSourceSelector;
    }

    public @NonNull
    StreamSelectionController getCastSelector() {
        return castPlayerDataSourceSelector;
    }

    public void selectStream(@NonNull ZappingItem currentStream, boolean isPlayingCast,
                             boolean isSession, StreamContent.TYPE type) {
        // Example: a LIVE item gives true, so the controller keeps it within the channel list; any
        // other type, including null, gives false and a DirectSelection.
        boolean isPlayableType = isPlayableType(type);
        // Casting with isSession true still goes to the local controller.
        StreamSelectionController playerDataSource =
                isPlayingCast && !isSession ? castPlayerDataSourceSelector : localPlayerDataSourceSelector;
        playerDataSource.updateStream(isPlayableType, currentStream);
    }

    public void selectStreamByType(@NonNull ZappingItem currentStream,
                                   StreamContent.TYPE type) {
        boolean isPlayableType = isPlayableType(type);
        castPlayerDataSourceSelector.updateStream(isPlayableType, currentStream);
    }

    private boolean isPlayableType(StreamContent.TYPE type) {
        return type == StreamContent.TYPE.LIVE || type == StreamContent.TYPE.TIMESHIFT || type == StreamContent.TYPE.RECALL;
    }

    public void reselectCurrent() {
        ZappingItem currentStream = localPlayerDataSourceSelector.getCurrentStream();
        // Nothing is copied while the local controller has no current stream.
        if (currentStream != null) {
            // The local controller's selection mode, list-based or direct, becomes the isSelect
            // flag for the cast controller.
            castPlayerDataSourceSelector.updateStream(localPlayerDataSourceSelector.isFallbackActive(),
                    currentStream);
        }
    }

    public void switchToChannel(boolean isPlayingCast, boolean isSession, ChannelData channelData) {
        if (isPlayingCast && !isSession) {

            // look up the channel in the cast selection and select its stream
            int n = castPlayerDataSourceSelector.getSelection().indexOfChannel(channelData);
            ZappingItem zappingItem = castPlayerDataSourceSelector.getSelection().getStream(n);
            // getStream may return null for the looked-up index, and then the cast selection is
            // left unchanged.
            if (zappingItem != null) {
                // Reusing the cast controller's own mode keeps it list-based or direct as it
                // already was.
                castPlayerDataSourceSelector.updateStream(
                        castPlayerDataSourceSelector.isFallbackActive(), zappingItem);
            }
        }
    }
}
