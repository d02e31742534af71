/*
 * Builds the SQL selection and sort order for the channels table and wraps them in a CursorLoader
 * that queries all columns with no selection arguments. buildSelection joins up to three parts
 * with AND: the availability filter, the favourite filter and a caller's extra clause in
 * parentheses; each part is skipped when empty.
 */
package com.lanvonex.core.loader;

import android.content.Context;
import android.support.v4.content.CursorLoader;
import android.text.TextUtils;

import com.lanvonex.core.model.Availability;
import com.lanvonex.core.provider.ChannelContract;

@Deprecated
public class ChannelCursorLoader extends CursorLoader {
    public ChannelCursorLoader(Context context, boolean favoritesOnly, Availability[] availabilities) {
        super(context, ChannelContract.ChannelsTable.CONTENT_URI, null, buildSelection(favoritesOnly, availabilities, null), null, buildSortOrder(favoritesOnly));
    }

    /**
     * Example: two availabilities serialized as a and b, favoritesOnly true and extra x = 1 give (
     * availability = 'a' OR availability = 'b') AND favorite != -1 AND (x = 1).
     */
    public static String buildSelection(boolean favoritesOnly, Availability[] availabilities, String additionalSelection) {
        String selection = buildAvailabilitySelection(availabilities);
        if (favoritesOnly) {
            if (!TextUtils.isEmpty(selection)) {
                selection = selection + " AND ";
            }

            selection = selection + "favorite != -1";
        }

        if (!TextUtils.isEmpty(additionalSelection)) {
            if (!TextUtils.isEmpty(selection)) {
                selection = selection + " AND ";
            }

            selection = selection + "(" + additionalSelection + ")";
        }

        return selection;
    }

    public static String buildAvailabilitySelection(Availability[] availabilities) {
        String selection = "";
        // A null or empty array yields an empty string, so no availability filter is applied.
        if (availabilities != null && availabilities.length > 0) {
            selection = "( availability = '" + availabilities[0].serialized + "'";

            for (int i = 1; i < availabilities.length; ++i) {
                selection = selection + " OR availability = '" + availabilities[i].serialized + "'";
            }

            if (!TextUtils.isEmpty(selection)) {
                selection = selection + ")";
            }
        }

        return selection;
    }

    public static String buildSortOrder(boolean favoritesOnly) {
        return favoritesOnly ? "favorite ASC" : "group_position ASC, position ASC";
    }
}
