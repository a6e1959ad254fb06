/*
 * Passes the chosen adapter position to app.selectRoom and reloads the room list; an empty
 * selection changes nothing.
 */
package com.elvovia.tvremote;

import android.view.View;
import android.widget.AdapterView;

class RoomSelectListener implements AdapterView.OnItemSelectedListener {

    final MainActivity activity;

    RoomSelectListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // The adapter position is passed through unchanged as the room index.
        activity.app.selectRoom(position);
        activity.refreshRooms();
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
