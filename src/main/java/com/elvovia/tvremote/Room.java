/*
 * Serializable room record holding a name, a numeric id and its list of remotes; the constructor
 * starts with an empty device list and leaves id at 0.
 */
package com.elvovia.tvremote;

import com.priretec.remotelib.RemoteInfo;

import java.util.ArrayList;

public class Room implements java.io.Serializable {
    public String name;
    public int id;

    public ArrayList<RemoteInfo> devices;

    public Room(String name) {
        this.name = name;
        this.devices = new ArrayList<RemoteInfo>();
    }
}
