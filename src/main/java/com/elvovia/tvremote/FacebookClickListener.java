package com.elvovia.tvremote;

import android.view.View;

/**
 * Set on btnFB by MainActivity.onCreate.
 */
class FacebookClickListener implements View.OnClickListener {
    final MainActivity activity;

    FacebookClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
    }
}
