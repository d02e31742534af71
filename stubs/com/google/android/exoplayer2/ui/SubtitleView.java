// Stand-in for ExoPlayer's SubtitleView (not served): draws the current cues' text at the bottom of the view.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.TextOutput;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SubtitleView extends View implements TextOutput {
    /** Text height as a fraction of the view height, as the real view's default. */
    public static final float DEFAULT_TEXT_SIZE_FRACTION = 0.0533f;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint();
    private List<Cue> cues = Collections.emptyList();
    private float textSizeFraction = DEFAULT_TEXT_SIZE_FRACTION;
    private float fontScale = 1f;

    public SubtitleView(Context context) {
        this(context, null);
    }

    public SubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        backgroundPaint.setColor(Color.argb(0xAA, 0, 0, 0));
    }

    @Override
    public void onCues(List<Cue> cues) {
        setCues(cues);
    }

    public void setCues(List<Cue> cues) {
        this.cues = cues == null ? Collections.<Cue>emptyList() : new ArrayList<>(cues);
        invalidate();
    }

    /** The cues shown now. */
    public List<Cue> getCues() {
        return Collections.unmodifiableList(cues);
    }

    /** Uses the user's caption font scale from the system settings. */
    public void setUserDefaultTextSize() {
        // Takes the scale from the system configuration and keeps the current fraction, while
        // ExoPlayer (API 19 and up) reads it from the captioning settings and resets the fraction
        // to the default.
        fontScale = getResources().getConfiguration().fontScale;
        invalidate();
    }

    /** Uses the default caption style (white text on a dark box). */
    public void setUserDefaultStyle() {
        // Always white on translucent black, while ExoPlayer (API 19 and up) applies the user's
        // captioning style.
        textPaint.setColor(Color.WHITE);
        backgroundPaint.setColor(Color.argb(0xAA, 0, 0, 0));
        invalidate();
    }

    public void setFractionalTextSize(float fractionOfHeight) {
        textSizeFraction = fractionOfHeight;
        invalidate();
    }

    public void setFixedTextSize(int unit, float size) {
        float px = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        // Stores the size as a fraction of the current height, while ExoPlayer keeps it fixed in
        // pixels.
        textSizeFraction = getHeight() > 0 ? px / getHeight() : DEFAULT_TEXT_SIZE_FRACTION;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cues.isEmpty() || getHeight() == 0) {
            return;
        }
        float textSize = getHeight() * textSizeFraction * fontScale;
        textPaint.setTextSize(textSize);
        float lineHeight = textSize * 1.25f;
        float y = getHeight() - getPaddingBottom() - lineHeight * 0.5f;
        // Stacks the cues up from the bottom, ignoring cue position and alignment, which ExoPlayer
        // honors.
        for (int i = cues.size() - 1; i >= 0; i--) {
            CharSequence text = cues.get(i).text;
            if (text == null) {
                continue;
            }
            String[] lines = text.toString().split("\n");
            for (int l = lines.length - 1; l >= 0; l--) {
                float width = textPaint.measureText(lines[l]);
                canvas.drawRect(getWidth() / 2f - width / 2f - 8, y - textSize, getWidth() / 2f + width / 2f + 8, y + textSize * 0.25f, backgroundPaint);
                canvas.drawText(lines[l], getWidth() / 2f, y, textPaint);
                y -= lineHeight;
            }
        }
    }
}
