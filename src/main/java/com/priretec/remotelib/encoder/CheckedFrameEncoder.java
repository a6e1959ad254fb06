package com.priretec.remotelib.encoder;

import com.priretec.remotelib.AcSettings;
import com.priretec.remotelib.RemoteKey;
import com.priretec.remotelib.RemoteSession;

/**
 * Checked frame AC remote control encoder.
 */
public class CheckedFrameEncoder implements FrameEncoder {

	int code = 0;

	/**
	 * Create an encoder with the given protocol code.
	 * @param code protocol code
	 */
	public CheckedFrameEncoder(int code){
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
	 * Encode a checked frame body from AC settings.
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
			int[] buff2={code, session.getBaseCode(), session.getRate(), 0xcf, 0x10, 0, 0, 0, 0, 0x08, 0x80, 0, 0xf0, 0};

			int wTmp = settings.temperature;

			if(       wTmp < 18) wTmp=18;
			else if( wTmp >  30) wTmp=30;

			wTmp=wTmp-18;
			// Clamped to 18..30 and sent as the offset plus 1, so 18 gives 1 and 24 gives 7. Modes
			// 0, 2 and 3 reset it to 0.
			int wTmpCode = wTmp + 1;

			int wFan;

			switch (settings.fanSpeed){
			case 1:
				wFan = 0x50;
				break;

			case 2:
				wFan = 0x70;
				break;

			case 3:
				wFan = 0x20;
				break;

			default:
				wFan = 0x30;
				break;
			}

			int wMod = 2;
			switch (settings.mode){
			case 0:
				wTmpCode = 0;
				wMod = 0;
				break;
			case 2:
				wTmpCode = 0;
				wMod = 3;
				break;
			case 3:
				// Mode 3 ignores the requested fan speed.
				wFan = 0x30;
				wTmpCode = 0;
				wMod = 4;
				break;
			case 4:
				wMod = 1;
				break;
			default:
				break;
			}

			buff2[5]  = wTmpCode;
			buff2[7] = (wFan | wMod) & 0xFF;

			int wPow;
			// The power key sends 0x11 when turning on. Other keys send 0x31 while on, and every
			// key sends 0x21 while off.
			if(key==RemoteKey.KEY_POWER.code)
				wPow = settings.powerOn ? 0x11 : 0x21;
			else
				wPow = settings.powerOn ? 0x31 : 0x21;

			buff2[6]=wPow;

			int checksum = 0;

			// XOR of every nibble of values 1..12, with bit 0 then flipped. It must follow every
			// write to those values.
			for(int j=1;j<=12;j++)
				checksum ^= (0x0F & (buff2[j]>>4)) ^ (buff2[j] & 0x0F ) ;

			buff2[13] = 0xFF &(checksum ^ 0x01);
			buff2[13] &= 0xFF;

			System.arraycopy(buff2, 0, outFrame, 0, getLength());
			length = getLength();
		}
		return length;
	}

	/** Get expected length of this frame format. */
	public int getLength(){ return 14; }
}
