// Small replacement for AnimatedRecyclerView (com.mlsdev.animatedrv, not served here): a
// RecyclerView whose items come in with a layout animation (fading in while sliding up, one after
// another) each time an adapter is set.
package com.mlsdev.animatedrv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

import androidx.recyclerview.widget.RecyclerView;

public class AnimatedRecyclerView extends RecyclerView {
    public AnimatedRecyclerView(Context context) {
        this(context, null);
    }

    public AnimatedRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        AnimationSet itemAnimation = new AnimationSet(true);
        itemAnimation.addAnimation(new AlphaAnimation(0f, 1f));
        itemAnimation.addAnimation(new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.3f, TranslateAnimation.RELATIVE_TO_SELF, 0f));
        itemAnimation.setDuration(400);
        setLayoutAnimation(new LayoutAnimationController(itemAnimation, 0.15f));
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        scheduleLayoutAnimation();
    }
}
