/*
 * Handles text entered for a new room by passing it to app.addRoom, then reloads the room list and
 * hides the options.
 */
package com.elvovia.tvremote;

class AddRoomCallback implements TextInputCallback {

    final MainActivity activity;

    AddRoomCallback(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onInput(String text) {
        activity.app.addRoom(text);
        activity.refreshRooms();
        activity.setOptionsShown(false);
    }
}
