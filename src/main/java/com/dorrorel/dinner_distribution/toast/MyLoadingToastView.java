/*
 * Draws a loading indicator of six dots that grow and shrink in a staggered wave, repeating for as
 * long as the animations keep running. Every constructor inflates the layout and then starts a
 * grow animation on each dot, with a start delay that rises with the dot's position. When a dot
 * finishes growing it starts its own shrink animation. When the sixth dot finishes shrinking, all
 * six grow animations start again, which closes the loop.
 */
package com.dorrorel.dinner_distribution.toast;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.dorrorel.dinner_distribution.R;

/**
 * <p>Description:等待动画，小圆圈逐个出现</p>
 */

public class MyLoadingToastView extends RelativeLayout {

    /**
     * Order matters: a dot's position in this array sets its start delay, and the last entry must
     * be the dot whose shrink end restarts the cycle.
     */
    private static int[] waitingViewIds = new int[]{
            R.id.waitingView1,
            R.id.waitingView2,
            R.id.waitingView3,
            R.id.waitingView4,
            R.id.waitingView5,
            R.id.waitingView6
    };

    public MyLoadingToastView(Context context) {
        super(context);
        init(context);
    }


    public void animateDotIn(final View view, final int index) {
        // Only the height changes, from 40% up to full size, pivoting on the dot's center; the
        // width scale stays at 1.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1, 0.4f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
        scaleAnimation.setInterpolator(accelerateInterpolator);
        view.setAnimation(scaleAnimation);
        // stagger each dot's start by its position
        scaleAnimation.setStartOffset((long) (((index + 1) / 4.0 * 1000) / 2.0));
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The shrink is chained directly after the grow, so each dot spends 500 ms growing
                // and then 500 ms shrinking.
                animateDotOut(view, index);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        scaleAnimation.startNow();
    }

    private static final int DOT_COUNT = 2;

    private void init(Context context) {
        View.inflate(context, R.layout.toast_loading_view_layout, this);
        // The bound 6 must match the length of waitingViewIds.
        for (int i = 0; i < 6; i++) {
            View view = this.findViewById(waitingViewIds[i]);
            animateDotIn(view, i);
        }
    }

    public MyLoadingToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void animateDotOut(final View view, final int index) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1, 1, 0.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
        scaleAnimation.setInterpolator(decelerateInterpolator);
        view.setAnimation(scaleAnimation);
        // Keeps the dot at 40% height after shrinking, until the next grow animation replaces it.
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // restart the whole sequence once the last dot has shrunk
                if (view == findViewById(R.id.waitingView6)) {
                    // The sixth dot starts last and all durations are equal, so its shrink ends
                    // after every other dot's; restarting here begins a new wave only once the
                    // whole wave has finished.
                    for (int i = 0; i < 6; i++) {
                        View view = findViewById(waitingViewIds[i]);
                        animateDotIn(view, i);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        scaleAnimation.startNow();
    }


    public MyLoadingToastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


}
