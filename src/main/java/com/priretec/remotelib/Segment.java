package com.priretec.remotelib;

/**
 * One stored key entry; hasKey matches against its key.
 */
class Segment{
	public int key;
	public byte[] payload;
	public boolean valid;
}
