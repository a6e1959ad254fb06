package com.elvovia.tvremote;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

import com.priretec.remotelib.AcSettings;
import com.priretec.remotelib.IrControl;
import com.priretec.remotelib.RemoteInfo;
import com.priretec.remotelib.RemoteSession;
import com.priretec.remotelib.Segment;
import com.priretec.remotelib.Signal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Scanner;

import ir.control.remote.tv.R;

/**
 * The application: rooms with their devices, the selections, the remote type and the option
 * switch, kept across restarts; the device catalogue in assets/catalogue.json; and remoteHelper,
 * the IR output that the screens share. There is always at least one room.
 */
public class Globals extends Application {

    static final String ROOMS_FILE = "rooms.dat";

    /** Index into MainActivity.remoteTypeNames. */
    public int selectedType;
    public boolean optionEnabled;
    /** Kept in memory only, so the intro plays once per process. */
    public boolean introShown;
    public IrControl remoteHelper;

    ArrayList<Room> rooms = new ArrayList<Room>();
    int selectedRoom;
    int selectedDevice;
    /** Brands with their models: id, category, name, profile and models (id, baseCode, rate, keys). */
    JSONArray catalogue;


    @Override
    public void onCreate() {
        super.onCreate();
        this.remoteHelper = new IrControl(this);

        SharedPreferences prefs = prefs();
        this.selectedType = prefs.getInt("selectedType", 0);
        this.optionEnabled = prefs.getBoolean("optionEnabled", false);
        this.selectedRoom = prefs.getInt("selectedRoom", 0);
        this.selectedDevice = prefs.getInt("selectedDevice", 0);
        this.rooms = readRooms();
        if (this.rooms.isEmpty()) this.rooms.add(new Room(getString(R.string.default_room)));
        this.selectedRoom = Math.min(this.selectedRoom, this.rooms.size() - 1);
        applyRemoteType();

        try (Scanner in = new Scanner(getAssets().open("catalogue.json"), "UTF-8")) {
            this.catalogue = new JSONArray(in.useDelimiter("\\A").next());
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("catalogue.json unreadable", e);
        }
    }


    SharedPreferences prefs() {
        return getSharedPreferences("settings", MODE_PRIVATE);
    }


    private ArrayList<Room> readRooms() {
        if (!getFileStreamPath(ROOMS_FILE).exists()) return new ArrayList<Room>();
        try {
            ObjectInputStream in = new ObjectInputStream(openFileInput(ROOMS_FILE));
            ArrayList<Room> saved = (ArrayList<Room>) in.readObject();
            in.close();
            return saved;
        } catch (Exception e) {
            Log.w("Globals", "saved rooms unreadable, starting afresh", e);
            return new ArrayList<Room>();
        }
    }


    /** Saves the rooms with their devices and sessions, the selections and the settings. */
    public void persist() {
        try {
            ObjectOutputStream out = new ObjectOutputStream(openFileOutput(ROOMS_FILE, MODE_PRIVATE));
            out.writeObject(this.rooms);
            out.close();
        } catch (Exception e) {
            Log.w("Globals", "rooms not saved", e);
        }
        prefs().edit().putInt("selectedRoom", this.selectedRoom).putInt("selectedDevice", getSelectedDeviceIndex()).apply();
        saveSettings();
        saveSelection();
    }


    public void saveSettings() {
        prefs().edit().putBoolean("optionEnabled", this.optionEnabled).apply();
    }


    public void saveSelection() {
        prefs().edit().putInt("selectedType", this.selectedType).apply();
    }


    public void applyRemoteType() {
        this.remoteHelper.remoteType = this.selectedType;
    }


    public String[] getRoomNames() {
        String[] names = new String[this.rooms.size()];
        for (int i = 0; i < names.length; i++) names[i] = this.rooms.get(i).name;
        return names;
    }


    public Room getSelectedRoom() {
        return this.rooms.get(this.selectedRoom);
    }


    public int getSelectedRoomIndex() {
        return this.selectedRoom;
    }


    /** Another room starts at its first device. */
    public void selectRoom(int index) {
        if (index != this.selectedRoom) {
            this.selectedRoom = index;
            this.selectedDevice = 0;
        }
    }


    /** The new room is selected. */
    public void addRoom(String name) {
        this.rooms.add(new Room(name));
        selectRoom(this.rooms.size() - 1);
    }


    public void renameRoom(String name) {
        getSelectedRoom().name = name;
    }


    /**
     * The next room takes the removed one's place, or the previous one at the end; removing the
     * last room leaves a new one.
     */
    public void removeRoom() {
        this.rooms.remove(this.selectedRoom);
        if (this.rooms.isEmpty()) this.rooms.add(new Room(getString(R.string.default_room)));
        this.selectedRoom = Math.min(this.selectedRoom, this.rooms.size() - 1);
        this.selectedDevice = 0;
    }


    public String[] getDeviceNames() {
        ArrayList<RemoteInfo> devices = getSelectedRoom().devices;
        String[] names = new String[devices.size()];
        for (int i = 0; i < names.length; i++) names[i] = devices.get(i).name;
        return names;
    }


    /** Null when the selected room has no device. */
    public RemoteInfo getSelectedDevice() {
        ArrayList<RemoteInfo> devices = getSelectedRoom().devices;
        return devices.isEmpty() ? null : devices.get(getSelectedDeviceIndex());
    }


    /** The selected device's place in the room shown, within its devices. */
    public int getSelectedDeviceIndex() {
        return Math.max(0, Math.min(this.selectedDevice, getSelectedRoom().devices.size() - 1));
    }


    public void selectDevice(int index) {
        this.selectedDevice = index;
    }


    public void renameDevice(String name) {
        getSelectedDevice().name = name;
    }


    /** The next device takes the removed one's place, or the previous one at the end. */
    public void removeDevice() {
        getSelectedRoom().devices.remove(getSelectedDeviceIndex());
    }


    public RemoteSession getSession() {
        RemoteInfo device = getSelectedDevice();
        return device == null ? null : device.session;
    }


    /** Adds a device to the selected room and returns its index there. */
    public int addRemote(String title, int categoryId, Signal maker, RemoteSession session) {
        RemoteInfo device = new RemoteInfo();
        device.name = title;
        device.version = categoryId;
        device.protocol = maker;
        device.session = session;

        ArrayList<RemoteInfo> devices = getSelectedRoom().devices;
        devices.add(device);
        return devices.size() - 1;
    }


    public void selectRemote(int index) {
        selectDevice(index);
    }


    /** The brands of a category, as Signals. */
    public ArrayList getBrands(int categoryId) {
        ArrayList brands = new ArrayList();
        for (int i = 0; i < this.catalogue.length(); i++) {
            JSONObject brand = this.catalogue.optJSONObject(i);
            if (brand.optInt("category") == categoryId) brands.add(toSignal(brand));
        }
        return brands;
    }


    public Signal getBrand(int id) {
        return toSignal(findBrand(id));
    }


    public int[] getModelIds(int brandId) {
        JSONArray models = findBrand(brandId).optJSONArray("models");
        int[] ids = new int[models.length()];
        for (int i = 0; i < ids.length; i++) ids[i] = models.optJSONObject(i).optInt("id");
        return ids;
    }


    /**
     * A new session for the model on every call, so each device keeps its own state. Models of
     * the Air Con category (9) get an AC state as profile.
     */
    public RemoteSession loadSession(int modelId) {
        for (int i = 0; i < this.catalogue.length(); i++) {
            JSONObject brand = this.catalogue.optJSONObject(i);
            JSONArray models = brand.optJSONArray("models");
            for (int m = 0; m < models.length(); m++) {
                JSONObject model = models.optJSONObject(m);
                if (model.optInt("id") != modelId) continue;

                RemoteSession session = new RemoteSession();
                session.settings.baseCode = model.optInt("baseCode");
                session.settings.rate = model.optInt("rate");
                session.settings.enabled = true;

                JSONObject keys = model.optJSONObject("keys");
                for (Iterator<String> it = keys.keys(); it.hasNext(); ) {
                    String key = it.next();
                    JSONArray payload = keys.optJSONArray(key);
                    Segment segment = new Segment();
                    segment.key = Integer.parseInt(key);
                    segment.valid = true;
                    segment.payload = new byte[payload.length()];
                    for (int b = 0; b < payload.length(); b++) segment.payload[b] = (byte) payload.optInt(b);
                    session.settings.segments.add(segment);
                }
                if (brand.optInt("category") == 9) session.profile = new AcSettings();
                return session;
            }
        }
        return null;
    }


    private JSONObject findBrand(int id) {
        for (int i = 0; i < this.catalogue.length(); i++) {
            JSONObject brand = this.catalogue.optJSONObject(i);
            if (brand.optInt("id") == id) return brand;
        }
        return null;
    }


    private static Signal toSignal(JSONObject brand) {
        Signal signal = new Signal();
        signal.id = brand.optInt("id");
        signal.name = brand.optString("name");
        signal.profile = brand.optString("profile");
        return signal;
    }
}
