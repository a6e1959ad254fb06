/*
 * Start screen: once the intro has been shown in this Globals instance, it hands straight over to
 * MainActivity and finishes. Otherwise it plays a staggered entrance of four images and posts
 * SplashDelayRunnable to run 1500 ms later. introShown is set right away, so a recreated splash
 * skips the animation.
 */
package com.elvovia.tvremote;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import ir.control.remote.tv.R;

public class SplashActivity extends Activity {

    /**
     * Slides the view from fromX, fromY pixels away back to its place while fading it in, both
     * over duration ms; the start offset is set on the whole set, so slide and fade begin together
     * after delay ms, and fill-after keeps the final state.
     */
    private void animateIn(View view, int delay, int duration, int fromX, int fromY) {
        AnimationSet animSet = new AnimationSet(true);

        TranslateAnimation trans = new TranslateAnimation(fromX, 0, fromY, 0);
        trans.setDuration(duration);
        trans.setFillAfter(true);
        animSet.addAnimation(trans);

        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setFillAfter(true);
        fadeIn.setDuration(duration);
        animSet.addAnimation(fadeIn);
        animSet.setFillAfter(true);

        animSet.setStartOffset(delay);

        view.startAnimation(animSet);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        if (this.getResources().getBoolean(R.bool.portrait_only)) this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Globals app = (Globals)this.getApplicationContext();

        if (app.introShown) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
        else {
            ImageView imgRemote = (ImageView)findViewById(R.id.imgRemote);
            ImageView imgSmart = (ImageView)findViewById(R.id.imgSmart);
            ImageView imgNav = (ImageView)findViewById(R.id.imgNav);
            ImageView imgRaon = (ImageView)findViewById(R.id.imgRaon);

            // imgSmart runs from 0 to 1000 ms, imgRemote and imgNav both end at 1500 ms (500 plus
            // 1000, and 700 plus 800), and imgRaon only fades, from 500 to 1000 ms; the 1500 ms
            // post matches the latest end.
            this.animateIn(imgSmart, 0, 1000, -200, 0);
            this.animateIn(imgRemote, 500, 1000, 200, 0);
            this.animateIn(imgNav, 700, 800, 0, 200);
            this.animateIn(imgRaon, 500, 500, 0, 0);

            new Handler().postDelayed(new SplashDelayRunnable(this), 1500);
            app.introShown = true;
        }
    }
}
