package com.elvovia.tvremote;

import android.app.Activity;

/**
 * The device spinner's adapter: RoomSpinnerAdapter's rows for device names. MainActivity
 * replaces deviceNames and then calls notifyDataSetChanged, which hands them on.
 */
class DeviceSpinnerAdapter extends RoomSpinnerAdapter {
    public String[] deviceNames;

    public DeviceSpinnerAdapter(Activity activity, String[] strArr) {
        super(activity, strArr);
        this.deviceNames = strArr;
    }

    @Override
    public void notifyDataSetChanged() {
        this.roomNames = this.deviceNames;
        super.notifyDataSetChanged();
    }
}
