/*
 * Takes a view out of the layout once its animation has finished; the start and repeat events are
 * ignored.
 */
package com.elvovia.tvremote;

import android.view.View;
import android.view.animation.Animation;

class HideOnAnimationEndListener implements Animation.AnimationListener {

    final MainActivity activity;
    final View view;

    HideOnAnimationEndListener(MainActivity mainActivity, View view) {
        activity = mainActivity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The animation is detached first, then GONE hides the view and frees the space it took.
        view.clearAnimation();
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
