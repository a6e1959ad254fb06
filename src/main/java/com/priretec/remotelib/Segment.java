/*
 * Serializable holder for one keyed payload and its validity flag.
 */
package com.priretec.remotelib;

public class Segment implements java.io.Serializable{
	public int key;
	public byte[] payload;
	public boolean valid;
}
