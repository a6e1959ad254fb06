/*
 * Deletes a device when confirmed: ignores the entered text, calls app.removeDevice, refreshes the
 * device list and remote view, then hides the options.
 */
package com.elvovia.tvremote;

class DeleteDeviceCallback implements TextInputCallback {

    final MainActivity activity;
    DeleteDeviceCallback(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onInput(String text) {
        // The device list is refreshed before the remote view so the view is redrawn after the
        // removal.
        activity.app.removeDevice();
        activity.refreshDevices();
        activity.refreshRemoteView();
        activity.setOptionsShown(false);
    }
}
