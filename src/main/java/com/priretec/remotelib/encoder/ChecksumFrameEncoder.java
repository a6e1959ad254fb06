package com.priretec.remotelib.encoder;

import com.priretec.remotelib.AcSettings;
import com.priretec.remotelib.RemoteSession;

/**
 * Checksum frame AC remote control encoder.
 */
public class ChecksumFrameEncoder implements FrameEncoder {

	int code = 0;

	/**
	 * Create an encoder with the given protocol code.
	 * @param code protocol code
	 */
	public ChecksumFrameEncoder(int code){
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
	 * Encode a frame body with checksum from AC settings.
	 * @param session the remote control session
	 * @param outFrame output frame array
	 * @param settings AC operating parameters
	 * @param key the keypress identifier
	 * @return number of values written, or 0 if outFrame is too short
	 */
	@Override
	public int encodeFrame(RemoteSession session, int[] outFrame, AcSettings settings, int key){
		// number of set bits in each nibble value
		int[] checksumTable = {0,1,1,2,1,2,2,3,1,2,2,3,2,3,3,4};
		int length = 0;
		if(outFrame.length >= getLength()){
			int[] frame = new int[8];

			// This reads the code field; the local code declared below shadows it from that point
			// on.
			frame[0] = code;

			int rate = session.getRate();
			int baseCode = session.getBaseCode();

			// The rate ends up in the low nibble of frame[2], and the base code in frame[1].
			int code = (rate << 8) | (baseCode);

			int swingc;
			if((settings.swing) && (!settings.turbo))
				swingc = 26;
			else if((!settings.swing) && (settings.turbo))
				swingc = 27;
			else if((settings.swing) && (settings.turbo))
				swingc = 28;
			else
				swingc = 31;

			// Bit 4 is set and the offset from 16 is added: 24 gives 0x18, whose bit 4 goes to
			// frame[6] and whose low nibble goes to frame[5].
			int temp = (16) | (settings.temperature-16);

			// In mode 4, fan speed 2 is rewritten to 0 in the caller's settings.
			if(settings.mode == 4){
				if(settings.fanSpeed == 2)
					settings.fanSpeed = 0;
			}

			int fan;
			switch (settings.fanSpeed){
			case 1:
				fan = 5;
				break;
			case 2:
				fan = 7;
				break;
			case 3:
				fan = 0;
				break;
			default:
				fan = 2;
				break;
			}

			int mode = settings.mode;
			// Modes outside 0..4 become 0, so the value fits the three bits at 0x70.
			if(mode <0 || mode >4)
				mode = 0;

			int etc2 = settings.powerOn?3:0;

			int etc4 = 0;
			if(settings.airflow==1)
				etc4 = 3;
			else if(settings.airflow == 2)
				etc4 = 6;

			int etc5 = 0;
			if(settings.mode==4 && settings.dry)
				etc5 = 1;


			frame[1] = ((code) & 0xff);
			frame[2] |= ((code >>8) & 0xF);
			frame[3] |= ((swingc<<4)  & 0xf0);
			frame[4] |= ((swingc>>4) & 0x01);
			frame[4] |= ((etc4<<1) & 0x0E);
			frame[4] |= 0;
			frame[4] |= 0x80;
			frame[5] |= (1);
			frame[5] |= ((etc5 << 2) & 0xC);
			frame[5] |= ((temp<<4) & 0xF0);
			frame[6] |= ((temp>>4) & 0x01);
			frame[6] |= ((fan<<1) & 0x0E);
			frame[6] |= ((mode<<4) & 0x70);
			frame[6] |= (0);
			frame[7] |= 0;
			frame[7] |= ((etc2<<4) & 0x30);
			frame[7] |= 0xc0;

			// This counts set bits across values 1..7 before the checksum nibbles exist, so those
			// nibbles must be OR-ed in only after this loop.
			int sum = 0;
			for(int i=1; i<=7; i++)
				sum = sum + checksumTable[(frame[i] & 0x0F)] + checksumTable[((frame[i]>>4) & 0x0F)];

			int checksum =  (~sum)&0xFF;

			// The low nibble of the complement goes in the high half of frame[2], and its high
			// nibble in the low half of frame[3].
			frame[2] |= ((checksum << 4) & 0xF0);
			frame[3] |=(checksum >> 4) & 0x0f;

			System.arraycopy(frame, 0, outFrame, 0, getLength());
			length = getLength();
		}
		return length;

	}

	/** Get expected length of this frame format. */
	public int getLength(){ return 8; }
}
