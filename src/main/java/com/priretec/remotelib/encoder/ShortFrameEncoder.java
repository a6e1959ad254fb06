package com.priretec.remotelib.encoder;

import com.priretec.remotelib.AcSettings;
import com.priretec.remotelib.RemoteSession;

/**
 * Short frame AC remote control encoder.
 */
public class ShortFrameEncoder implements FrameEncoder {

	int code = 0;

	/**
	 * Create an encoder with the given protocol code.
	 * @param code protocol code
	 */
	public ShortFrameEncoder(int code){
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
	 * Encode a short frame from AC settings.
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
			int[] frame = {code, 0, 0, 113, 0};
			int temp = settings.temperature;
			// Mode 3 keeps this starting code of 19.
			int mode = 19;

			// Power is bit 1; the mode code fills bits 3..7 of the same value.
			frame[1] |= (settings.powerOn)?2:0;

			// The clamp to 18..28 runs before the mode overrides. Mode 0 forces 25, modes 2 and 3
			// force 19, mode 4 raises to at least 19, and all others cap at 27.
			if(     temp<18) temp=18;
			else if(temp>28) temp=28;

			switch (settings.mode){
			case 0:
				mode = 16;
				temp=25;
				break;
			case 2:
				mode = 18;
				temp=19;
				break;

			case 3:
				temp=19;
				break;

			case 4:
				mode = 20;
				if(temp < 19)
					temp=19;
				break;

			default:
				mode = 17;
				if(temp > 27) temp=27;
				break;
			}
			temp=temp-18;

			// Mode 17 shifted left by three gives 0x88.
			frame[1] |= ((mode<<3) & 0xF8);
			frame[4] |= (temp+18 & 0x1F);

			int fan = 0;
			if(settings.fanSpeed==0)
				fan=1;
			else if(settings.fanSpeed==1)
				fan=2;
			else if(settings.fanSpeed==2)
				fan=4;
			else if(settings.fanSpeed==3)
				fan=0;
			frame[4] |= (fan<<5 & 0xE0);

			System.arraycopy(frame, 0, outFrame, 0, getLength());
			length = getLength();
		}
		return length;
	}

	/** Get expected length of this frame format. */
	public int getLength(){ return 5; }
}
