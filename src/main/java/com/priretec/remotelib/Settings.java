package com.priretec.remotelib;

import java.util.ArrayList;

/**
 * A model's codes: its base code and rate, which AC frames carry, and one Segment per key.
 */
public class Settings implements java.io.Serializable {
	public int baseCode;
	public int rate;
	public int timeout;
	public boolean enabled;
	public ArrayList<Segment> segments = new ArrayList<Segment>();
}
