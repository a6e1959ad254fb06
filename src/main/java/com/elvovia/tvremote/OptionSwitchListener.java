/*
 * Copies a switch's checked state into app.optionEnabled and saves the settings at once, so every
 * toggle is stored.
 */
package com.elvovia.tvremote;

import android.widget.CompoundButton;

class OptionSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final MainActivity activity;

    OptionSwitchListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.app.optionEnabled = isChecked;
        // Saving comes after the assignment so the stored value is the new state.
        activity.app.saveSettings();
    }
}
