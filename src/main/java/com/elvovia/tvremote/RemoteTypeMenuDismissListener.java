/*
 * Clears MainActivity.popupShowing whenever the remote type popup closes, so back presses stop
 * going to the popup.
 */
package com.elvovia.tvremote;

import android.widget.PopupWindow;

class RemoteTypeMenuDismissListener implements PopupWindow.OnDismissListener {
    final MainActivity activity;

    RemoteTypeMenuDismissListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onDismiss() {
        this.activity.popupShowing = false;
    }
}
