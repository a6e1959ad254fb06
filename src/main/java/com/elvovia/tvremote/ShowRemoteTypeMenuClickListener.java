/*
 * Forwards a tap on the remote type button to MainActivity.showRemoteTypeMenu, passing the tapped
 * button so the popup is anchored to it.
 */
package com.elvovia.tvremote;

import android.view.View;

class ShowRemoteTypeMenuClickListener implements View.OnClickListener {
    final MainActivity activity;

    ShowRemoteTypeMenuClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showRemoteTypeMenu(v);
    }
}
