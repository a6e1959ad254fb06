/*
 * Keeps its SelectModelActivity, and a tap runs saveSelectedModel with whatever model the activity
 * holds at that moment.
 */
package com.elvovia.tvremote;

import android.view.View;

/**
 * Set on btnModelSelected: saves the model shown.
 */
class ModelSelectedClickListener implements View.OnClickListener {
    final SelectModelActivity activity;

    ModelSelectedClickListener(SelectModelActivity selectModelActivity) {
        this.activity = selectModelActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.saveSelectedModel();
    }
}
