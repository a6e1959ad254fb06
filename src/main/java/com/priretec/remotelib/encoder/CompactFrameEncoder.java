package com.priretec.remotelib.encoder;

import com.priretec.remotelib.AcSettings;
import com.priretec.remotelib.RemoteKey;
import com.priretec.remotelib.RemoteSession;

/**
 * Compact frame AC remote control encoder.
 */
public class CompactFrameEncoder implements FrameEncoder {

	int code = 0;

	/**
	 * Create an encoder with the given protocol code.
	 * @param code protocol code
	 */
	public CompactFrameEncoder(int code){
		this.code = code;
	}

	/** Get the protocol code */
	@Override
	public int getCode(){ return code; }

	/**
	 * Encode the frame header (empty for this protocol).
	 * @return 0 (no header data)
	 */
	@Override
	public int encodeHeader(RemoteSession session, int frameCount, AcSettings settings){
		return 0;
	}

	/**
	 * Encode a compact frame body from AC settings.
	 * @param session the remote control session
	 * @param outFrame output frame array
	 * @param settings AC operating parameters
	 * @param key the keypress identifier
	 * @return number of values written, or 0 if outFrame is too short
	 */
	@Override
	public int encodeFrame(RemoteSession session, int[] outFrame, AcSettings settings, int key){
		int length = 0;
		if(outFrame.length >= getLength()){
			int[] frame = {code, session.getBaseCode(), session.getRate(), 0xf0, 0, 0};
			int temp = settings.temperature;
			if(temp < 17) temp=17;
			else if(temp > 30) temp=30;
			// Clamped to 17..30; the offset from 16 goes in the low nibble with bit 7 set, so 24
			// gives 0x88.
			temp = 0x80 | ((temp - 17 + 1) & 0x0f) ;

			switch (settings.fanSpeed){
			case 1:
				frame[5] = 96;
				break;
			case 2:
				frame[5] = 80;
				break;
			case 3:
				frame[5] = 64;
				break;
			default:
				frame[5] = 112;
				break;
			}

			// Mode 1 and any mode outside 0..4 keep code 2.
			int mode = 2;
			switch (settings.mode){
			case 0:
				mode = 0x0;
				break;
			case 2:
				mode = 0x3;
				break;
			case 3:
				mode = 0x0;
				break;
			case 4:
				mode = 0x6;
				break;
			}

			frame[5] = frame[5] | mode;
			// Swing adds bit 4 (144 rather than 128); temp already carries bit 7.
			frame[4] = (settings.swing ? 144 : 128) | temp;

			// The power key sends a bare 0x80 here. When turning off, value 5 becomes 0x70, which
			// is the default fan code with mode 0.
			if(key==RemoteKey.KEY_POWER.code){
				frame[4] = 0x80;
				if(!settings.powerOn){
					frame[5] = 0x70;
				}
			}

			System.arraycopy(frame, 0, outFrame, 0, getLength());
			length = getLength();
		}
		return length;
	}

	/** Get expected length of this frame format. */
	public int getLength(){ return 6; }
}
