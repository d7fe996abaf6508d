/*
 * Reports flings as swipes in one of four directions, and single taps, through empty hook methods
 * that a subclass overrides. onTouch hands every event to a GestureDetector whose
 * SwipeGestureListener sorts each fling by its dominant axis and calls the matching hook.
 */
package com.Syrator.PhotoArtStudio.component;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeTouchListener implements View.OnTouchListener {
    private final GestureDetector detector;

    private final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent motionEvent) {
            // GestureDetector only goes on to report flings and taps after onDown returns true.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
            try {
                float y = motionEvent2.getY() - motionEvent.getY();
                float x = motionEvent2.getX() - motionEvent.getX();
                // The larger displacement picks the axis; for example, dx = -150 and dy = 40 give
                // a horizontal swipe, and the negative dx makes it a left swipe.
                if (Math.abs(x) > Math.abs(y)) {
                    // Distance and velocity along that axis must both be above 100 (pixels and
                    // pixels per second) to count; otherwise no hook is called and false is
                    // returned.
                    if (!(Math.abs(x) > 100.0f) || !(Math.abs(velocityX) > 100.0f)) {
                        return false;
                    }
                    if (x > 0.0f) {
                        onSwipeRight();
                        return true;
                    }
                    onSwipeLeft();
                    return true;
                } else if (!(Math.abs(y) > 100.0f) || !(Math.abs(velocityY) > 100.0f)) {
                    return false;
                } else {
                    if (y > 0.0f) {
                        onSwipeDown();
                        return true;
                    }
                    onSwipeUp();
                    return true;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                return false;
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            onSingleTap();
            // The tap hook runs first; the superclass result is still returned.
            return super.onSingleTapUp(motionEvent);
        }
    }

    public SwipeTouchListener(Context context) {
        this.detector = new GestureDetector(context, new SwipeGestureListener());
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return this.detector.onTouchEvent(motionEvent);
    }

    /**
     * Each hook does nothing here; a subclass overrides only the ones it needs.
     */
    public void onSwipeRight() {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeUp() {
    }

    public void onSwipeDown() {
    }

    public void onSingleTap() {
    }
}
