// Small replacement for SpinKit's Sprite (com.github.ybq.android.spinkit, not served here): an
// animatable drawable driven by the ValueAnimator a subclass creates; start, stop and isRunning
// run that animator, and each frame redraws the drawable (subclasses draw it).
package com.github.ybq.android.spinkit.sprite;

import android.animation.ValueAnimator;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public abstract class Sprite extends Drawable implements Animatable, ValueAnimator.AnimatorUpdateListener {
    private ValueAnimator animator;

    public abstract ValueAnimator onCreateAnimation();

    @Override
    public void start() {
        if (animator == null) {
            animator = onCreateAnimation();
            if (animator == null) return;
            animator.addUpdateListener(this);
        }
        if (!animator.isStarted()) animator.start();
    }

    @Override
    public void stop() {
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.end();
            animator = null;
        }
    }

    @Override
    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        invalidateSelf();
    }
}
