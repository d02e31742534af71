/*
 * Shows snackbars over an activity's content view with an undo or retry action. It also offers an
 * undo for recording deletions, which calls the session service and reports the result as a toast.
 * Each snackbar gets the app's background colour. When the content view is larger than the screen,
 * a bottom or right margin keeps the snackbar on screen. Only the most recent snackbar is kept,
 * and it is the one dismiss acts on.
 */
package com.lanvonex.core.provider;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.support.design.widget.Snackbar;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.quickline.player.R;
import com.lanvonex.core.model.RecordingInfo;
import com.lanvonex.core.service.response.RecordingResponse;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.service.retrofit.ZapiCallback;
import com.lanvonex.core.service.retrofit.ZapiException;

public class RecordingSnackbarHelper {

    public final static String TAG = "aw";
    private final Resources resources;
    private final ResourceProvider stringProvider;
    private final View rootView;
    private SessionService recordingApi;
    private MessageNotifier messageNotifier;
    private Activity activity;
    private Snackbar snackbar;

    RecordingSnackbarHelper(Activity activity,
                                    ResourceProvider stringProvider,
                                    Resources resources,
                                    SessionService recordingApi,
                                    MessageNotifier messageNotifier) {
        this.activity = activity;
        this.resources = resources;
        this.stringProvider = stringProvider;
        // Looked up once at construction, so the activity's content view must already exist.
        // adjustSnackbarPosition later measures this same view.
        rootView = activity.findViewById(android.R.id.content);
        this.recordingApi = recordingApi;
        this.messageNotifier = messageNotifier;
    }

    public void dismiss() {
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    public void showUndo(CharSequence text, View.OnClickListener listener) {
        showSnackbar(text, stringProvider.getString(R.string.undo), listener);
    }

    public void showRetry(CharSequence text, View.OnClickListener listener) {
        showSnackbar(text, stringProvider.getString(R.string.retry), listener);
    }

    public void showUndeleteHint(RecordingInfo recording) {
        // Recordings without a positive id are ignored, because the undo request needs one.
        if (recording == null || recording.getId() <= 0) {
            return;
        }

        showUndo(
                stringProvider.getString(R.string.undelete_recording_hint, new Object[]{recording.getTitle()}),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request starts only when the undo action is tapped. Success and
                        // failure each show a short toast and do nothing else here.
                        recordingApi.undeleteRecording(recording.getId(), new ZapiCallback<RecordingResponse>() {
                            @Override
                            public void onSuccess(RecordingResponse recordingEntity) {
                                messageNotifier.showToast(stringProvider.getString(
                                        R.string.undelete_recording_success),
                                        Toast.LENGTH_SHORT);
                            }

                            @Override
                            public void onError(ZapiException ex) {
                                messageNotifier.showToast(stringProvider.getString(
                                        R.string.undelete_recording_failed),
                                        Toast.LENGTH_SHORT);
                            }
                        });

                    }
                });
    }

    private void showSnackbar(CharSequence text, CharSequence label, View.OnClickListener listener) {
        // Replaces the stored snackbar, so an earlier one that is still showing can no longer be
        // reached through dismiss.
        snackbar = Snackbar.make(rootView, text, Snackbar.LENGTH_LONG);
        // change snackbar color
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(resources.getColor(R.color.snackbar_background));
        adjustSnackbarPosition(sbView);
        // Without a listener the snackbar has no action button, and the label goes unused.
        if (listener != null) {
            snackbar.setAction(label, listener);
        }
        snackbar.show();
    }

    private void adjustSnackbarPosition(View view) {
        // If the size of the root view is larger than the screen size, we need to adjust the
        // position of the snack bar.
        int rootHeight = rootView.getHeight();
        int rootWidth = rootView.getWidth();
        Point screenSize = getScreenSize(activity);
        int screenHeight = screenSize.y;
        int screenWidth = screenSize.x;
        // Height is checked first and at most one margin is set. For example, a 1920 px root on an
        // 1800 px screen gets a 120 px bottom margin, and the width is not checked.
        if (rootHeight > screenHeight) {
            setSnackbarMargins(view, 0, rootHeight - screenHeight);
        } else if (rootWidth > screenWidth) {
            setSnackbarMargins(view, rootWidth - screenWidth, 0);
        }
    }

    private void setSnackbarMargins(View view, int right, int bottom) {
        // The cast expects FrameLayout params on the snackbar view. The new params copy only width
        // and height, pin the view to the bottom and set only the right and bottom margins, so
        // other original settings are dropped.
        FrameLayout.LayoutParams originalParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        FrameLayout.LayoutParams paramsCopy = new FrameLayout.LayoutParams(
                originalParams.width,
                originalParams.height
        );
        paramsCopy.gravity = Gravity.BOTTOM;
        paramsCopy.setMargins(0, 0, right, bottom);
        view.setLayoutParams(paramsCopy);
    }

    private Point getScreenSize(Activity activity) {
        Display screen = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // Fills the point with the default display's size in pixels.
        screen.getSize(size);
        return size;
    }


}
