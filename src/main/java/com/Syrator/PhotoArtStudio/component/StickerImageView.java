package com.Syrator.PhotoArtStudio.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * A full-size view that draws its picture through matrix, so several can be stacked in one
 * FrameLayout. A touch that starts on the picture selects it; one finger moves it, two fingers
 * scale and rotate it. Touches elsewhere fall through to the views below.
 */
public class StickerImageView extends ImageView {
    /**
     * Places the picture in the view. The picture is drawn at its intrinsic size first, so scale 1
     * shows the bitmap pixel for pixel.
     */
    public Matrix matrix = new Matrix();
    private float minScale;
    private float maxScale = Float.MAX_VALUE;
    private boolean inEdit;
    private OperationListener operationListener;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private int activePointerId;
    private boolean moved;
    private boolean wasInEdit;
    private float lastSpan;
    private float lastAngle;
    private float lastMidX;
    private float lastMidY;

    public interface OperationListener {
        void onSelected(StickerImageView sticker);

        void onEdit(StickerImageView sticker);
    }

    public StickerImageView(Context context) {
        super(context);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.borderPaint.setStyle(Paint.Style.STROKE);
        // Red like the BorderedFrameLayout highlight, 1 dp wide.
        this.borderPaint.setColor(Color.RED);
        this.borderPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public void setOperationListener(OperationListener listener) {
        this.operationListener = listener;
    }

    /**
     * Shows or hides the border. A tap on a sticker in edit calls onEdit.
     */
    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    /**
     * Smallest scale of the picture relative to its bitmap size that a pinch can reach.
     */
    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    /**
     * Largest scale of the picture relative to its bitmap size that a pinch can reach.
     */
    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    /**
     * The centre of the picture in view coordinates.
     */
    public PointF getCenter() {
        float[] point = {pictureWidth() / 2.0f, pictureHeight() / 2.0f};
        this.matrix.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    private int pictureWidth() {
        Drawable drawable = getDrawable();
        return drawable == null ? 0 : Math.max(0, drawable.getIntrinsicWidth());
    }

    private int pictureHeight() {
        Drawable drawable = getDrawable();
        return drawable == null ? 0 : Math.max(0, drawable.getIntrinsicHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int width = pictureWidth();
        int height = pictureHeight();
        if (width == 0 || height == 0) {
            return;
        }
        canvas.save();
        canvas.concat(this.matrix);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        canvas.restore();
        if (this.inEdit) {
            // The corners are mapped one by one, so the border turns with the picture.
            float[] corners = {0, 0, width, 0, width, height, 0, height};
            this.matrix.mapPoints(corners);
            Path border = new Path();
            border.moveTo(corners[0], corners[1]);
            border.lineTo(corners[2], corners[3]);
            border.lineTo(corners[4], corners[5]);
            border.lineTo(corners[6], corners[7]);
            border.close();
            canvas.drawPath(border, this.borderPaint);
        }
    }

    // True if the view point (x, y) falls on the picture.
    private boolean isOnPicture(float x, float y) {
        Matrix inverse = new Matrix();
        if (!this.matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= pictureWidth() && point[1] <= pictureHeight();
    }

    // Length of the matrix's x axis, which is the picture's scale since scaling is uniform.
    private float getScale() {
        float[] values = new float[9];
        this.matrix.getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    // Makes pointers i and j the reference for the next two-finger move.
    private void startPinch(MotionEvent event, int i, int j) {
        float dx = event.getX(j) - event.getX(i);
        float dy = event.getY(j) - event.getY(i);
        this.lastSpan = (float) Math.hypot(dx, dy);
        this.lastAngle = (float) Math.toDegrees(Math.atan2(dy, dx));
        this.lastMidX = (event.getX(i) + event.getX(j)) / 2.0f;
        this.lastMidY = (event.getY(i) + event.getY(j)) / 2.0f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false lets the sticker below, or the parent, take the gesture.
                if (!isOnPicture(event.getX(), event.getY())) {
                    return false;
                }
                // Read before onSelected, which puts the sticker in edit.
                this.wasInEdit = this.inEdit;
                this.moved = false;
                this.activePointerId = event.getPointerId(0);
                this.downX = this.lastX = event.getX();
                this.downY = this.lastY = event.getY();
                if (this.operationListener != null) {
                    this.operationListener.onSelected(this);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                this.moved = true;
                startPinch(event, 0, 1);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    pinch(event);
                } else {
                    drag(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int lifted = event.getActionIndex();
                int first = lifted == 0 ? 1 : 0;
                if (event.getPointerCount() > 2) {
                    // The next two fingers go on pinching.
                    startPinch(event, first, lifted <= 1 ? 2 : 1);
                }
                this.activePointerId = event.getPointerId(first);
                this.lastX = event.getX(first);
                this.lastY = event.getY(first);
                break;
            case MotionEvent.ACTION_UP:
                if (!this.moved && this.wasInEdit && this.operationListener != null) {
                    this.operationListener.onEdit(this);
                }
                break;
        }
        return true;
    }

    private void drag(MotionEvent event) {
        int index = event.findPointerIndex(this.activePointerId);
        if (index == -1) {
            return;
        }
        float x = event.getX(index);
        float y = event.getY(index);
        if (!this.moved && Math.hypot(x - this.downX, y - this.downY) > this.touchSlop) {
            this.moved = true;
        }
        if (this.moved) {
            this.matrix.postTranslate(x - this.lastX, y - this.lastY);
            this.lastX = x;
            this.lastY = y;
            invalidate();
        }
    }

    // Follows the midpoint of the first two fingers, and scales and rotates around it.
    private void pinch(MotionEvent event) {
        float oldSpan = this.lastSpan;
        float oldAngle = this.lastAngle;
        float oldMidX = this.lastMidX;
        float oldMidY = this.lastMidY;
        startPinch(event, 0, 1);
        this.matrix.postTranslate(this.lastMidX - oldMidX, this.lastMidY - oldMidY);
        if (oldSpan > 0) {
            float scale = getScale();
            float newScale = Math.max(this.minScale, Math.min(this.maxScale, scale * this.lastSpan / oldSpan));
            this.matrix.postScale(newScale / scale, newScale / scale, this.lastMidX, this.lastMidY);
        }
        this.matrix.postRotate(this.lastAngle - oldAngle, this.lastMidX, this.lastMidY);
        invalidate();
    }
}
