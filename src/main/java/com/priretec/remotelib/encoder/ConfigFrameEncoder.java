package com.priretec.remotelib.encoder;

import com.priretec.remotelib.AcSettings;
import com.priretec.remotelib.RemoteSession;

/**
 * Configuration frame AC remote control encoder.
 */
public class ConfigFrameEncoder implements FrameEncoder {

	int code = 0;

	/**
	 * Create an encoder with the given protocol code.
	 * @param code protocol code
	 */
	public ConfigFrameEncoder(int code){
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
	 * Encode a config frame body from AC settings.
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
			int[] lcOption = {code, session.getBaseCode(), 0, 0x20, 0, 0, 0, 0, 0, 0, 0, 0, 0};

			int temp = settings.temperature;
			int mode;
			int fan;
			int wind;


			if( temp < 17) temp=17;
			else if( temp > 30) temp=30;

			// Clamped to 17..30, so the offset 1..14 always fits the low nibble; 24 gives 8.
			temp=temp-16;
			lcOption[2] |= (temp&0x0f);
			switch (settings.mode){
			case 0:
				mode = 0x5;
				break;
			case 2:
				mode = 0x3;
				break;
			case 3:
				mode = 0x4;
				break;

			case 4:
				mode = 0x1;
				break;

			default:
				mode = 0x2;
				break;
			}
			// The mode code takes the high nibble of value 5, and the fan code below takes the low
			// nibble.
			lcOption[5] |= (mode<<4) & 0xF0;


			switch (settings.fanSpeed){
			case 1:
				fan = 2;
				break;
			case 2:
				fan = 3;
				break;
			case 3:
				fan = 0;
				break;

			default:
				fan = 1;
				break;
			}
			lcOption[5] |= fan&0x0f;

			// Bit 7 of value 6 carries power, and wind direction codes 1..4 fill the low bits.
			if(settings.powerOn)
				wind = 0x80;
			else
				wind = 0;


			lcOption[6] |= wind;
			// wind is reused, so directions 0..3 replace the power value that was already OR-ed in
			// above.
			switch (settings.windDirection){
			case 0:
				wind = 1;
				break;

			case 1:
				wind = 2;
				break;

			case 2:
				wind = 3;
				break;

			case 3:
				wind = 4;
				break;

			default:
				// keeps the power bit
				break;
			}
			lcOption[6] |= wind;


			// Sums values 1..11; value 0 holds the protocol code and is excluded.
			int sum = 0;
			for(int i=1; i<=11; i++)
				sum += (lcOption[i] & 0xff);

			lcOption[12] = sum;

			System.arraycopy(lcOption, 0, outFrame, 0, getLength());
			length = getLength();
		}
		return length;
	}

	/** Get expected length of this frame format. */
	public int getLength(){ return 13; }
}
