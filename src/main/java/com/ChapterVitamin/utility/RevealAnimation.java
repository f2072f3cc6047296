/*
 * Runs a circular reveal on a view once it has been laid out, centred on the point passed in the
 * intent extras; when either extra is missing, the view is just made visible.
 */
package com.ChapterVitamin.utility;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;

/**
 * Circular reveal of a screen's root view from the point in the intent's EXTRA_CIRCULAR_REVEAL_X/Y
 * (the tapped row's centre). Without them the view shows as it is.
 */
public class RevealAnimation {
    private final View view;
    private final int revealX;
    private final int revealY;

    public RevealAnimation(View view, Intent intent, Activity activity) {
        this.view = view;
        revealX = intent.getIntExtra("EXTRA_CIRCULAR_REVEAL_X", 0);
        revealY = intent.getIntExtra("EXTRA_CIRCULAR_REVEAL_Y", 0);
        if (intent.hasExtra("EXTRA_CIRCULAR_REVEAL_X") && intent.hasExtra("EXTRA_CIRCULAR_REVEAL_Y")) {
            // Hidden first so the full view does not flash before the animation starts.
            view.setVisibility(View.INVISIBLE);
            // Waits for layout because width and height are still zero before it. The listener
            // removes itself so the reveal runs only once, since global layout fires repeatedly.
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    RevealAnimation.this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    revealActivity();
                }
            });
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void revealActivity() {
        // The radius is 1.1 times the larger side, so 1080 by 1920 gives 2112 pixels; the circle
        // grows from 0 over 400 ms.
        float finalRadius = (float) (Math.max(view.getWidth(), view.getHeight()) * 1.1);
        view.setVisibility(View.VISIBLE);
        ViewAnimationUtils.createCircularReveal(view, revealX, revealY, 0, finalRadius).setDuration(400).start();
    }
}
