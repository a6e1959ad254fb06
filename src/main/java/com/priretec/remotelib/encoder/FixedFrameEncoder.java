package com.priretec.remotelib.encoder;

import com.priretec.remotelib.AcSettings;
import com.priretec.remotelib.RemoteSession;

/**
 * Fixed frame AC remote control encoder.
 */
public class FixedFrameEncoder implements FrameEncoder {

	int code = 0;

	/**
	 * Create an encoder with the given protocol code.
	 * @param code protocol code
	 */
	public FixedFrameEncoder(int code){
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
	 * Encode a frame body from AC settings.
	 * @param session the remote control session
	 * @param outFrame output frame array
	 * @param settings AC operating parameters
	 * @param key the keypress identifier
	 * @return number of values written, or 0 if outFrame is too short
	 */
	@Override
	public int encodeFrame(RemoteSession session, int[] outFrame, AcSettings settings, int key){
		// Returns 0 and leaves outFrame untouched when it holds fewer than 15 values.
		int length = 0;
		if(outFrame.length >= getLength()){
			int[] frame = new int[15];

			frame[0] = this.code;
			frame[1] = 0x23;
			frame[2] = 0xcb;
			frame[3] = 0x26;
			frame[4] = 0x01;
			frame[5] = 0x00;

			frame[6] = 0;
			if(settings.powerOn)
				frame[6] |= 0x04;
			frame[6] |= 0x20;

			frame[7] = 0;
			switch (settings.mode){
			case 1:
				frame[7] = 0x03;
				break;
			case 2:
				// Every mode except 1 writes 24 back into the caller's settings, so the change
				// outlives this call.
				settings.temperature = 24;
				frame[7] = 0x02;
				break;
			case 3:
				settings.temperature = 24;
				frame[7] = 0x07;
				break;
			default:
				settings.temperature = 24;
				frame[7] = 0x08;
				break;
			}

			int temp = settings.temperature;
			if(temp<16) temp = 16;
			else if(temp>31) temp = 31;

			frame[8] = 0;
			// The temperature is inverted from 31: 16 gives 15, 24 gives 7 and 31 gives 0.
			frame[8] = (31-(temp));

			frame[9] = 0;
			if(settings.swing)
				frame[9] |= 0x07<<3;
			// Only the swing bits survive, so the fan code below lands in the low three bits.
			frame[9] &= 0x38;

			switch (settings.fanSpeed){
			case 1:
				frame[9] |= 0x02;
				break;
			case 2:
				frame[9] |= 0x03;
				break;
			case 3:
				frame[9] |= 0x04;
				break;

			case 0:
			default:
				frame[9] |= 0x00;
				break;
			}

			// The cap is written back into settings; 12 is sent as 72.
			if(settings.timerValue > 12) settings.timerValue = 12;
			frame[10] = settings.timerValue*6;
			frame[11] = 0;
			frame[12] = 0;

			frame[13] = 0;
			// The checksum is the low byte of the sum of values 1..13; value 0, the protocol code,
			// is excluded.
			int sum = 0;
			for(int i=1; i<=13; i++)
				sum += (frame[i] & 0xff);
			frame[14] = (sum&0xff);

			System.arraycopy(frame, 0, outFrame, 0, getLength());
			length = getLength();
		}
		return length;
	}

	/** Get expected length of this frame format. */
	public int getLength(){ return 15; }
}
