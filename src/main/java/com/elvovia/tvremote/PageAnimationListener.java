/*
 * Completes a switch between a RemotePageFragment's navi and numpad views. At the start it makes
 * the hidden view visible; at the end it hides the view that was showing and flips page.mode.
 * PageSwitchClickListener attaches it only to navi's animation, so it runs once per switch.
 */
package com.elvovia.tvremote;

import android.view.View;
import android.view.animation.Animation;

class PageAnimationListener implements Animation.AnimationListener {

    final RemotePageFragment page;

    PageAnimationListener(RemotePageFragment remotePageFragment) {
        page = remotePageFragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // mode still names the view that was showing, because it flips only here; Navi hides navi
        // and becomes Numpad.
        if (page.mode == PageMode.Navi) {
            page.navi.setVisibility(View.GONE);
            page.mode = PageMode.Numpad;
        } else {
            page.numpad.setVisibility(View.GONE);
            page.mode = PageMode.Navi;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The incoming view is shown before it animates, so both views are on screen during the
        // slide.
        if (page.mode == PageMode.Navi)
            page.numpad.setVisibility(View.VISIBLE);
        else
            page.navi.setVisibility(View.VISIBLE);
    }
}
