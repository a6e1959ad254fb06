/*
 * Deletes a room when confirmed: ignores the entered text, calls app.removeRoom, reloads the room
 * list and hides the options.
 */
package com.elvovia.tvremote;

class DeleteRoomCallback implements TextInputCallback{

    final MainActivity activity;

    DeleteRoomCallback(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onInput(String text) {
        activity.app.removeRoom();
        activity.refreshRooms();
        activity.setOptionsShown(false);
    }
}
