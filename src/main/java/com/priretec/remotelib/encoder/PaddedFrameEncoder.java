package com.priretec.remotelib.encoder;

import com.priretec.remotelib.AcSettings;
import com.priretec.remotelib.RemoteSession;

/**
 * Padded frame AC remote control encoder.
 */
public class PaddedFrameEncoder implements FrameEncoder {

	int code = 0;

	/**
	 * Create an encoder with the given protocol code.
	 * @param code protocol code
	 */
	public PaddedFrameEncoder(int code){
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
	 * Encode a padded frame body from AC settings.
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
			int[] frame = {code, session.getBaseCode(), session.getRate(), 0x00,
					0x10, 0x10, 0xfc, 0x08,
					0x30, 0x22, 0x60, 0x30,
					0x00, 0x00, 0x00, 0x00};

			int temp;
			int value;
			int fan;

			switch (settings.mode){
			case 0:
				value = 0;
				break;
			case 2:
				value = 2;
				break;
			case 3:
				value = 3;
				break;
			case 4:
				value = 4;
				break;
			default:
				value = 1;
				break;
			}
			frame[10] = value;

			switch (settings.fanSpeed){
			case 1:
				fan = 3;
				break;
			case 2:
				fan = 2;
				break;
			case 3:
				fan = 1;
				break;
			default:
				fan = 4;
				break;
			}
			frame[11] = fan;

			temp = settings.temperature;
			if(temp < 18) temp=18;
			else if( temp > 30) temp=30;

			temp = temp - 16;
			// Clamped to 18..30; the offset from 16 goes in the high nibble, so 24 gives 0x80.
			frame[9] = (temp << 4);

			int checksum = 0;
			for(int i=8; i<=14; i++)
				checksum += (frame[i] & 0xff);

			// 256 & 0xff is 0, so this is the negated sum, and values 8..15 then add up to a
			// multiple of 256.
			int chk = (256 & 0xff) - checksum;
			chk &= 0xFF;
			frame[15] = chk;

			// Power off sends only values 0..6, with value 6 set to 0x02. The checksum range
			// starts at 8, so this needs no recompute.
			if(!settings.powerOn){
				frame[6] = 0x02;
				System.arraycopy(frame, 0, outFrame, 0, 7);
				length = 7;
			}
			else {
				System.arraycopy(frame, 0, outFrame, 0, getLength());
				length = getLength();
			}
		}
		return length;
	}

	/** Get expected length of this frame format. */
	public int getLength(){ return 16; }
}
