/*
 * Forwards the selected adapter position to app.selectDevice and redraws the remote view for the
 * new choice.
 */
package com.elvovia.tvremote;

import android.view.View;
import android.widget.AdapterView;

class DeviceSelectListener implements AdapterView.OnItemSelectedListener {

    final MainActivity activity;

    DeviceSelectListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // The adapter position is passed through unchanged as the device index.
        activity.app.selectDevice(position);
        activity.refreshRemoteView();
    }

    /**
     * An empty selection leaves the app's chosen device unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
