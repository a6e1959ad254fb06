/*
 * Applies a pick from the remote type popup: the position becomes Globals.selectedType, which is
 * applied and saved, and then the button label and the adapter's check mark follow and the popup
 * closes.
 */
package com.elvovia.tvremote;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import ir.control.remote.tv.R;

class RemoteTypeItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    RemoteTypeItemClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.app.selectedType = position;
        this.activity.app.applyRemoteType();
        this.activity.app.saveSelection();

        Button btnRemoType = (Button) this.activity.findViewById(R.id.btnRemoType);
        btnRemoType.setText(this.activity.remoteTypeNames[this.activity.app.selectedType]);

        this.activity.remoteTypeAdapter.selectedIndex = position;
        // Dismissing fires RemoteTypeMenuDismissListener, which clears popupShowing.
        this.activity.remoteTypePopup.dismiss();
    }
}
