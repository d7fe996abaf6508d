package com.Syrator.PhotoArtStudio.component;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Shows its picture centre-cropped, and lets the user pan it with one finger and pinch-zoom it
 * (1x to 4x) with two. The picture always covers the view. A tap without movement is a click.
 */
public class TouchImageView extends ImageView {
    private static final float MAX_ZOOM = 4.0f;
    private final Matrix drawMatrix = new Matrix();
    private final ScaleDetector scaleDetector = new ScaleDetector(new ZoomListener());
    private final int touchSlop;
    /**
     * The scale at zoom 1, where the picture just covers the view. 0 while there is no picture or
     * no size.
     */
    private float baseScale;
    private float zoom = 1.0f;
    private float translateX;
    private float translateY;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private int activePointerId = -1;
    private boolean dragging;
    private boolean tapPossible;

    private class ZoomListener extends ScaleDetector.ScaleListener {

        @Override
        public boolean onScale(View view, ScaleDetector detector) {
            zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
            return true;
        }
    }

    public TouchImageView(Context context) {
        super(context);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    // Back to zoom 1 with the picture centred. setImageBitmap also ends up here.
    private void fitImage() {
        Drawable drawable = getDrawable();
        this.zoom = 1.0f;
        this.baseScale = 0.0f;
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || getWidth() == 0 || getHeight() == 0) {
            this.drawMatrix.reset();
            setImageMatrix(this.drawMatrix);
            return;
        }
        // The larger ratio covers both ways. Example: 200x100 in 100x100 gives max(0.5, 1) = 1.
        this.baseScale = Math.max((float) getWidth() / drawable.getIntrinsicWidth(),
                (float) getHeight() / drawable.getIntrinsicHeight());
        this.translateX = (getWidth() - drawable.getIntrinsicWidth() * this.baseScale) / 2.0f;
        this.translateY = (getHeight() - drawable.getIntrinsicHeight() * this.baseScale) / 2.0f;
        applyMatrix();
    }

    // Keeps the picture covering the view, then hands the matrix to ImageView.
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        float scale = this.baseScale * this.zoom;
        float minX = getWidth() - drawable.getIntrinsicWidth() * scale;
        float minY = getHeight() - drawable.getIntrinsicHeight() * scale;
        this.translateX = Math.max(minX, Math.min(0.0f, this.translateX));
        this.translateY = Math.max(minY, Math.min(0.0f, this.translateY));
        this.drawMatrix.setScale(scale, scale);
        this.drawMatrix.postTranslate(this.translateX, this.translateY);
        setImageMatrix(this.drawMatrix);
    }

    private void panBy(float dx, float dy) {
        if (this.baseScale == 0.0f) {
            return;
        }
        this.translateX += dx;
        this.translateY += dy;
        applyMatrix();
    }

    // The point under (focusX, focusY) stays in place.
    private void zoomBy(float factor, float focusX, float focusY) {
        if (this.baseScale == 0.0f) {
            return;
        }
        float newZoom = Math.max(1.0f, Math.min(MAX_ZOOM, this.zoom * factor));
        float change = newZoom / this.zoom;
        this.zoom = newZoom;
        this.translateX = focusX + (this.translateX - focusX) * change;
        this.translateY = focusY + (this.translateY - focusY) * change;
        applyMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.scaleDetector.onTouchEvent(this, event);
        int index;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.activePointerId = event.getPointerId(0);
                this.downX = this.lastX = event.getX();
                this.downY = this.lastY = event.getY();
                this.dragging = false;
                this.tapPossible = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                this.tapPossible = false;
                break;
            case MotionEvent.ACTION_MOVE:
                index = event.findPointerIndex(this.activePointerId);
                // Only one finger pans. During a pinch the detector zooms instead.
                if (index == -1 || event.getPointerCount() > 1) {
                    break;
                }
                float x = event.getX(index);
                float y = event.getY(index);
                if (!this.dragging && Math.hypot(x - this.downX, y - this.downY) > this.touchSlop) {
                    this.dragging = true;
                    this.tapPossible = false;
                }
                if (this.dragging) {
                    panBy(x - this.lastX, y - this.lastY);
                    this.lastX = x;
                    this.lastY = y;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The remaining finger may have moved during a pinch, so its position is read
                // again.
                index = event.getActionIndex();
                if (event.getPointerId(index) == this.activePointerId) {
                    this.activePointerId = event.getPointerId(index == 0 ? 1 : 0);
                }
                index = event.findPointerIndex(this.activePointerId);
                this.lastX = event.getX(index);
                this.lastY = event.getY(index);
                this.dragging = true;
                break;
            case MotionEvent.ACTION_UP:
                if (this.tapPossible) {
                    performClick();
                }
                break;
        }
        return true;
    }
}
