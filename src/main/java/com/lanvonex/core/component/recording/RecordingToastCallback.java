/*
 * Turns the result of a recording request into a toast on the given activity: a short confirmation
 * on success and an error message on failure.
 */
package com.lanvonex.core.component.recording;

import android.app.Activity;
import android.widget.Toast;

import com.quickline.player.R;
import com.lanvonex.core.service.response.RecordingResponse;
import com.lanvonex.core.service.retrofit.ZapiCallback;
import com.lanvonex.core.service.retrofit.ZapiException;

public class RecordingToastCallback implements ZapiCallback<RecordingResponse> {

    /**
     * Used both as the toast context and for looking up the message strings.
     */
    private Activity activity;

    public RecordingToastCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RecordingResponse responseData) {
        Toast.makeText(activity, activity.getString(R.string.added_to_playlist), Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onError(ZapiException exception) {
        // Internal code 428 selects the long toast with the playlist_too_large message; any other
        // error code shows the short generic playlist_error toast.
        if (exception.getInternalCode() == 428) {
            Toast.makeText(activity, activity.getString(R.string.playlist_too_large), Toast.LENGTH_LONG)
                    .show();

        } else {
            Toast.makeText(activity, activity.getString(R.string.playlist_error), Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
