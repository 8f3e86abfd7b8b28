package me.samlss.broccoli;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;
import android.view.animation.Interpolator;

/**
 * Stand-in for the broccoli library (not served here): placeholder fill that pulses between two
 * colours (start to end and back, each way taking duration ms, paced by the interpolator) with
 * rounded corners of the given radius, while a Broccoli shows it.
 */
public class BroccoliGradientDrawable extends GradientDrawable {

    private final ValueAnimator animator;

    public BroccoliGradientDrawable(int startColor, int endColor, float radius, int duration, Interpolator interpolator) {
        setColor(startColor);
        setCornerRadius(radius);
        animator = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setColor((Integer) animation.getAnimatedValue());
            }
        });
    }

    void startAnimation() {
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    void stopAnimation() {
        animator.cancel();
    }
}
