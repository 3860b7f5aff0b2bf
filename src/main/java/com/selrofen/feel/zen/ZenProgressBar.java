/*
 * Draws the bar in two passes: a track over the padded content area, then a bar whose length is
 * the progress share of that area. Progress stays in 0..100 whether it comes from layout
 * attributes at construction or from setProgress, and a change schedules onDraw through
 * invalidate.
 */
package com.selrofen.feel.zen;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.selrofen.feel.R;

/**
 * Bar showing a percentage, as the session detail shows the share of time spent in each
 * consistency band. The filled part grows from the bottom when the view is taller than wide,
 * from the left otherwise. Layouts may set android:progress, android:progressTint (the bar) and
 * android:progressBackgroundTint (the track).
 */
public class ZenProgressBar extends View {

    /**
     * The divisor of the fill ratio: progress 25 gives 25 / 100 = 0.25 of the track length.
     */
    private static final int MAX = 100;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mProgress;

    public ZenProgressBar(Context context) {
        this(context, null);
    }

    public ZenProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZenProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBarPaint.setColor(ContextCompat.getColor(context, R.color.feel_green_1));
        // The default track is black at alpha 40 of 255, a faint translucent shade over whatever
        // lies behind the view.
        mTrackPaint.setColor(Color.argb(40, 0, 0, 0));
        // Null when built from code with the one-argument constructor, so the default colors and
        // progress 0 stay.
        if (attrs != null) {
            // One attribute per call: obtainStyledAttributes needs its array sorted by id.
            mProgress = clamp(readInt(context, attrs, android.R.attr.progress, 0));
            // Passing the current paint color as the default keeps feel_green_1 when the layout
            // sets no tint.
            mBarPaint.setColor(readColor(context, attrs, android.R.attr.progressTint, mBarPaint.getColor()));
            mTrackPaint.setColor(readColor(context, attrs, android.R.attr.progressBackgroundTint, mTrackPaint.getColor()));
        }
    }

    /**
     * Values outside 0..100 are clamped.
     */
    public void setProgress(int progress) {
        int clamped = clamp(progress);
        // Redraws only on a real change: setProgress(150) while already at 100 clamps to 100 and
        // does nothing.
        if (clamped != mProgress) {
            mProgress = clamped;
            invalidate();
        }
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // Padding that leaves no positive width or height skips drawing, the track included.
        if (right <= left || bottom <= top) {
            return;
        }
        canvas.drawRect(left, top, right, bottom, mTrackPaint);

        // Float division; integer division would make every value below 100 a ratio of 0.
        float ratio = mProgress / (float) MAX;
        // A square content area takes the horizontal branch. For example, 40 wide, 200 tall and
        // progress 25 put the bar top at bottom - 50.
        if (bottom - top > right - left) {
            canvas.drawRect(left, bottom - (bottom - top) * ratio, right, bottom, mBarPaint);
        } else {
            // For example, 200 wide and progress 25 end the bar at left + 50.
            canvas.drawRect(left, top, left + (right - left) * ratio, bottom, mBarPaint);
        }
    }

    private static int clamp(int progress) {
        return Math.max(0, Math.min(MAX, progress));
    }

    private static int readInt(Context context, AttributeSet attrs, int attr, int defValue) {
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        try {
            return a.getInt(0, defValue);
        } finally {
            // Recycling in finally returns the array even when the read throws, and the array must
            // not be used after this.
            a.recycle();
        }
    }

    private static int readColor(Context context, AttributeSet attrs, int attr, int defValue) {
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        try {
            return a.getColor(0, defValue);
        } finally {
            a.recycle();
        }
    }
}
