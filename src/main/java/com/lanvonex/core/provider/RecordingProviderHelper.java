/*
 * Writes recordings to the recordings content provider through the ContentResolver, covering
 * single inserts, a bulk replace, deletes and position updates keyed by the id column.
 * toContentValues maps a RecordingInfo to the column names that RecordingCursor reads back, plus a
 * derived start_milis column.
 */
package com.lanvonex.core.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.lanvonex.core.model.RecordingInfo;
import com.lanvonex.core.provider.RecordingContract.RecordingsTable;
import com.lanvonex.core.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class RecordingProviderHelper {

    public static Uri insertRecording(Context context, RecordingInfo recording) {
        ContentValues values = toContentValues(recording);
        return context.getContentResolver().insert(RecordingsTable.CONTENT_URI, values);
    }

    /**
     * Inserts every recording, then deletes rows whose id is not in the list. The returned count
     * comes from the insert step only.
     */
    public static int bulkInsertRecordings(Context context, List<RecordingInfo> recordings) {
        final List<Long> recordingIds = new ArrayList<>(recordings.size());
        final List<ContentValues> cvs = new ArrayList<>(recordings.size());
        for (RecordingInfo recording : recordings) {
            cvs.add(toContentValues(recording));
            recordingIds.add(Long.valueOf(recording.getId()));
        }

        final ContentResolver resolver = context.getContentResolver();
        final int result = resolver.bulkInsert(RecordingsTable.CONTENT_URI, cvs.toArray(new ContentValues[cvs.size()]));
        // Deleting after inserting removes only rows outside the given ids. An empty input list
        // gives the selection "id NOT IN ()".
        resolver.delete(RecordingsTable.CONTENT_URI, buildNotInClause(recordingIds), null);
        return result;
    }

    public static int deleteAllRecordings(Context context) {
        return context.getContentResolver().delete(RecordingsTable.CONTENT_URI, null, null);
    }

    public static int deleteRecording(Context context, long recordingId) {
        ContentResolver resolver = context.getContentResolver();
        String id = Long.toString(recordingId);
        // The id is bound as a selection argument rather than written into the clause.
        return resolver.delete(RecordingsTable.CONTENT_URI, "id = ?", new String[]{id});
    }

    public static int updateRecordingPosition(Context context, RecordingInfo recording) {
        ContentResolver resolver = context.getContentResolver();
        String id = Long.toString(recording.getId());
        ContentValues values = new ContentValues();
        // Only the position column is written, and only for the row whose id matches.
        values.put("position", recording.getPosition());
        return resolver.update(RecordingsTable.CONTENT_URI, values, "id = ?", new String[]{id});
    }

    private static ContentValues toContentValues(RecordingInfo recording) {
        ContentValues values = new ContentValues();
        values.put("id", Long.valueOf(recording.getId()));
        values.put("cid", recording.getCid());
        values.put("start", recording.getStart());
        values.put("end", recording.getEnd());
        values.put("episode_title", recording.getEpisodeTitle());
        values.put("title", recording.getTitle());
        values.put("image_url", recording.getImageUrl());
        // The image_url_tumb column is filled from getImageUrlLarge.
        values.put("image_url_tumb", recording.getImageUrlLarge());
        values.put("level", recording.getLevel());
        values.put("partial", recording.isPartial() ? 1 : 0);
        values.put("position", recording.getPosition());
        values.put("program_id", recording.getProgramId());
        values.put("image_token", recording.getImageToken());
        // start_milis is parsed from the start string by DateUtils.parseDateTime, and
        // RecordingCursor does not read it back.
        values.put("start_milis", DateUtils.parseDateTime(recording.getStart()));
        values.put("tv_series_id", recording.getTvSeriesId());
        values.put("series_recording_eligible", recording.isSeriesRecordingEligible() ? 1 : 0);
        values.put("expiration", recording.getExpiration());
        return values;
    }

    private static String buildNotInClause(List<Long> ids) {
        StringBuilder selection = new StringBuilder();
        selection.append("id NOT IN ");
        selection.append("(");
        // Walks the list from its end and quotes each id, with commas only between entries; ids
        // [5, 9] give "id NOT IN ('9','5')".
        for (int i = ids.size(); i > 0; i--) {
            selection.append("'" + String.valueOf(ids.get(i - 1)) + "'");
            if (i > 1) {
                selection.append(",");
            }
        }
        selection.append(")");
        return selection.toString();
    }
}
