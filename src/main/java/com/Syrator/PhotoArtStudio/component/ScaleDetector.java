package com.Syrator.PhotoArtStudio.component;

import android.view.MotionEvent;
import android.view.View;

/**
 * Detects a two-finger pinch from the pointer positions of the events it is fed, in the
 * coordinates the events carry. The first two fingers down make the pinch; when one of them
 * lifts the pinch ends, and starts again with the next two fingers if there are any.
 */
public class ScaleDetector {
    private final ScaleListener listener;
    private boolean inProgress;
    private int firstPointerId;
    private int secondPointerId;
    private float focusX;
    private float focusY;
    private float currentSpan;
    /**
     * The span of the last event onScale accepted, or of the start of the pinch.
     */
    private float previousSpan;
    private final RotationVector spanVector = new RotationVector();

    /**
     * Subclasses override the hooks they need. By default both return true.
     */
    public static class ScaleListener {

        /**
         * Called when two fingers are down. Returning false ignores this pinch.
         */
        public boolean onScaleBegin(View view, ScaleDetector detector) {
            return true;
        }

        /**
         * Called on each move during the pinch. Returning true makes this event the reference for
         * the next getScaleFactor. Returning false keeps the old reference, so the factor keeps
         * growing from the last accepted event (from the start of the pinch if none was
         * accepted).
         */
        public boolean onScale(View view, ScaleDetector detector) {
            return true;
        }
    }

    public ScaleDetector(ScaleListener listener) {
        this.listener = listener;
    }

    public void onTouchEvent(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (!this.inProgress) {
                    begin(view, event, -1);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int liftedId = event.getPointerId(event.getActionIndex());
                if (this.inProgress && (liftedId == this.firstPointerId || liftedId == this.secondPointerId)) {
                    this.inProgress = false;
                    begin(view, event, event.getActionIndex());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.inProgress && measure(event)) {
                    if (this.listener.onScale(view, this)) {
                        this.previousSpan = this.currentSpan;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.inProgress = false;
                break;
        }
    }

    // Starts a pinch with the first two pointers other than skipIndex, if there are two.
    private void begin(View view, MotionEvent event, int skipIndex) {
        int first = -1;
        int second = -1;
        for (int i = 0; i < event.getPointerCount() && second == -1; i++) {
            if (i == skipIndex) {
                continue;
            }
            if (first == -1) {
                first = i;
            } else {
                second = i;
            }
        }
        if (second == -1) {
            return;
        }
        this.firstPointerId = event.getPointerId(first);
        this.secondPointerId = event.getPointerId(second);
        measure(event);
        this.previousSpan = this.currentSpan;
        this.inProgress = this.listener.onScaleBegin(view, this);
    }

    // Reads focus, span and span vector from the two tracked pointers. False if one is missing.
    private boolean measure(MotionEvent event) {
        int first = event.findPointerIndex(this.firstPointerId);
        int second = event.findPointerIndex(this.secondPointerId);
        if (first == -1 || second == -1) {
            return false;
        }
        float x1 = event.getX(first);
        float y1 = event.getY(first);
        float x2 = event.getX(second);
        float y2 = event.getY(second);
        this.focusX = (x1 + x2) / 2.0f;
        this.focusY = (y1 + y2) / 2.0f;
        this.spanVector.x = x2 - x1;
        this.spanVector.y = y2 - y1;
        this.currentSpan = (float) Math.hypot(this.spanVector.x, this.spanVector.y);
        return true;
    }

    public boolean isInProgress() {
        return this.inProgress;
    }

    public float getFocusX() {
        return this.focusX;
    }

    public float getFocusY() {
        return this.focusY;
    }

    /**
     * Current span divided by the span of the last event onScale accepted (see
     * ScaleListener.onScale). 1 if the fingers started at the same point.
     */
    public float getScaleFactor() {
        return this.previousSpan > 0.0f ? this.currentSpan / this.previousSpan : 1.0f;
    }

    /**
     * The vector from the first finger to the second. The same object is reused for every event.
     */
    public RotationVector getSpanVector() {
        return this.spanVector;
    }
}
