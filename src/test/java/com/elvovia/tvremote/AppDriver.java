package com.elvovia.tvremote;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.priretec.remotelib.Signal;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import ir.control.remote.tv.R;

import static org.robolectric.Shadows.shadowOf;

/** Drives the app as a user does, from the launcher's start on. */
class AppDriver {

    /** The main screen as the launcher's start opens it, with nothing sent yet. */
    static MainActivity start() {
        ShadowConsumerIrManager.sent.clear();
        return (MainActivity) StartApp.launch();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Runs what the main thread has due within the next frames. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Add device, the category, the brand named, the model on page modelPage; OK; the results go back. */
    static void addDevice(MainActivity main, int category, String brandName, int modelPage) {
        main.findViewById(R.id.btnOptAdd1).performClick();
        ShadowActivity.IntentForResult toAdd = shadowOf(main).getNextStartedActivityForResult();
        AddDeviceActivity add = open(AddDeviceActivity.class, toAdd.intent);
        add.getListView().performItemClick(null, category - 1, 0);
        Intent toBrands = shadowOf(add).getNextStartedActivityForResult().intent;

        SelectBrandActivity brands = open(SelectBrandActivity.class, toBrands);
        ListView list = brands.brandList;
        for (int i = 0; i < list.getCount(); i++) {
            if (((Signal) list.getItemAtPosition(i)).name.equals(brandName)) list.performItemClick(null, i, 0);
        }
        Intent toModels = shadowOf(brands).getNextStartedActivityForResult().intent;

        SelectModelActivity models = open(SelectModelActivity.class, toModels);
        if (!models.isFinishing()) {
            models.modelPager.setCurrentItem(modelPage);
            models.findViewById(R.id.btnModelSelected).performClick();
        }
        shadowOf(brands).receiveResult(toModels, shadowOf(models).getResultCode(), null);
        shadowOf(add).receiveResult(toBrands, shadowOf(brands).getResultCode(), null);
        shadowOf(main).receiveResult(toAdd.intent, shadowOf(add).getResultCode(), null);
        idle();
    }

    /** Types text into the dialog shown, if it has a field, and presses OK. */
    static void answer(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (text != null) ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void touch(View key, int action) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0);
        key.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Presses and releases the key, and returns what it sent, or null when nothing came within 500 ms. */
    static int[] tap(View key) throws InterruptedException {
        int before = ShadowConsumerIrManager.sent.size();
        touch(key, MotionEvent.ACTION_DOWN);
        touch(key, MotionEvent.ACTION_UP);
        for (int i = 0; i < 50 && ShadowConsumerIrManager.sent.size() == before; i++) Thread.sleep(10);
        Thread.sleep(150);
        return ShadowConsumerIrManager.sent.size() == before ? null : ShadowConsumerIrManager.sent.get(before);
    }

    /**
     * The bytes of a pulse-distance frame in microseconds, least significant bit first: sent[0]
     * is the frequency, then header mark and space, then a mark and a space per bit, a long space
     * being 1.
     */
    static int[] bytes(int[] sent, int count) {
        int[] bytes = new int[count];
        for (int bit = 0; bit < count * 8; bit++) {
            if (sent[4 + 2 * bit] > 1000) bytes[bit / 8] |= 1 << (bit % 8);
        }
        return bytes;
    }
}
