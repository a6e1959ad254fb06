/*
 * Broadcast receiver that MainActivity registers on resume and unregisters on pause; each
 * broadcast shows or hides the viewLed indicator according to its "isshow" extra.
 */
package com.elvovia.tvremote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import ir.control.remote.tv.R;

class LedStatusReceiver extends BroadcastReceiver {
    final MainActivity activity;

    LedStatusReceiver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent must carry extras, since getExtras() is dereferenced directly; a missing
        // "isshow" key reads as false and hides the indicator.
        boolean isShown = intent.getExtras().getBoolean("isshow");
        View led = this.activity.findViewById(R.id.viewLed);

        // INVISIBLE rather than GONE keeps the indicator's space in the layout.
        if (isShown) led.setVisibility(View.VISIBLE);
        else led.setVisibility(View.INVISIBLE);
    }
}
