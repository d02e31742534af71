package com.lanvonex.core.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.TextOutput;
import com.lanvonex.core.component.player.StreamInfoPresenter;
import com.lanvonex.core.model.DeviceIdentifier;
import com.lanvonex.core.player.StreamFormatListener;
import com.lanvonex.core.player.api.PlaybackController;
import com.lanvonex.core.player.api.PlayerView;
import com.lanvonex.core.player.api.StreamingListener;

import java.util.List;

/**
 * The video player's view: the video surface, the subtitles over it, the container the ad SDK
 * draws into with its skip label, and the stream info texts in the top corners that its
 * StreamInfoPresenter fills.
 */
public class VpView extends FrameLayout implements PlayerView, StreamInfoPresenter.View {

    StreamInfoPresenter player;
    DeviceIdentifier deviceIdentifier;

    private final SurfaceView surfaceView;
    private final TextView subtitleView;
    private final FrameLayout adUiContainer;
    private final TextView adForcedSkip;
    private final TextView topLeftText;
    private final TextView topRightText;

    private final TextOutput textOutput = new TextOutput() {
        @Override
        public void onCues(List<Cue> cues) {
            StringBuilder text = new StringBuilder();
            if (cues != null) {
                for (Cue cue : cues) {
                    if (cue != null && cue.text != null) {
                        if (text.length() > 0) {
                            text.append('\n');
                        }
                        text.append(cue.text);
                    }
                }
            }
            subtitleView.setText(text);
            subtitleView.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
        }
    };

    private final StreamingListener streamingListener = new StreamingListener() {
        @Override
        public void onStreamStarted() {
            surfaceView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onStreamStopped() {
            textOutput.onCues(null);
        }

        @Override
        public void onStreamError() {
            textOutput.onCues(null);
        }

        @Override
        public void onStreamPrepared() {
        }

        @Override
        public void onStreamReady() {
            surfaceView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onStreamEnded() {
            textOutput.onCues(null);
        }

        @Override
        public void injectComponent(PlaybackController playbackController) {
            if (player != null) {
                player.attachController(playbackController);
            }
        }

        @Override
        public void onAvailableSpeeds(List<Float> speeds) {
        }
    };

    public VpView(Context context) {
        this(context, null);
    }

    public VpView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        subtitleView = newText(context, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        adUiContainer = new FrameLayout(context);
        addView(adUiContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        adForcedSkip = newText(context, Gravity.BOTTOM | Gravity.END);
        topLeftText = newText(context, Gravity.TOP | Gravity.START);
        topRightText = newText(context, Gravity.TOP | Gravity.END);
    }

    private TextView newText(Context context, int gravity) {
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setVisibility(View.GONE);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return text;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (player != null) {
            player.setView(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (player != null) {
            player.clearView();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public Surface getSurface() {
        return surfaceView.getHolder().getSurface();
    }

    @Override
    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    @Override
    public TextOutput getTextOutput() {
        return textOutput;
    }

    @Override
    public FrameLayout getAdUiContainer() {
        return adUiContainer;
    }

    @Override
    public TextView getAdForcedSkip() {
        return adForcedSkip;
    }

    @Override
    public StreamingListener getStreamingListener() {
        return streamingListener;
    }

    @Override
    public StreamFormatListener getVideoFormatDebugOutput() {
        return player;
    }

    @Override
    public void setTopLeftText(CharSequence text) {
        topLeftText.setText(text);
    }

    @Override
    public void setTopRightText(CharSequence text) {
        topRightText.setText(text);
    }

    @Override
    public void setInfoViewsVisible(boolean visible) {
        topLeftText.setVisibility(visible ? View.VISIBLE : View.GONE);
        topRightText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
