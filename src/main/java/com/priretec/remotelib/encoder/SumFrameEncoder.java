package com.priretec.remotelib.encoder;

import com.priretec.remotelib.AcSettings;
import com.priretec.remotelib.RemoteSession;

/**
 * Sum frame AC remote control encoder.
 */
public class SumFrameEncoder implements FrameEncoder {

	int code = 0;

	/**
	 * Create an encoder with the given protocol code.
	 * @param code protocol code
	 */
	public SumFrameEncoder(int code){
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
	 * Encode a sum frame body from AC settings.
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
			int[] frame = {code, session.getBaseCode(), session.getRate(), 0x26,
					0x01, 0, 0, 0,
					0, 0, 0, 0,
					0, 0, 0, 0};
			int temp = settings.temperature;
			int mode;
			// Fan speed 0 and speeds outside 1..3 send 2.
			int fan = 2;

			// Bit 2 carries power; 0x20 is always set.
			frame[6] = settings.powerOn?0x24:0x20;

			if( temp < 16) temp=16;
			else if( temp > 31) temp=31;

			// Modes 0, 2 and 3 send 24 regardless of the requested temperature; settings keeps its
			// value.
			switch (settings.mode){
			case 0:
				mode = 8;
				temp=24;
				break;
			case 2:
				mode = 2;
				temp=24;
				break;

			case 3:
				mode = 7;
				temp=24;
				break;

			case 4:
				mode = 1;
				break;

			default:
				mode = 3;
				break;
			}

			frame[7] = mode;
			temp = temp - 16;
			// The offset is inverted with bit 7 set, so 16 gives 0x8F, 24 gives 0x87 and 31 gives
			// 0x80.
			frame[8] = ((15-(temp))&0xf) | 0x80;

			switch (settings.fanSpeed){
			case 1:
				fan = 3;
				break;
			case 2:
				fan = 5;
				break;
			case 3:
				fan = 0;
				break;

			default:
				break;
			}

			frame[9] = fan;

			// The low byte of the sum of values 1..13 goes in value 14; value 0 and the trailing
			// zero are excluded.
			int checkSum = 0;
			for(int i=1; i<=13; i++)
				checkSum += (frame[i] & 0xff);


			frame[14] = checkSum&0xff;
			frame[15] = 0;

			System.arraycopy(frame, 0, outFrame, 0, getLength());
			length = getLength();
		}
		return length;
	}

	/** Get expected length of this frame format. */
	public int getLength(){ return 16; }
}
