/*
 * Renames the device to the entered text through app.renameDevice, refreshes the device list,
 * hides the options and shows a short name-changed toast.
 */
package com.elvovia.tvremote;

import android.widget.Toast;

import ir.control.remote.tv.R;

class RenameDeviceCallback implements TextInputCallback {

    final MainActivity activity;

    RenameDeviceCallback(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onInput(String text) {
        activity.app.renameDevice(text);
        activity.refreshDevices();
        activity.setOptionsShown(false);
        // The toast is shown after the list refresh, so the new name is already visible when it
        // appears.
        Toast.makeText(activity, R.string.name_changed, Toast.LENGTH_SHORT).show();
    }
}
