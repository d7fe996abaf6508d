// Stand-in for the StartPointSeekBar library (com.vashisthg.startpointseekbar), which no registry
// serves: a horizontal seek bar whose filled track runs from a start point to the thumb.
package com.vashisthg.startpointseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class StartPointSeekBar extends View {
    private static final String APP_NAMESPACE = "http://schemas.android.com/apk/res-auto";

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float min;
    private float max;
    private float start;
    private float value;
    private OnSeekBarChangeListener listener;

    public StartPointSeekBar(Context context) {
        this(context, null);
    }

    public StartPointSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StartPointSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        min = attrs == null ? 0f : attrs.getAttributeFloatValue(APP_NAMESPACE, "minValue", 0f);
        max = attrs == null ? 100f : attrs.getAttributeFloatValue(APP_NAMESPACE, "maxValue", 100f);
        start = min;
        value = min;
        trackPaint.setColor(Color.GRAY);
        trackPaint.setStrokeWidth(3 * density);
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStrokeWidth(3 * density);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Colours the thumb and the filled part of the track.
     */
    public void setThumbColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    /**
     * Moves the thumb to the value, clamped to the range, without calling the listener.
     */
    public void setProgress(float value) {
        this.value = clamp(value);
        invalidate();
    }

    public float getProgress() {
        return value;
    }

    /**
     * Sets the range and the point the fill starts from; the current value is clamped into it.
     */
    public void setRange(float min, float max, float start) {
        this.min = min;
        this.max = max;
        this.start = start;
        this.value = clamp(value);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (32 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(thumbRadius(), y, getWidth() - thumbRadius(), y, trackPaint);
        canvas.drawLine(valueToX(start), y, valueToX(value), y, fillPaint);
        canvas.drawCircle(valueToX(value), y, thumbRadius(), fillPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                moveThumb(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveThumb(event.getX());
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) {
                    listener.onStopTrackingTouch(this, value);
                }
                return true;
            default:
                return true;
        }
    }

    private void moveThumb(float x) {
        float width = getWidth() - 2 * thumbRadius();
        float newValue = width <= 0 ? min : clamp(min + (x - thumbRadius()) / width * (max - min));
        if (newValue != value) {
            value = newValue;
            invalidate();
            if (listener != null) {
                listener.onProgressChanged(this, value);
            }
        }
    }

    private float valueToX(float v) {
        float fraction = max == min ? 0f : (v - min) / (max - min);
        return thumbRadius() + fraction * (getWidth() - 2 * thumbRadius());
    }

    private float thumbRadius() {
        return 8 * density;
    }

    private float clamp(float v) {
        return Math.max(min, Math.min(max, v));
    }

    public interface OnSeekBarChangeListener {
        void onProgressChanged(StartPointSeekBar bar, float value);

        void onStopTrackingTouch(StartPointSeekBar bar, float value);
    }
}
