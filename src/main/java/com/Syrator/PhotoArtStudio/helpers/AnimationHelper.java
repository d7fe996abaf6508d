package com.Syrator.PhotoArtStudio.helpers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.OvershootInterpolator;

/**
 * Short view animations. Each one reports its view to the callback, when one is given, once it has
 * ended. isAnimating is set while a pulse plays, so that screens can drop taps in the meantime.
 */
public class AnimationHelper {

    private static AnimationHelper instance;
    private final long duration = 300;
    public boolean isAnimating;

    private AnimationHelper() {
    }

    public static AnimationHelper getInstance() {
        if (instance == null) {
            instance = new AnimationHelper();
        }

        return instance;
    }

    private void play(final View view, ViewPropertyAnimator animator, final boolean gate, final ResultCallback callback) {
        animator.setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (gate)
                    isAnimating = false;
                if (callback != null)
                    callback.onResult(view);
            }
        }).start();
    }

    /**
     * Shrinks the view a little and brings it back; the callback runs after it is back to size.
     */
    public void playPulse(final View view, final ResultCallback callback) {
        isAnimating = true;
        view.animate().setListener(null).scaleX(0.85f).scaleY(0.85f).setDuration(duration / 2).withEndAction(new Runnable() {
            @Override
            public void run() {
                play(view, view.animate().scaleX(1f).scaleY(1f), true, callback);
            }
        }).start();
    }

    /**
     * Shows the view and moves it up from below its place, overshooting a little.
     */
    public void playBounceInUp(View view, ResultCallback callback) {
        view.setVisibility(View.VISIBLE);
        view.setTranslationY(view.getHeight());
        play(view, view.animate().translationY(0).setInterpolator(new OvershootInterpolator()), false, callback);
    }

    /**
     * Moves the view down by its own height and hides it.
     */
    public void playSlideOutDown(final View view, final ResultCallback callback) {
        play(view, view.animate().translationY(view.getHeight()), false, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                view.setVisibility(View.INVISIBLE);
                if (callback != null)
                    callback.onResult(result);
            }
        });
    }

    /**
     * Moves the view out to the right by its own width, then puts it back in place.
     */
    public void playSlideOutRight(final View view, final ResultCallback callback) {
        view.setTranslationX(0);
        play(view, view.animate().translationX(view.getWidth()), false, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                view.setTranslationX(0);
                if (callback != null)
                    callback.onResult(result);
            }
        });
    }

    /**
     * Slides the view down out of sight.
     */
    public void playSlideDown(View view, ResultCallback callback) {
        play(view, view.animate().translationY(view.getHeight()), false, callback);
    }

    /**
     * Slides the view up out of sight.
     */
    public void playSlideUp(View view, ResultCallback callback) {
        play(view, view.animate().translationY(-view.getHeight()), false, callback);
    }
}
