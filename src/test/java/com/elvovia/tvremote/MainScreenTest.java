/*
 * Robolectric tests of the main screen: the splash, rooms and devices, the option menu, the back
 * key, the remote type, what a restart restores, the LED broadcast and the page button. Option
 * buttons are reached by tag through clickTag, and the dialogs they open are answered by
 * AppDriver.answer. idle runs after each step, so posted work and animations are done before the
 * assertions.
 */
package com.elvovia.tvremote;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.priretec.remotelib.RemoteInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import ir.control.remote.tv.R;

import static com.elvovia.tvremote.AppDriver.addDevice;
import static com.elvovia.tvremote.AppDriver.answer;
import static com.elvovia.tvremote.AppDriver.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Returns the spinner's items as strings, in order, so a room or device list can be compared
     * whole.
     */
    static String[] items(Spinner spinner) {
        String[] items = new String[spinner.getCount()];
        for (int i = 0; i < items.length; i++) items[i] = (String) spinner.getItemAtPosition(i);
        return items;
    }

    /** Clicks the option button with the tag: in the option menu, else the options button. */
    static void clickTag(MainActivity main, int tag) {
        // When no view in the option menu carries the tag, the options button is clicked instead.
        View button = main.findViewById(R.id.optmenu).findViewWithTag(String.valueOf(tag));
        (button != null ? button : main.findViewById(R.id.btnOptions)).performClick();
        // Runs the main-thread work the click posted before the caller asserts.
        idle();
    }

    static void select(MainActivity main, int spinnerId, int position) {
        ((Spinner) main.findViewById(spinnerId)).setSelection(position);
        idle();
    }

    /**
     * A fresh start has one room, no devices in it, and the no-device view shown.
     */
    @Test
    public void launcherStartShowsMainScreenWithOneRoom() {
        MainActivity main = AppDriver.start();

        assertArrayEquals(new String[]{"Living room"}, items((Spinner) main.findViewById(R.id.spinnerRoom)));
        assertEquals(0, ((Spinner) main.findViewById(R.id.spinnerDev)).getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.viewNoDevice).getVisibility());
    }

    /**
     * The first splash animates its image and starts nothing until 1500 ms of looper time pass;
     * then it starts the main screen and finishes. A second splash, taken through setup, starts
     * the main screen without the looper being advanced.
     */
    @Test
    public void splashPlaysIntroForItsDelayThenGoesStraightOn() {
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).create().get();
        assertNotNull(first.findViewById(R.id.imgRemote).getAnimation());
        assertNull(shadowOf(first).peekNextStartedActivity());
        shadowOf(first.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());

        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    /**
     * Tag 6 with a name adds a room and selects it, with no devices. Tag 5 renames the selected
     * room and shows a toast, and tag 4 with OK deletes the selected room. Selecting the first
     * room brings back its device and brand label. Deleting that room leaves the renamed one, with
     * the no-device view shown and an empty brand label.
     */
    @Test
    public void roomsAreAddedRenamedSwitchedAndDeleted() {
        MainActivity main = AppDriver.start();
        addDevice(main, 1, "Lumora", 0);

        clickTag(main, 6);
        answer("Kitchen");
        Spinner rooms = (Spinner) main.findViewById(R.id.spinnerRoom);
        assertArrayEquals(new String[]{"Living room", "Kitchen"}, items(rooms));
        assertEquals(1, rooms.getSelectedItemPosition());
        assertEquals(0, ((Spinner) main.findViewById(R.id.spinnerDev)).getCount());

        clickTag(main, 5);
        answer("Den");
        assertEquals("Name changed", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new String[]{"Living room", "Den"}, items(rooms));

        select(main, R.id.spinnerRoom, 0);
        assertArrayEquals(new String[]{"TV - Lumora"}, items((Spinner) main.findViewById(R.id.spinnerDev)));
        assertEquals("LUMORA", ((TextView) main.findViewById(R.id.txtBrand)).getText().toString());

        clickTag(main, 4);
        answer(null);
        assertArrayEquals(new String[]{"Den"}, items(rooms));
        assertEquals(View.VISIBLE, main.findViewById(R.id.viewNoDevice).getVisibility());
        assertEquals("", ((TextView) main.findViewById(R.id.txtBrand)).getText().toString());
    }

    /**
     * Deleting the only room, even after a rename, leaves one room again under the default name.
     */
    @Test
    public void deletingTheLastRoomLeavesANewOne() {
        MainActivity main = AppDriver.start();
        main.app.renameRoom("Hall");

        clickTag(main, 4);
        answer(null);

        assertArrayEquals(new String[]{"Living room"}, items((Spinner) main.findViewById(R.id.spinnerRoom)));
    }

    /**
     * Adding a projector selects it at position 1 and shows the projector page, and selecting the
     * TV swaps in the remote page and its brand label. Tag 2 renames the selected device and tag 1
     * deletes it. After that the remaining projector is selected and its page shown.
     */
    @Test
    public void devicesAreRenamedSwitchedAndDeleted() {
        MainActivity main = AppDriver.start();
        addDevice(main, 1, "Lumora", 0);
        addDevice(main, 7, "Beamlux", 0);
        Spinner devices = (Spinner) main.findViewById(R.id.spinnerDev);
        assertEquals(1, devices.getSelectedItemPosition());
        assertTrue(main.remoteFragment instanceof ProjectorFragment);

        select(main, R.id.spinnerDev, 0);
        assertTrue(main.remoteFragment instanceof RemotePageFragment);
        assertEquals("LUMORA", ((TextView) main.findViewById(R.id.txtBrand)).getText().toString());

        clickTag(main, 2);
        answer("Big TV");
        assertEquals("Name changed", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new String[]{"Big TV", "Projector - Beamlux"}, items(devices));

        clickTag(main, 1);
        answer(null);
        assertArrayEquals(new String[]{"Projector - Beamlux"}, items(devices));
        assertEquals("BEAMLUX", ((TextView) main.findViewById(R.id.txtBrand)).getText().toString());
        assertTrue(main.remoteFragment instanceof ProjectorFragment);
    }

    /**
     * The third device added is selected, so deleting it at the end of the list selects the one
     * before it. With the first device selected, deleting it selects the next one, which then
     * moves up to position 0.
     */
    @Test
    public void deletingADeviceSelectsTheNextOrAtTheEndThePrevious() {
        MainActivity main = AppDriver.start();
        addDevice(main, 1, "Lumora", 0);
        addDevice(main, 1, "Sonaris", 0);
        addDevice(main, 7, "Beamlux", 0);

        clickTag(main, 1);
        answer(null);
        assertEquals("TV - Sonaris", main.app.getSelectedDevice().name);

        select(main, R.id.spinnerDev, 0);
        clickTag(main, 1);
        answer(null);
        assertEquals("TV - Sonaris", main.app.getSelectedDevice().name);
        assertEquals(0, ((Spinner) main.findViewById(R.id.spinnerDev)).getSelectedItemPosition());
    }

    /**
     * With no device, the device delete and edit buttons are disabled at alpha 0.4 while the room
     * buttons stay enabled. Calling onClick on the device buttons directly still opens no dialog.
     * Adding a device enables them at full alpha.
     */
    @Test
    public void aRoomWithoutDevicesDimsTheDeviceButtonsOnly() {
        MainActivity main = AppDriver.start();

        View deleteDevice = main.findViewById(R.id.btnOptDel1);
        assertEquals(0.4f, deleteDevice.getAlpha(), 0);
        assertFalse(deleteDevice.isEnabled());
        assertFalse(main.findViewById(R.id.btnOptEdit1).isEnabled());
        assertTrue(main.findViewById(R.id.btnOptDel0).isEnabled());
        assertTrue(main.findViewById(R.id.btnOptEdit0).isEnabled());

        main.onClick(deleteDevice);
        main.onClick(main.findViewById(R.id.btnOptEdit1));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        addDevice(main, 1, "Lumora", 0);
        assertTrue(deleteDevice.isEnabled());
        assertEquals(1f, deleteDevice.getAlpha(), 0);
    }

    /**
     * Tag 9 opens the menu with the selected room and device names. Tag 99 hides it, and the menu
     * is gone only after 400 ms of looper time. The menu key opens it again.
     */
    @Test
    public void optionsShowTheNamesAndHide() {
        MainActivity main = AppDriver.start();
        addDevice(main, 1, "Lumora", 0);
        View menu = main.findViewById(R.id.optmenu);

        clickTag(main, 9);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals("Living room", ((TextView) main.findViewById(R.id.txtRoomName)).getText().toString());
        assertEquals("TV - Lumora", ((TextView) main.findViewById(R.id.txtDevName)).getText().toString());

        clickTag(main, 99);
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.GONE, menu.getVisibility());

        main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertEquals(View.VISIBLE, menu.getVisibility());
    }

    /**
     * The back key first closes the remote type popup, then the menu, and then shows the exit
     * toast. After 3000 ms the next press does not exit, and a press straight after that finishes
     * the activity.
     */
    @Test
    public void backClosesThePopupThenTheMenuThenExitsOnASecondPressWithinThreeSeconds() {
        MainActivity main = AppDriver.start();
        clickTag(main, 9);
        main.findViewById(R.id.btnRemoType).performClick();
        assertTrue(main.remoteTypePopup.isShowing());

        main.onBackPressed();
        assertFalse(main.remoteTypePopup.isShowing());
        assertTrue(main.optionsVisible);
        main.onBackPressed();
        assertFalse(main.optionsVisible);

        main.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(3000));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * The remote type button starts at "Auto", with five choices and the check mark on the first.
     * Choosing the third sets the button label, the helper's remote type and the "selectedType"
     * preference to 2, and moves the check mark to it.
     */
    @Test
    public void aRemoteTypePickedIsShownSavedAndApplied() {
        MainActivity main = AppDriver.start();
        clickTag(main, 9);
        Button type = (Button) main.findViewById(R.id.btnRemoType);
        assertEquals("Auto", type.getText().toString());

        type.performClick();
        RemoteTypeAdapter adapter = main.remoteTypeAdapter;
        assertEquals(5, adapter.getCount());
        assertEquals(View.VISIBLE, adapter.getView(0, null, null).findViewById(R.id.icoSelected).getVisibility());
        main.remoteTypePopup.performItemClick(2);
        idle();

        assertEquals("Android 4.4.2", type.getText().toString());
        assertEquals(2, main.app.remoteHelper.remoteType);
        assertEquals(2, main.app.prefs().getInt("selectedType", 0));
        assertEquals(View.INVISIBLE, adapter.getView(0, null, null).findViewById(R.id.icoSelected).getVisibility());
        assertEquals(View.VISIBLE, adapter.getView(2, null, null).findViewById(R.id.icoSelected).getVisibility());
    }

    /**
     * Builds the main screen directly and adds a room with an AC device in it. It raises that
     * device's temperature from 24 to 25, adds the TV model on page 1, turns the switch on and
     * saves remote type 3.
     */
    @Test
    public void aRestartShowsTheSameRoomsDevicesSelectionTypeAndSwitch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        clickTag(main, 6);
        answer("Kitchen");
        addDevice(main, 9, "Coolwind", 0);
        View tempUp = main.findViewById(R.id.viewRemo).findViewWithTag("208");
        AppDriver.touch(tempUp, MotionEvent.ACTION_DOWN);
        AppDriver.touch(tempUp, MotionEvent.ACTION_UP);
        addDevice(main, 1, "Lumora", 1);
        clickTag(main, 9);
        ((Switch) main.findViewById(R.id.switch0)).setChecked(true);
        main.app.selectedType = 3;
        main.app.saveSelection();
        controller.pause().stop().destroy();

        // Clears the rooms, type, switch flag and selection held in memory and reruns
        // Globals.onCreate, so what the new screen shows has to come from what was saved.
        Globals app = main.app;
        app.rooms = new ArrayList<Room>();
        app.selectedType = 0;
        app.optionEnabled = false;
        app.selectedRoom = app.selectedDevice = 0;
        app.onCreate();
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();

        Spinner rooms = (Spinner) restarted.findViewById(R.id.spinnerRoom);
        assertArrayEquals(new String[]{"Living room", "Kitchen"}, items(rooms));
        assertEquals(1, rooms.getSelectedItemPosition());
        Spinner devices = (Spinner) restarted.findViewById(R.id.spinnerDev);
        assertArrayEquals(new String[]{"Air Con - Coolwind", "TV - Lumora"}, items(devices));
        assertEquals(1, devices.getSelectedItemPosition());
        assertTrue(restarted.remoteFragment instanceof RemotePageFragment);
        // Base code 0x21 shows that the model on page 1 was saved, not the first model of the
        // brand.
        assertEquals(0x21, app.getSession().getBaseCode());
        // The AC device keeps the 25 degrees from the single temperature-up touch.
        assertEquals(25, ((RemoteInfo) app.getSelectedRoom().devices.get(0)).session.profile.temperature);
        assertEquals(3, app.remoteHelper.remoteType);
        clickTag(restarted, 9);
        assertTrue(((Switch) restarted.findViewById(R.id.switch0)).isChecked());
        assertEquals("SAMSUNG Old", ((Button) restarted.findViewById(R.id.btnRemoType)).getText().toString());
    }

    /**
     * The broadcast's isshow extra shows the LED view when true and makes it invisible when false.
     * The second send reuses the same intent with the extra overwritten.
     */
    @Test
    public void theLedBroadcastShowsAndHidesTheLed() {
        MainActivity main = AppDriver.start();
        View led = main.findViewById(R.id.viewLed);

        Intent show = new Intent("android.intent.action.SUPERSK", Uri.parse("LED:1")).putExtra("isshow", true);
        main.sendBroadcast(show);
        idle();
        assertEquals(View.VISIBLE, led.getVisibility());

        main.sendBroadcast(show.putExtra("isshow", false));
        idle();
        assertEquals(View.INVISIBLE, led.getVisibility());
    }

    /**
     * The page button starts a view intent whose data is the page address string resource.
     */
    @Test
    public void theFacebookButtonOpensThePage() {
        MainActivity main = AppDriver.start();
        main.findViewById(R.id.btnFB).performClick();

        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(main.getString(R.string.facebook_url), page.getDataString());
    }
}
