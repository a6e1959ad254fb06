/*
 * Starts an ACTION_VIEW intent for the URL stored in the facebook_url string resource and leaves
 * it to the system to choose which app opens it.
 */
package com.elvovia.tvremote;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ir.control.remote.tv.R;

/**
 * Set on btnFB by MainActivity.onCreate: opens the Facebook page.
 */
class FacebookClickListener implements View.OnClickListener {
    final MainActivity activity;

    FacebookClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.activity.getString(R.string.facebook_url))));
    }
}
