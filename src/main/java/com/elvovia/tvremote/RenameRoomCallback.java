/*
 * Renames the room to the entered text through app.renameRoom, reloads the room list, hides the
 * options and shows a short name-changed toast.
 */
package com.elvovia.tvremote;

import android.widget.Toast;

import ir.control.remote.tv.R;

class RenameRoomCallback implements TextInputCallback{

    final MainActivity activity;

    RenameRoomCallback(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onInput(String text) {
        activity.app.renameRoom(text);
        activity.refreshRooms();
        activity.setOptionsShown(false);
        // The toast is shown after the list reload, so the new name is already visible when it
        // appears.
        Toast.makeText(activity, R.string.name_changed, Toast.LENGTH_SHORT).show();
    }
}
