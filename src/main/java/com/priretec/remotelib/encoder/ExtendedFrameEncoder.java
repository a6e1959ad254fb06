package com.priretec.remotelib.encoder;

import com.priretec.remotelib.AcSettings;
import com.priretec.remotelib.RemoteKey;
import com.priretec.remotelib.RemoteSession;

/**
 * Extended frame AC remote control encoder.
 */
public class ExtendedFrameEncoder implements FrameEncoder {

	int code = 0;

	/**
	 * Create an encoder with the given protocol code.
	 * @param code protocol code
	 */
	public ExtendedFrameEncoder(int code){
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
	 * Encode an extended frame body from AC settings.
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
			// Values 2..18 start from fixed defaults; value 19 is later replaced by the checksum.
			int[] buf8 = {code, session.getBaseCode(), 0, 20, 128, 110, 0, 0, 0, 34, 96, 48, 0, 3, 1, 16, 0, 0, 0, 0};

			int wTmp = settings.temperature;
			if(wTmp < 16) wTmp = 16;
			else if(wTmp > 30) wTmp = 30;
			wTmp = wTmp - 16;
			// Clamped to 16..30 and sent as 24 plus twice the offset, so 16 gives 24, 25 gives 42
			// and 30 gives 52.
			buf8[7] = (wTmp*2 + 24) & 0xFF;

			int fanp;
			switch (settings.fanSpeed){
			case 1:
				fanp = 8;
				break;
			case 2:
				fanp = 12;
				break;
			case 3:
				fanp = 4;
				break;
			default:
				fanp = 0;
				break;
			}
			// The fan and mode codes are OR-ed together into value 6.
			buf8[6] |= fanp;

			int wMod;
			switch (settings.mode){
			case 0:
				wMod = 0;
				break;
			case 2:
				wMod = 192;
				break;
			case 3:
				wMod = 4;
				break;
			case 4:
				wMod = 64;
				break;
			default:
				wMod = 128;
				break;
			}
			buf8[6] |= wMod;

			// The power key replaces value 6 outright, which drops the fan and mode bits set
			// above.
			if(key==RemoteKey.KEY_POWER.code){
				if(settings.powerOn){
					buf8[6] = 130;
					buf8[8] = 241;
					buf8[9] = 34;
					buf8[12] = 187;
				}
				else {
					buf8[6] = 129;
					buf8[8] = 242;
					buf8[9] = 2;
					buf8[12] = 192;
				}
			}
			else if(key==RemoteKey.KEY_SELECT.code){
				if(settings.mode == 3){
					buf8[12] = 177;
					buf8[14] = 7;
				}
				else{
					buf8[12] = 178;
					buf8[14] = 1;
				}

			}
			else if(key==RemoteKey.KEY_WIND.code){
				switch (settings.fanSpeed){
				case 1:
				case 2:
				case 3:
					buf8[12] = 181;
					break;
				default:
					buf8[12] = 182;
					break;
				}
			}

			// checksum: sum of all nibbles of values 1..18, minus 8
			int sum = 0;
			// This must run after the key-specific overrides, because they change values inside
			// the summed range.
			for(int i=1;i<= 18;i++){
				sum += (buf8[i]>>4)&0x0F;
				sum += buf8[i] &0x0F;
			}
			buf8[19] = (sum - 8) & 0xFF;

			System.arraycopy(buf8, 0, outFrame, 0, getLength());
			length = getLength();
		}
		return length;

	}

	/** Get expected length of this frame format. */
	public int getLength(){ return 20; }
}
