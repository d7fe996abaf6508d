/*
 * Lets a view be dragged with one finger and pinched with two to scale it and, when enabled,
 * rotate it, while its translation stays within limits. onTouch passes every event to a
 * ScaleDetector first. Its ScaleGestureListener turns each scale step into a TransformInfo that
 * applyTransform applies: translation through clampTranslation, then uniform scale clamped to the
 * limits, then rotation. One-finger moves go straight to clampTranslation when no scale gesture is
 * running. The public flags and the minScale and maxScale limits are read on each event, so they
 * can be changed while the listener is attached.
 */
package com.Syrator.PhotoArtStudio.component;

import android.view.MotionEvent;
import android.view.View;

public class MultiTouchListener implements View.OnTouchListener {
    public boolean translationEnabled = true;
    public boolean scalingEnabled = true;
    public boolean rotationEnabled = false;
    public float minScale = 0.5f;
    public float maxScale = 3.5f;
    private ScaleDetector scaleDetector = new ScaleDetector(new ScaleGestureListener());
    private float lastX;
    private float lastY;
    /**
     * -1 means no active pointer; findPointerIndex then returns -1 and moves are ignored.
     */
    private int activePointerId = -1;

    private class ScaleGestureListener extends ScaleDetector.ScaleListener {
        private RotationVector rotationTracker = new RotationVector();
        private float lastFocusX;
        private float lastFocusY;

        @Override
        public boolean onScaleBegin(View view, ScaleDetector scaleDetector) {
            this.lastFocusX = scaleDetector.getFocusX();
            this.lastFocusY = scaleDetector.getFocusY();
            // The span vector at the start is the reference from which RotationVector.getAngle
            // measures rotation during onScale.
            this.rotationTracker.set(scaleDetector.getSpanVector());
            return true;
        }

        @Override
        public boolean onScale(View view, ScaleDetector scaleDetector) {
            TransformInfo transformInfo = new TransformInfo();
            // Each disabled feature contributes a neutral value: scale 1, rotation 0 and zero
            // movement.
            transformInfo.scale = MultiTouchListener.this.scalingEnabled ? scaleDetector.getScaleFactor() : 1.0f;
            transformInfo.rotation = MultiTouchListener.this.rotationEnabled ? RotationVector.getAngle(this.rotationTracker, scaleDetector.getSpanVector()) : 0.0f;
            transformInfo.dx = MultiTouchListener.this.translationEnabled ? scaleDetector.getFocusX() - this.lastFocusX : 0.0f;
            transformInfo.dy = MultiTouchListener.this.translationEnabled ? scaleDetector.getFocusY() - this.lastFocusY : 0.0f;
            transformInfo.pivotX = this.lastFocusX;
            transformInfo.pivotY = this.lastFocusY;
            transformInfo.minScaleLimit = MultiTouchListener.this.minScale;
            transformInfo.maxScaleLimit = MultiTouchListener.this.maxScale;
            MultiTouchListener.applyTransform(view, transformInfo);
            return false;
        }
    }

    private class TransformInfo {
        public float dx;
        public float dy;
        public float maxScaleLimit;
        public float minScaleLimit;
        public float pivotX;
        public float pivotY;
        public float rotation;
        public float scale;
    }

    /**
     * Wraps once into about -180..180; for example 190 becomes -170 and -200 becomes 160.
     */
    private static float normalizeAngle(float angle) {
        if (angle > 180.0f) {
            return angle - 360.0f;
        }
        if (angle < -180.0f) {
            return angle + 360.0f;
        }
        return angle;
    }

    // Moves the view by the given delta, keeping it within limits based on its size and its parent's size.
    private static void clampTranslation(View view, float dx, float dy) {
        float[] vector = new float[]{dx, dy};
        // The view matrix maps the delta from the view's own, possibly scaled or rotated,
        // coordinates into the parent's, where translation is applied.
        view.getMatrix().mapVectors(vector);
        float width = ((float) view.getWidth()) * view.getScaleX();
        float height = ((float) view.getHeight()) * view.getScaleY();
        float translationY = vector[1] + view.getTranslationY();
        float translationX = vector[0] + view.getTranslationX();
        float maxY;
        float minY;
        float maxX;
        float minX;
        // At scale 1 or more the view may move a third of its scaled size each way; for example, a
        // 300 px tall view at scale 2 is 600 px tall, so Y stays within -200..200.
        if (view.getScaleX() >= 1.0f) {
            maxY = height - (height / 1.5f);
            minY = -maxY;
            maxX = width - (width / 1.5f);
            minX = -maxX;
        } else {
            View parent = (View) view.getParent();
            float freeHeight = ((float) parent.getHeight()) - height;
            float freeWidth = ((float) parent.getWidth()) - width;
            float marginY = height - (height / 1.5f);
            maxY = marginY + freeHeight;
            float marginX = width - (width / 1.5f);
            minX = -marginX - freeWidth;
            maxX = marginX + freeWidth;
            minY = -marginY - freeHeight;
        }
        if (translationY >= minY && translationY < maxY) {
            view.setTranslationY(translationY);
        } else if (translationY < minY) {
            view.setTranslationY(minY);
        } else if (translationY > maxY) {
            view.setTranslationY(maxY);
        }
        if (translationX >= minX && translationX < maxX) {
            view.setTranslationX(translationX);
        } else if (translationX < minX) {
            view.setTranslationX(minX);
        } else if (translationX > maxX) {
            view.setTranslationX(maxX);
        }
    }

    private static void applyTransform(View view, TransformInfo transformInfo) {
        clampTranslation(view, transformInfo.dx, transformInfo.dy);
        float scaleX = view.getScaleX() * transformInfo.scale;
        // The product is clamped to the limits, for example 3.0 times 1.5 becomes 3.5; Y copies X
        // so the scale stays uniform.
        scaleX = Math.max(transformInfo.minScaleLimit, Math.min(transformInfo.maxScaleLimit, scaleX));
        view.setScaleX(scaleX);
        view.setScaleY(scaleX);
        view.setRotation(normalizeAngle(view.getRotation() + transformInfo.rotation));
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The detector sees every event, even when translation is off, so pinch scaling and
        // rotation still work.
        this.scaleDetector.onTouchEvent(view, motionEvent);
        if (!this.translationEnabled) {
            return true;
        }
        int action = motionEvent.getAction();
        int pointerIndex;
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // lastX and lastY are not updated on moves: event coordinates are relative to the
                // view, which moves with the finger, so the delta from the down point stays the
                // drag amount.
                this.lastX = motionEvent.getX();
                this.lastY = motionEvent.getY();
                this.activePointerId = motionEvent.getPointerId(0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.activePointerId = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                pointerIndex = motionEvent.findPointerIndex(this.activePointerId);
                if (pointerIndex != -1) {
                    float x = motionEvent.getX(pointerIndex);
                    float y = motionEvent.getY(pointerIndex);
                    // While two fingers are scaling, single-pointer dragging is skipped so the two
                    // do not fight.
                    if (!this.scaleDetector.isInProgress()) {
                        clampTranslation(view, x - this.lastX, y - this.lastY);
                        break;
                    }
                    return true;
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // a pointer went up: if it was the active one, continue with the other
                pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                if (motionEvent.getPointerId(pointerIndex) == this.activePointerId) {
                    pointerIndex = pointerIndex == 0 ? 1 : 0;
                    this.lastX = motionEvent.getX(pointerIndex);
                    this.lastY = motionEvent.getY(pointerIndex);
                    this.activePointerId = motionEvent.getPointerId(pointerIndex);
                    break;
                }
                return true;
            default:
                return true;
        }
        return true;
    }
}
