package com.priretec.remotelib.encoder;

import com.priretec.remotelib.AcSettings;
import com.priretec.remotelib.RemoteSession;

/**
 * Inverted frame AC remote control encoder.
 */
public class InvertedFrameEncoder implements FrameEncoder {

	int code = 0;

	/**
	 * Create an encoder with the given protocol code.
	 * @param code protocol code
	 */
	public InvertedFrameEncoder(int code){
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
	 * Encode an inverted frame body from AC settings.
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
			// Indexed by temperature minus 17, with one entry for each of 17..30.
			int[] tempMaps = {0x00, 0x08, 0x0c, 0x04, 0x06, 0x0e, 0x0a, 0x02, 0x03, 0x0b, 0x09, 0x01, 0x05, 0x0d};
			int[] frame = new int[13];

			frame[0] = code;
			frame[1] = 0x4d;
			frame[2] = 0xb2;
			frame[3] = 0x00;
			frame[4] = 0x00;
			frame[5] = 0x00;
			frame[6] = 0x00;

			// Power off sends fixed values and ignores mode, fan and temperature.
			if(!settings.powerOn){
				frame[3] = 0xde;
				frame[5] = 0x07;
			}
			else{
				int temp = settings.temperature;

				int fan;
				int mode;

				// Out-of-range values are clamped to 17..30, which keeps the index inside the
				// 14-entry table.
				if(       temp < 17) temp=17;
				else if( temp > 30) temp=30;
				temp=temp-17;

				int wTemp = tempMaps[temp];

				switch (settings.fanSpeed){
				case 0:
					fan=9;
					break;
				case 1:
					fan=10;
					break;

				case 2:
					fan=12;
					break;

				case 3:
					fan=13;
					break;
				default:
					// Fan speeds outside 0..3 send fan code 0.
					fan=0;

				}

				switch (settings.mode){
				case 1:
					mode=2;
					break;
				case 2:
					mode=3;
					fan=8;
					break;
				case 3:
					mode=4;
					wTemp=7;
					break;
				// Mode 0, mode 4 and other values send mode 7 with fan 8 and the table entry for
				// 23.
				default:
					mode=7;
					fan=8;
					wTemp=tempMaps[6];
					break;
				}

				frame[3] = 0xf0 | fan;
				frame[5] = ((mode<<4) & 0xf0) | (wTemp & 0x0f);

			}

			// each data value is followed by its bitwise complement
			frame[2] = 0xff ^ frame[1];
			frame[4] = 0xff ^ frame[3];
			frame[6] = 0xff ^ frame[5];

			// The frame is sent twice: indices 0..6, then 1..6 again at 7..12; the length check
			// guarantees index 12 exists.
			System.arraycopy(frame, 0, outFrame, 0, 7);
			outFrame[7] = frame[1];
			outFrame[8] = frame[2];
			outFrame[9] = frame[3];
			outFrame[10] = frame[4];
			outFrame[11] = frame[5];
			outFrame[12] = frame[6];

			length = getLength();
		}
		return length;
	}

	/** Get expected length of this frame format. */
	public int getLength(){ return 13; }
}
