// Stand-in for the StickerView library (com.xiaopo.flying.sticker), which no registry serves:
// shows stickers over its content and lets the user pick, drag, pinch and rotate them.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the added stickers over the children and moves the current one by drag or two-finger pinch
 * and rotate. Unlike the StickerView library, which puts delete, zoom and flip icons on the
 * current sticker, it draws only a border and has no icons. So onStickerDeleted and
 * onStickerFlipped are never called here.
 */
public class StickerView extends FrameLayout {
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM = 2;

    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix downMatrix = new Matrix();
    private final int touchSlop;
    private Sticker currentSticker;
    private OnStickerOperationListener listener;
    private boolean locked;

    private int mode = MODE_NONE;
    private boolean moved;
    private float downX, downY;
    private float startDistance, startAngle, midX, midY;
    private Sticker lastClicked;
    private long lastClickTime;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.WHITE);
    }

    public StickerView setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Centres the sticker in the view (shrunk to fit if it is larger) and makes it the current
     * one.
     */
    public void addSticker(Sticker sticker) {
        float scale = 1f;
        if (getWidth() > 0 && getHeight() > 0 && sticker.getWidth() > 0 && sticker.getHeight() > 0) {
            scale = Math.min(1f, Math.min((float) getWidth() / sticker.getWidth(),
                    (float) getHeight() / sticker.getHeight()));
        }
        Matrix matrix = sticker.getMatrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2f,
                (getHeight() - sticker.getHeight() * scale) / 2f);
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
    }

    /**
     * Redraws a sticker whose content changed. A sticker keeps its centre when its size changes.
     */
    public void replace(Sticker sticker) {
        // The argument is ignored and nothing is swapped; only a redraw happens. In the
        // StickerView library, replace puts the given sticker in place of the current one and
        // returns a boolean.
        invalidate();
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    /**
     * While locked, touches neither select nor move stickers.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Returns the stickers drawn on a transparent bitmap of the view's size, without the border
     * of the current sticker.
     */
    public Bitmap createBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        drawStickers(new Canvas(bitmap), false);
        return bitmap;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawStickers(canvas, true);
    }

    private void drawStickers(Canvas canvas, boolean withBorder) {
        for (Sticker sticker : stickers) {
            int count = canvas.save();
            canvas.concat(sticker.getMatrix());
            if (sticker.getAlpha() < 255) {
                canvas.saveLayerAlpha(null, sticker.getAlpha());
            }
            sticker.draw(canvas);
            canvas.restoreToCount(count);
        }
        if (withBorder && currentSticker != null) {
            float w = currentSticker.getWidth();
            float h = currentSticker.getHeight();
            float[] corners = {0, 0, w, 0, w, h, 0, h};
            currentSticker.getMatrix().mapPoints(corners);
            Path path = new Path();
            path.moveTo(corners[0], corners[1]);
            path.lineTo(corners[2], corners[3]);
            path.lineTo(corners[4], corners[5]);
            path.lineTo(corners[6], corners[7]);
            path.close();
            canvas.drawPath(path, borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                currentSticker = findStickerAt(downX, downY);
                if (currentSticker != null) {
                    downMatrix.set(currentSticker.getMatrix());
                    mode = MODE_DRAG;
                } else {
                    mode = MODE_NONE;
                    if (listener != null) {
                        listener.onStickerNoneSelected();
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (currentSticker != null && event.getPointerCount() == 2) {
                    startDistance = distance(event);
                    startAngle = angle(event);
                    midX = (event.getX(0) + event.getX(1)) / 2f;
                    midY = (event.getY(0) + event.getY(1)) / 2f;
                    downMatrix.set(currentSticker.getMatrix());
                    mode = MODE_ZOOM;
                    moved = true;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    float dx = event.getX() - downX;
                    float dy = event.getY() - downY;
                    if (moved || Math.hypot(dx, dy) > touchSlop) {
                        moved = true;
                        currentSticker.getMatrix().set(downMatrix);
                        currentSticker.getMatrix().postTranslate(dx, dy);
                        invalidate();
                    }
                } else if (mode == MODE_ZOOM && event.getPointerCount() >= 2 && startDistance > 0) {
                    float scale = distance(event) / startDistance;
                    Matrix matrix = currentSticker.getMatrix();
                    matrix.set(downMatrix);
                    matrix.postScale(scale, scale, midX, midY);
                    matrix.postRotate(angle(event) - startAngle, midX, midY);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == MODE_ZOOM) {
                    mode = MODE_NONE;
                    if (listener != null) {
                        listener.onStickerZoomFinished(currentSticker);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (currentSticker != null && listener != null) {
                    if (mode == MODE_DRAG && moved) {
                        listener.onStickerDragFinished(currentSticker);
                    } else if (!moved) {
                        onStickerTapped(event.getEventTime());
                    }
                }
                mode = MODE_NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                return true;
            default:
                return true;
        }
    }

    /**
     * Reports a click, and a double tap when the same sticker was clicked just before.
     */
    private void onStickerTapped(long time) {
        listener.onStickerClicked(currentSticker);
        if (currentSticker == lastClicked && time - lastClickTime <= ViewConfiguration.getDoubleTapTimeout()) {
            lastClicked = null;
            listener.onStickerDoubleTapped(currentSticker);
        } else {
            lastClicked = currentSticker;
            lastClickTime = time;
        }
    }

    /**
     * Returns the topmost sticker under the point, or null.
     */
    private Sticker findStickerAt(float x, float y) {
        Matrix inverse = new Matrix();
        float[] point = new float[2];
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker sticker = stickers.get(i);
            if (sticker.getMatrix().invert(inverse)) {
                point[0] = x;
                point[1] = y;
                inverse.mapPoints(point);
                if (point[0] >= 0 && point[0] <= sticker.getWidth()
                        && point[1] >= 0 && point[1] <= sticker.getHeight()) {
                    return sticker;
                }
            }
        }
        return null;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerNoneSelected();

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);
    }
}
