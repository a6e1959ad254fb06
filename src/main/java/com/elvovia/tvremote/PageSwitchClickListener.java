/*
 * Starts the slide between the page's navi and numpad views when a page button is clicked. The
 * view's tag picks the slide direction and page.mode picks which view slides out while the other
 * fades in. The listener on navi's animation then hides the old view and flips mode.
 */
package com.elvovia.tvremote;

import android.view.View;
import android.view.animation.AnimationSet;

class PageSwitchClickListener implements View.OnClickListener{

    final RemotePageFragment page;

    PageSwitchClickListener(RemotePageFragment remotePageFragment) {
       page = remotePageFragment;
    }

    @Override
    public void onClick(View view) {

        AnimationSet outAnimation;
        AnimationSet inAnimation;

        // The tag is parsed as an integer, so a missing or non-numeric tag throws.
        if (Integer.parseInt(view.getTag().toString()) == 100000) {
            // In Navi mode navi slides from 0 to -1 of its width and fades out, while numpad fades
            // in. In Numpad mode the roles swap, and numpad gets the slide.
            if (page.mode == PageMode.Navi) {
                outAnimation = page.createSlideAnimation(0.0f, -1.0f, false);
                inAnimation = page.createSlideAnimation(1.0f, 0.0f, true);
            } else {
                inAnimation = page.createSlideAnimation(0.0f, -1.0f, false);
                outAnimation = page.createSlideAnimation(1.0f, 0.0f, true);
            }
        } else {
            // Any other tag moves the leaving view right, from 0 to 1, instead.
            if (page.mode == PageMode.Navi) {
                outAnimation = page.createSlideAnimation(0.0f, 1f, false);
                inAnimation = page.createSlideAnimation(-1.0f, 0.0f, true);
            } else {
                inAnimation = page.createSlideAnimation(0.0f, 1f, false);
                outAnimation = page.createSlideAnimation(-1.0f, 0.0f, true);
            }
        }

        // Only navi's animation carries the listener, so the end step runs once whichever view is
        // leaving.
        outAnimation.setAnimationListener(page.animationListener);

        page.navi.startAnimation(outAnimation);
        page.numpad.startAnimation(inAnimation);
    }
}
