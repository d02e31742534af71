package com.lanvonex.core.tvinput;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.os.Build;

import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.model.Channel;
import com.lanvonex.core.model.ChannelGroup;
import com.lanvonex.core.model.ChannelProgramList;
import com.lanvonex.core.model.ProgramInfo;
import com.lanvonex.core.provider.ChannelContract;
import com.lanvonex.core.provider.ChannelCursorExtractor;
import com.lanvonex.core.provider.ConnectivityProvider;
import com.lanvonex.core.service.TifService;
import com.lanvonex.core.stream.ChannelData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's channels and shows in the system TV provider (TvContract), for the TV input: the
 * channel rows carry the cid in COLUMN_INTERNAL_PROVIDER_DATA, and a tuned row is resolved back
 * to its channel through the app's channel provider.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ChannelStore {

    /**
     * The columns a tuned channel row is read with: the row id and the cid.
     */
    public static final String[] PROJECTION = {
            TvContract.Channels._ID,
            TvContract.Channels.COLUMN_INTERNAL_PROVIDER_DATA
    };

    private final Context context;
    private final ContentResolver contentResolver;
    private final ChannelCursorExtractor channelCursorExtractor;
    private final ConnectivityProvider connectivityProvider;
    private final OverlayListener overlayListener;
    private final SessionStore sessionStore;

    public ChannelStore(Context context, ContentResolver contentResolver, ChannelCursorExtractor channelCursorExtractor,
                        ConnectivityProvider connectivityProvider, OverlayListener overlayListener, SessionStore sessionStore) {
        this.context = context;
        this.contentResolver = contentResolver;
        this.channelCursorExtractor = channelCursorExtractor;
        this.connectivityProvider = connectivityProvider;
        this.overlayListener = overlayListener;
        this.sessionStore = sessionStore;
    }

    private String getInputId() {
        return TvContract.buildInputId(new ComponentName(context, TifService.class));
    }

    /**
     * The channel with this cid from the app's channel provider, or null when there is none.
     */
    public ChannelData findChannel(String cid) {
        Cursor cursor = contentResolver.query(ChannelContract.ChannelsTable.CONTENT_URI, null, "cid = ?", new String[]{cid}, null);
        if (cursor == null) {
            return null;
        }
        try {
            List<ChannelData> channels = channelCursorExtractor.extractChannels(cursor);
            return channels.isEmpty() ? null : channels.get(0);
        } finally {
            cursor.close();
        }
    }

    /**
     * Replaces this input's channel rows with the channels of the groups, numbered in order.
     */
    public void updateChannels(List<ChannelGroup> groups) {
        contentResolver.delete(TvContract.buildChannelsUriForInput(getInputId()), null, null);
        int number = 1;
        for (ChannelGroup group : groups) {
            for (Channel channel : group.getChannelList()) {
                ContentValues values = new ContentValues();
                values.put(TvContract.Channels.COLUMN_INPUT_ID, getInputId());
                values.put(TvContract.Channels.COLUMN_DISPLAY_NUMBER, String.valueOf(number++));
                values.put(TvContract.Channels.COLUMN_DISPLAY_NAME, channel.getTitle());
                values.put(TvContract.Channels.COLUMN_INTERNAL_PROVIDER_DATA, channel.getCid());
                contentResolver.insert(TvContract.Channels.CONTENT_URI, values);
            }
        }
    }

    /**
     * Writes the shows of each list to the row of its channel; lists of channels without a row are
     * skipped.
     */
    public void updatePrograms(List<? extends ChannelProgramList> programLists) {
        Map<String, Long> rowIds = readChannelRowIds();
        for (ChannelProgramList programList : programLists) {
            Long rowId = rowIds.get(programList.getCid());
            if (rowId == null) {
                continue;
            }
            contentResolver.delete(TvContract.buildProgramsUriForChannel(rowId), null, null);
            for (ProgramInfo programInfo : programList.getProgramInfoList()) {
                ContentValues values = new ContentValues();
                values.put(TvContract.Programs.COLUMN_CHANNEL_ID, rowId);
                values.put(TvContract.Programs.COLUMN_TITLE, programInfo.getTitle());
                values.put(TvContract.Programs.COLUMN_EPISODE_TITLE, programInfo.getEpisodeTitle());
                values.put(TvContract.Programs.COLUMN_SHORT_DESCRIPTION, programInfo.getDescription());
                values.put(TvContract.Programs.COLUMN_START_TIME_UTC_MILLIS, programInfo.getStartInSeconds() * 1000);
                values.put(TvContract.Programs.COLUMN_END_TIME_UTC_MILLIS, programInfo.getEndInSeconds() * 1000);
                contentResolver.insert(TvContract.Programs.CONTENT_URI, values);
            }
        }
    }

    private Map<String, Long> readChannelRowIds() {
        Map<String, Long> rowIds = new HashMap<>();
        Cursor cursor = contentResolver.query(TvContract.buildChannelsUriForInput(getInputId()), PROJECTION, null, null, null);
        if (cursor == null) {
            return rowIds;
        }
        try {
            while (cursor.moveToNext()) {
                rowIds.put(cursor.getString(1), cursor.getLong(0));
            }
        } finally {
            cursor.close();
        }
        return rowIds;
    }

    /**
     * True when this input has channel rows in the TV provider.
     */
    public boolean hasData() {
        Cursor cursor = contentResolver.query(TvContract.buildChannelsUriForInput(getInputId()), PROJECTION, null, null, null);
        if (cursor == null) {
            return false;
        }
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Deletes this input's channel rows; the TV provider deletes their shows with them.
     */
    public void clear() {
        contentResolver.delete(TvContract.buildChannelsUriForInput(getInputId()), null, null);
    }
}
