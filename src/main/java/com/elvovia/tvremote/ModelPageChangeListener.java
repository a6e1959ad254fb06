package com.elvovia.tvremote;

import android.support.v4.view.ViewPager;

/**
 * The model on the selected page becomes the one that the test keys send with and OK saves.
 */
class ModelPageChangeListener implements ViewPager.OnPageChangeListener {
    final SelectModelActivity activity;

    ModelPageChangeListener(SelectModelActivity selectModelActivity) {
        this.activity = selectModelActivity;
    }

    @Override
    public void onPageSelected(int position) {
        this.activity.currentRemote = this.activity.app.loadSession(this.activity.modelIds[position]);
        this.activity.app.remoteHelper.currentSession = this.activity.currentRemote;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
