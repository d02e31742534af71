/*
 * Wraps a recordings cursor and maps its rows to RecordingInfo objects, one row at a time or the
 * whole result set.
 */
package com.lanvonex.core.provider;

import android.database.Cursor;
import android.database.CursorWrapper;

import com.lanvonex.core.model.RecordingInfo;

import java.util.ArrayList;
import java.util.List;

public class RecordingCursor extends CursorWrapper {

    public RecordingCursor(Cursor cursor) {
        super(cursor);
    }

    /**
     * Reads the current row only, looking each column up by name. partial becomes true for any
     * positive value, but series_recording_eligible only for exactly 1.
     */
    public RecordingInfo readRecording() {
        return new RecordingInfo(getInt(getColumnIndex("id")),
                getString(getColumnIndex("cid")),
                getString(getColumnIndex("start")),
                getString(getColumnIndex("end")),
                getLong(getColumnIndex("program_id")),
                getString(getColumnIndex("title")),
                getString(getColumnIndex("episode_title")),
                getString(getColumnIndex("image_url")),
                getString(getColumnIndex("image_url_tumb")),
                getString(getColumnIndex("position")),
                getInt(getColumnIndex("partial")) > 0,
                getString(getColumnIndex("level")),
                getString(getColumnIndex("image_token")),
                getInt(getColumnIndex("tv_series_id")),
                getInt(getColumnIndex("series_recording_eligible")) == 1,
                getString(getColumnIndex("expiration")));
    }

    public List<RecordingInfo> readAllRecordings() {
        List<RecordingInfo> items = new ArrayList<>();
        // Moves to the first row before reading, so the cursor's earlier position does not matter,
        // and the loop leaves it past the last row. An empty cursor yields an empty list.
        if (moveToFirst()) {
            do {
                items.add(readRecording());
            } while (moveToNext());
        }
        return items;
    }
}
