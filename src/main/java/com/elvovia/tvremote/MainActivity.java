/*
 * Main screen of the remote: two spinners pick a room and a device held by the Globals application
 * object, and the matching remote fragment is swapped into viewRemo. An options overlay, toggled
 * by tagged buttons or the menu key, offers adding, renaming and deleting rooms and devices
 * through TextInputDialog callbacks, plus a popup to choose the remote type. After any change,
 * refreshRooms cascades to refreshDevices and refreshRemoteView so the spinners, buttons and
 * fragment match Globals. The LED receiver is registered on each resume and unregistered on each
 * pause, when Globals is also persisted.
 */
package com.elvovia.tvremote;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListPopupWindow;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.priretec.remotelib.RemoteInfo;

import ir.control.remote.tv.R;

import takeru.apputils.AdConfig;
import takeru.apputils.B;

/**
 * Acts as the click handler for every tagged button that bindClickListeners finds; onTouch gives
 * press feedback by dimming a view.
 */
public class MainActivity extends android.support.v4.app.FragmentActivity implements View.OnClickListener, View.OnTouchListener {

    Globals app;
    BroadcastReceiver ledReceiver;

    /**
     * Fragment currently placed in viewRemo, or null before any device has been shown;
     * refreshRemoteView removes it when no device is selected.
     */
    Fragment remoteFragment = null;
    RoomSpinnerAdapter roomAdapter;
    DeviceSpinnerAdapter deviceAdapter;
    RemoteTypeAdapter remoteTypeAdapter;
    TextView brandText;
    /**
     * setOptionsVisible compares against this flag, so a request for the state already shown does
     * nothing.
     */
    boolean optionsVisible;
    /**
     * Set by the first back press on the plain main screen; a second press while it is still set
     * exits, and onResume clears it.
     */
    boolean backPending = false;
    /**
     * Indexed by app.selectedType, so the order of these labels must match the type numbers stored
     * in Globals.
     */
    String[] remoteTypeNames;
    ListPopupWindow remoteTypePopup;
    /**
     * True from showRemoteTypeMenu until the popup's dismiss listener clears it; onBackPressed
     * checks it before anything else.
     */
    boolean popupShowing;


    /**
     * The adapter is built once, on first use, with the selection at that moment; later picks
     * update its selectedIndex through RemoteTypeItemClickListener. Each call creates a new
     * ListPopupWindow anchored to the tapped view.
     */
    void showRemoteTypeMenu(View parent) {
        if (remoteTypeAdapter == null)
            remoteTypeAdapter = new RemoteTypeAdapter(this, this, this.app.selectedType, this.remoteTypeNames);

        remoteTypePopup = new ListPopupWindow(this);
        remoteTypePopup.setAnchorView(parent);
        remoteTypePopup.setAdapter(remoteTypeAdapter);
        remoteTypePopup.setOnItemClickListener(new RemoteTypeItemClickListener(this));
        remoteTypePopup.setOnDismissListener(new RemoteTypeMenuDismissListener(this));
        remoteTypePopup.show();
        this.popupShowing = true;
    }


    /**
     * Slides the view horizontally from distance to targetPos over 200 ms while fading it in over
     * 300 ms, both starting after delay ms; fill-after keeps the final position and full opacity.
     * For example, (-100, 0, 100) starts the view 100 px left of its place and begins 100 ms late.
     */
    private void slideFadeIn(View view, float distance, float targetPos, int delay) {
        view.clearAnimation();

        AnimationSet animSet = new AnimationSet(true);

        TranslateAnimation translate = new TranslateAnimation(distance, targetPos, 0, 0);
        translate.setDuration(200);
        translate.setFillAfter(true);
        translate.setStartOffset(delay);
        animSet.addAnimation(translate);

        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setFillAfter(true);
        fadeIn.setDuration(300);
        fadeIn.setStartOffset(delay);
        animSet.addAnimation(fadeIn);
        animSet.setFillAfter(true);

        view.startAnimation(animSet);
    }


    /**
     * Showing fills the overlay's labels, remote type button and switch from Globals before fading
     * it in, then staggers the six buttons: room buttons slide in from the left and device buttons
     * from the right, each side at 0, 100 and 200 ms. Hiding with quick set removes the overlay at
     * once; otherwise a fade-out runs with a HideOnAnimationEndListener given optMenu.
     */
    private void setOptionsVisible(boolean show, boolean quick) {
        if (show != this.optionsVisible) {
            this.optionsVisible = show;

            View optMenu = findViewById(R.id.optmenu);
            optMenu.clearAnimation();

            View delRoom = findViewById(R.id.btnOptDel0);
            View delDev = findViewById(R.id.btnOptDel1);
            View editRoom = findViewById(R.id.btnOptEdit0);
            View editDev = findViewById(R.id.btnOptEdit1);
            View addRoom = findViewById(R.id.btnOptAdd0);
            View addDev = findViewById(R.id.btnOptAdd1);

            if (show) {
                TextView lblRoom = (TextView)findViewById(R.id.txtRoomName);
                lblRoom.setText(this.app.getSelectedRoom().name);

                TextView lblDevice = (TextView)findViewById(R.id.txtDevName);
                RemoteInfo dev = this.app.getSelectedDevice();
                // With no device selected the device label is blank rather than showing a stale
                // name.
                if (dev == null) lblDevice.setText("");
                else lblDevice.setText(dev.name);

                Button btnRemoteType = (Button)findViewById(R.id.btnRemoType);
                // selectedType must be a valid index into remoteTypeNames, 0 to 4.
                btnRemoteType.setText(this.remoteTypeNames[this.app.selectedType]);

                Switch opt0 = (Switch)findViewById(R.id.switch0);
                opt0.setChecked(this.app.optionEnabled);

                optMenu.setVisibility(View.VISIBLE);
                optMenu.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fadein));

                this.slideFadeIn(delRoom, -100, 0, 0);
                this.slideFadeIn(editRoom, -100, 0, 100);
                this.slideFadeIn(addRoom, -100, 0, 200);
                this.slideFadeIn(delDev, 100, 0, 0);
                this.slideFadeIn(editDev, 100, 0, 100);
                this.slideFadeIn(addDev, 100, 0, 200);
            } else {
                if (quick) {
                    optMenu.clearAnimation();
                    optMenu.setVisibility(View.GONE);
                }
                else {
                    Animation fadeoutAnim = AnimationUtils.loadAnimation(this, R.anim.fadeout);
                    fadeoutAnim.setAnimationListener(new HideOnAnimationEndListener(this, optMenu));
                    optMenu.startAnimation(fadeoutAnim);
                }
            }
        }
    }


    /**
     * Walks the view tree depth first and makes this activity the click handler of every Button or
     * ImageButton that has a tag; untagged buttons are skipped. Every other child is recursed
     * into, and when that child is not a ViewGroup the cast in the recursive call throws, its own
     * catch returns, and the parent's loop carries on.
     */
    private void bindClickListeners(View parent) {
        try {
            for (int i = 0; i < ((ViewGroup)parent).getChildCount(); i++) {
                View view = ((ViewGroup)parent).getChildAt(i);
                if (view instanceof ImageButton || view instanceof Button) {
                    if (view.getTag() != null) view.setOnClickListener(this);
                }
                else this.bindClickListeners(view);
            }
        }
        catch (Exception error) { }
    }


    /**
     * Always takes the animated path; only onResume asks for the quick hide.
     */
    void setOptionsShown(boolean show) {
        this.setOptionsVisible(show, false);
    }


    /**
     * A new LedStatusReceiver is created on every call and onPause unregisters whichever one is
     * current, so calls must alternate with onPause. The filter matches the action together with
     * the data scheme "LED", so a broadcast needs intent data with that scheme to arrive.
     */
    private void registerLedReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.SUPERSK");
        filter.addDataScheme("LED");

        this.ledReceiver = new LedStatusReceiver(this);
        this.registerReceiver(this.ledReceiver, filter);
    }


    /**
     * Pushes the current room names into the adapter, then reselects the stored room only when its
     * index is in range; with 2 rooms, an index of 2 is skipped. It then refreshes devices and the
     * remote view, so one call brings the whole screen up to date.
     */
    final void refreshRooms() {
        String[] rooms = this.app.getRoomNames();
        this.roomAdapter.roomNames = rooms;
        this.roomAdapter.notifyDataSetChanged();

        Spinner s = (Spinner)findViewById(R.id.spinnerRoom);
        if (this.app.getSelectedRoomIndex() < rooms.length) s.setSelection(this.app.getSelectedRoomIndex());

        this.refreshDevices();
        this.refreshRemoteView();
    }


    /**
     * With a null or empty list, the delete and edit device buttons are dimmed to 40 percent and
     * disabled and the spinner selection is left alone; otherwise they are restored and the stored
     * device index is selected.
     */
    final void refreshDevices() {
        String[] devices = this.app.getDeviceNames();
        this.deviceAdapter.deviceNames = devices;
        this.deviceAdapter.notifyDataSetChanged();

        View delDev = findViewById(R.id.btnOptDel1);
        View editDev = findViewById(R.id.btnOptEdit1);

        if (devices == null || devices.length == 0) {
            delDev.setAlpha(0.4f);
            editDev.setAlpha(0.4f);
            delDev.setEnabled(false);
            editDev.setEnabled(false);
        }
        else {
            delDev.setAlpha(1.0f);
            editDev.setAlpha(1.0f);
            delDev.setEnabled(true);
            editDev.setEnabled(true);
            Spinner s = (Spinner)findViewById(R.id.spinnerDev);
            s.setSelection(this.app.getSelectedDeviceIndex());
        }
    }


    /**
     * Chooses the fragment by the device's version: 1 or 2 give RemotePageFragment, 9
     * AirconFragment, 8 CameraFragment, 7 ProjectorFragment, and any other value AudioFragment. A
     * new fragment is built on every call and replaces whatever is in viewRemo. With no device,
     * the placeholder view is shown, the brand label is cleared and any existing fragment is
     * removed.
     */
    final void refreshRemoteView() {
        RemoteInfo rc = this.app.getSelectedDevice();
        View noDeviceView = findViewById(R.id.viewNoDevice);

        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (rc == null) {
            noDeviceView.setVisibility(View.VISIBLE);
            this.brandText.setText("");
            if (this.remoteFragment != null) {
                transaction.remove(this.remoteFragment);
                transaction.commit();
            }
        }
        else {
            noDeviceView.setVisibility(View.GONE);

            remoteFragment = (rc.version == 1 || rc.version == 2 )? new RemotePageFragment() :
                    (rc.version == 9)? new AirconFragment() :
                    (rc.version == 8)? new CameraFragment() :
                    (rc.version == 7)? new ProjectorFragment() :
                    new AudioFragment();

            if (remoteFragment != null) {
                // The helper's currentSession is switched to the selected device's session before
                // the fragment is committed.
                this.app.remoteHelper.currentSession = this.app.getSession();
                transaction.replace(R.id.viewRemo, remoteFragment);
                transaction.setTransition(android.support.v4.app.FragmentTransaction.TRANSIT_ENTER_MASK);
                transaction.commit();

                this.brandText.setText(this.app.getSelectedDevice().protocol.profile);
            }
        }
    }


    /**
     * Does nothing when no device is selected; the dialog gets false and no initial text, whereas
     * the rename and add dialogs pass true and a starting value.
     */
    private void showDeleteDeviceDialog() {
        if (this.app.getSelectedDevice() != null) {
            TextInputDialog d = new TextInputDialog(this, R.string.delete_device, false, null);
            d.setCallback(new DeleteDeviceCallback(this));
            d.show();
        }
    }


    private void showDeleteRoomDialog() {
        TextInputDialog d = new TextInputDialog(this, R.string.delete_room, false, null);
        d.setCallback(new DeleteRoomCallback(this));
        d.show();
    }


    /**
     * Prefills the dialog with the current device name; like delete, it is skipped when no device
     * is selected.
     */
    private void showEditDeviceDialog() {
        if (this.app.getSelectedDevice() != null) {
            TextInputDialog d = new TextInputDialog(this, R.string.edit_device, true, this.app.getSelectedDevice().name);
            d.setCallback(new RenameDeviceCallback(this));
            d.show();
        }
    }


    /**
     * The room dialogs do no null check, so getSelectedRoom must return a room here.
     */
    private void showEditRoomDialog() {
        TextInputDialog d = new TextInputDialog(this, R.string.edit_room, true, this.app.getSelectedRoom().name);
        d.setCallback(new RenameRoomCallback(this));
        d.show();
    }


    /**
     * Starts with an empty name, and AddRoomCallback receives the entered text.
     */
    private void showAddRoomDialog() {
        TextInputDialog d = new TextInputDialog(this, R.string.add_room, true, "");
        d.setCallback(new AddRoomCallback(this));
        d.show();
    }


    /**
     * resultCode 1 is what SelectModelActivity sets after saving a remote and what
     * SelectBrandActivity forwards; any other result, such as a cancelled flow, leaves the screen
     * as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 1) this.refreshRooms();
    }


    /**
     * Back closes the remote type popup first, then the options overlay, and only on the bare
     * screen does it count toward exit. The first press shows the finish toast and posts
     * ResetFlagRunnable to run 3000 ms later; a second press while backPending is still set calls
     * the default handler, which finishes the activity. AdConfig.onBackPress runs on every press.
     */
    @Override
    public void onBackPressed() {
        AdConfig.onBackPress(this);
        if (popupShowing) {
            if (remoteTypePopup != null) remoteTypePopup.dismiss();
        }
        else if (this.optionsVisible) {
            this.setOptionsShown(false);
        }
        else {
            if (backPending) super.onBackPressed(); // exit
            else {
                backPending = true;
                Toast.makeText(this.getApplicationContext(), R.string.finish, Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new ResetFlagRunnable(this), 3000);
            }
        }
    }


    /**
     * Buttons carry their action as a numeric tag: 1 to 3 act on the device (delete, rename, add
     * through AddDeviceActivity), 4 to 6 on the room (delete, rename, add), 9 opens the options
     * overlay and 99 closes it. A tag that is not a number throws NumberFormatException, and other
     * numbers are ignored.
     */
    @Override
    public void onClick(View view) {
        Object o = view.getTag();
        if (o != null) {
            switch (Integer.parseInt(o.toString())) {
                case 1:
                    showDeleteDeviceDialog();
                    break;

                case 2:
                    showEditDeviceDialog();
                    break;

                case 3:
                    Intent i1 = new Intent(this, AddDeviceActivity.class);
                    // Request code 0; the result returns to onActivityResult, where code 1
                    // triggers refreshRooms.
                    this.startActivityForResult(i1, 0);
                    break;

                case 4:
                    showDeleteRoomDialog();
                    break;

                case 5:
                    showEditRoomDialog();
                    break;

                case 6:
                    showAddRoomDialog();
                    break;

                case 9:
                    this.setOptionsShown(true);
                    break;

                case 99:
                    this.setOptionsShown(false);
                    break;
            }
        }
    }


    /**
     * Both adapters and brandText are assigned before refreshRooms, which writes to the adapters
     * and the label, and remoteTypeNames is filled before the overlay can read it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        B.a(this, 1);
        AdConfig.loadAndShowAds("start_application", this);

        if (getResources().getBoolean(R.bool.portrait_only)) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        this.app = (Globals)this.getApplication();
        this.brandText = (TextView)findViewById(R.id.txtBrand);

        Spinner s = (Spinner)findViewById(R.id.spinnerRoom);
        this.roomAdapter = new RoomSpinnerAdapter(this, app.getRoomNames());
        s.setAdapter(this.roomAdapter);
        s.setOnItemSelectedListener(new RoomSelectListener(this));

        s = (Spinner)findViewById(R.id.spinnerDev);
        this.deviceAdapter = new DeviceSpinnerAdapter(this, app.getDeviceNames());
        s.setAdapter(this.deviceAdapter);
        s.setOnItemSelectedListener(new DeviceSelectListener(this));

        Switch sw = (Switch)findViewById(R.id.switch0);
        sw.setOnCheckedChangeListener(new OptionSwitchListener(this));

        this.remoteTypeNames = new String[]{ "Auto", "Android General", "Android 4.4.2", "SAMSUNG Old", "HTC" };
        Button btnRemoType = (Button)findViewById(R.id.btnRemoType);
        btnRemoType.setOnClickListener(new ShowRemoteTypeMenuClickListener(this));

        this.bindClickListeners(findViewById(R.id.viewMain));

        this.refreshRooms();

        findViewById(R.id.adView);

        View fb = findViewById(R.id.btnFB);
        fb.setOnClickListener(new FacebookClickListener(this));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * The menu key toggles the overlay, and the event still goes to the default handler
     * afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                this.setOptionsShown(!optionsVisible);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Unregisters the LED receiver created in onResume and has Globals persist its state each time
     * the activity leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (this.ledReceiver != null) this.unregisterReceiver(this.ledReceiver);
        this.app.persist();
    }


    /**
     * Clears any pending exit, points the remote helper at the current device session, registers a
     * new LED receiver and hides the overlay instantly, so the screen always comes back in its
     * plain state.
     */
    @Override
    protected void onResume() {
        super.onResume();

        this.backPending = false;
        this.app.remoteHelper.currentSession = this.app.getSession();
        this.registerLedReceiver();
        this.setOptionsVisible(false, true);
    }


    /**
     * Dims the view to 40 percent while the finger is down and restores it on release; returning
     * true consumes every event, so the view's own touch handling, clicks included, does not run
     * through this path.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.setPressed(true);
            view.setAlpha(0.4f);
        }
        else if (event.getAction() == MotionEvent.ACTION_UP) {
            view.setPressed(false);
            view.setAlpha(1.0f);
        }
        return true;
    }
}
