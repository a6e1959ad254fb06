package com.priretec.remotelib.encoder;

import com.priretec.remotelib.AcSettings;
import com.priretec.remotelib.RemoteSession;

/**
 * IR frame encoder interface.
 * <p>Encodes AC settings into IR signal frames for one protocol.</p>
 */
public interface FrameEncoder {
	/** Get the protocol code */
	public int getCode();
	/**
	 * Encode the IR frame header.
	 * @param session the remote control session
	 * @param frameCount frame count
	 * @param settings current AC settings
	 * @return encoded header length
	 */
	public int encodeHeader(RemoteSession session, int frameCount, AcSettings settings);
	/**
	 * Encode the IR frame body.
	 * @param session the remote control session
	 * @param outFrame output array for encoded frame values
	 * @param settings current AC settings
	 * @param key the keypress identifier
	 * @return encoded body length
	 */
	public int encodeFrame(RemoteSession session, int[] outFrame, AcSettings settings, int key);

}
