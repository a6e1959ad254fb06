/*
 * When run, sets MainActivity.backPending to false and does nothing else.
 */
package com.elvovia.tvremote;

class ResetFlagRunnable implements Runnable {

    final MainActivity activity;

    ResetFlagRunnable(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void run() {
        activity.backPending = false;
    }
}
