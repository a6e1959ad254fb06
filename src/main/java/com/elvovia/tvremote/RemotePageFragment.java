/*
 * Shows a TV remote page whose two layouts, a navigation pad and a numpad, swap with slide and
 * fade animations. createView inflates the layout, keeps the two views and gives both page buttons
 * one shared PageSwitchClickListener. That listener builds animations with createSlideAnimation,
 * and PageAnimationListener sets visibility and mode as they run.
 */
package com.elvovia.tvremote;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import ir.control.remote.tv.R;

public class RemotePageFragment extends BaseFragment {

    /**
     * Starts on the navigation view; in the code shown, only PageAnimationListener changes it,
     * when a slide ends.
     */
    PageMode mode = PageMode.Navi;
    View navi, numpad;
    private View.OnClickListener clickListener = new PageSwitchClickListener(this);
    Animation.AnimationListener animationListener = new PageAnimationListener(this);

    /**
     * Builds one view's half of a switch. fromX and toX are fractions of the view's own width and
     * are used only when fadeIn is false. Then the view slides over 300 ms while alpha goes from 1
     * to 0 over 400 ms. With fadeIn true it only fades from 0 to 1 over 400 ms. Example: (0, -1,
     * false) moves the view one full width left as it fades.
     */
    AnimationSet createSlideAnimation(float fromX, float toX, boolean fadeIn) {
        AnimationSet set = new AnimationSet(true);

        if (!fadeIn) {
            // The vertical values are absolute zero, so the motion is horizontal only.
            Animation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f);
            translateAnimation.setDuration(300);
            translateAnimation.setInterpolator(new LinearInterpolator());
            set.addAnimation(translateAnimation);
        }

        Animation animation = new AlphaAnimation(fadeIn ? 0.0f : 1.0f, fadeIn ? 1.0f : 0.0f);
        animation.setDuration(400);
        set.addAnimation(animation);

        return set;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Defines the xml file for the fragment
        View view = inflater.inflate(R.layout.page_tv, container, false);

        initKeys(view);
        initExtraKeys(view);

        // These two views are filled in here and are used by both animation listeners.
        navi = view.findViewById(R.id.viewNavi);
        numpad = view.findViewById(R.id.viewNumpad);
        view.findViewById(R.id.btnPageLeft).setOnClickListener(clickListener);
        view.findViewById(R.id.btnPageRight).setOnClickListener(clickListener);

        return view;
    }
}
