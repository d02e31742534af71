/*
 * Keeps the current stream and the data source it is shown in, and keeps both in step with the
 * channel list. Model events from ZappingChannelList go through applyModel, which wraps the model
 * in a FallbackSelection when the model lacks the current stream. updateStream with isSelect false
 * switches to a DirectSelection and stops listening for models until a non-direct selection is set
 * again. The optional StreamSelectionListener hears onSelectionChanged on every setSelection call,
 * and hears onCurrentStreamChanged when a stream change leaves the selection equal.
 */
package com.lanvonex.mobile.views.zapping;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvonex.mobile.views.zapping.source.ChannelListModel;
import com.lanvonex.mobile.views.zapping.source.DirectSelection;
import com.lanvonex.mobile.views.zapping.source.FallbackSelection;
import com.lanvonex.mobile.views.zapping.source.ZappingDataSource;
import com.lanvonex.mobile.views.zapping.source.ZappingItem;

public final class StreamSelectionController implements ZappingChannelList.ChannelListListener {

    @NonNull
    private final ZappingChannelList channelListSelector;
    private @NonNull
    ZappingDataSource selection;
    private @Nullable
    StreamSelectionListener channelList;

    private ZappingItem currentStream;

    public StreamSelectionController(@NonNull ZappingChannelList channelListSelector) {
        this.channelListSelector = channelListSelector;
        // The first model is built before registering, so the selection field is set from the
        // start.
        selection = channelListSelector.buildModel();
        channelListSelector.addListener(this);
    }

    @Nullable
    public ZappingItem getCurrentStream() {
        return currentStream;
    }

    public void setCurrentStream(@Nullable ZappingItem stream) {
        this.currentStream = stream;
    }

    @NonNull
    public ZappingDataSource getSelection() {
        return selection;
    }

    private void setSelection(@NonNull ZappingDataSource selection) {
        this.selection = selection;
        if (channelList != null) {
            channelList.onSelectionChanged(selection);
        }
        // Incoming model updates must not replace a direct selection, so the controller
        // unsubscribes. addListener skips duplicates, so re-adding on each other selection still
        // leaves a single registration.
        if (this.selection instanceof DirectSelection) {
            channelListSelector.removeListener(this);
        } else {
            channelListSelector.addListener(this);
        }
    }

    public void setChannelList(@Nullable StreamSelectionListener channelList) {
        this.channelList = channelList;
    }

    @Override
    public void onModelCreated(@NonNull ChannelListModel newList) {

        applyModel(newList);
    }

    @Override
    public void onModelUpdated(@NonNull ChannelListModel updatedList) {
        applyModel(updatedList);
    }

    // Wraps the model in a fallback selection when it doesn't contain the current stream.
    private void applyModel(@NonNull ChannelListModel model) {

        @NonNull ZappingDataSource newSelection;
        if (currentStream != null) {

            @Nullable FallbackSelection fallbackSelectionAdapter = null;
            // Example: when a favorites-only model lacks the playing stream, the selection becomes
            // FallbackSelection(model, currentStream) instead of the bare model.
            if (!model.containsStream(currentStream)) {
                fallbackSelectionAdapter = new FallbackSelection(model, currentStream);
            }
            newSelection = fallbackSelectionAdapter != null ? fallbackSelectionAdapter : model;
        } else {
            newSelection = model;
        }
        setSelection(newSelection);
    }

    public void updateStream(boolean isSelect, @NonNull ZappingItem currentStream) {
        // Selecting the stream that is already current returns without any notification.
        if (this.currentStream != null && this.currentStream.equals(currentStream)) {
            return;
        }
        // Stored first because applyModel and refreshSelection read this field to decide on a
        // fallback.
        this.currentStream = currentStream;
        @NonNull ZappingDataSource oldSelection = selection;
        if (isSelect) {
            // A stream outside the present selection triggers a freshly built model, which falls
            // back if it also lacks the stream; otherwise refreshSelection may unwrap an existing
            // fallback.
            if (!selection.containsStream(currentStream)) {
                applyModel(getCurrentModel());
            } else {
                refreshSelection();
            }
        } else {
            setSelection(new DirectSelection(currentStream));
        }

        // When the selection changed, setSelection has already fired onSelectionChanged, so only
        // an unchanged selection reports the new stream here.
        if (oldSelection.equals(selection)) {
            if (channelList != null) {
                channelList.onCurrentStreamChanged(currentStream);
            }
        }
    }

    /**
     * Acts only when the selection is a FallbackSelection whose original selection now contains
     * the current stream; in that case it restores the original.
     */
    public void refreshSelection() {
        @Nullable ZappingItem currentStream1 = currentStream;

        if (currentStream1 != null) {
            @Nullable FallbackSelection fallbackSelectionAdapter = null;
            if (selection instanceof FallbackSelection) {
                fallbackSelectionAdapter = (FallbackSelection) selection;
            }

            @Nullable ZappingDataSource fallbackSelection =
                    fallbackSelectionAdapter != null ? fallbackSelectionAdapter.getOriginalSelection() : null;
            if (fallbackSelection != null) {
                if (fallbackSelection.containsStream(currentStream1)) {
                    setSelection(fallbackSelection);
                }
            }
        }
    }

    private ChannelListModel getCurrentModel() {
        return channelListSelector.buildModel();
    }

    /**
     * True for a model or a fallback, false only for a DirectSelection; callers pass the result on
     * as the isSelect flag.
     */
    public boolean isFallbackActive() {
        return !(selection instanceof DirectSelection);
    }

    public interface StreamSelectionListener {
        void onSelectionChanged(@NonNull ZappingDataSource selection);


        void onCurrentStreamChanged(@NonNull ZappingItem currentStream);
    }
}
