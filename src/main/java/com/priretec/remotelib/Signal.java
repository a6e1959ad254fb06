package com.priretec.remotelib;

/**
 * A brand of the catalogue: name is shown in lists and device titles, profile is the label on the
 * remote screen.
 */
public class Signal implements java.io.Serializable {
	public int id;
	public String name;
	public String profile;
}
