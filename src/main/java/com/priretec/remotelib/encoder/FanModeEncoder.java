/*
 * Packs settings into a 10-value frame. temp[2] carries a one-hot fan code in its high nibble and
 * a mode code in its low nibble, and temp[7] holds the clamped temperature plus 6. temp[8] holds a
 * fixed 0x70 with the on bit, and temp[9] a checksum nibble. encodeHeader does nothing.
 */
package com.priretec.remotelib.encoder;

import com.priretec.remotelib.AcSettings;
import com.priretec.remotelib.RemoteSession;

public class FanModeEncoder implements FrameEncoder {
	int header = 0;
	
	public FanModeEncoder( int h ) { header = h; }

	@Override
	public int getCode() {
		return header;
	}

	@Override
	public int encodeHeader(RemoteSession session, int code, AcSettings par) {
		return 0;
	}

	@Override
	public int encodeFrame(RemoteSession session, int[] buffer, AcSettings par, int key) {
		int ret = 0;
		if( buffer.length < getLength() )
			return ret;
		
		int value;
		int[] temp = {header, session.getBaseCode(), 0x00, 0x00,
				0x00, 0x00, 0x00, 0x00,
				0x00, 0x00 };


		if( par.fanSpeed == 0 ) {
			value = 0x08;
		} else if( par.fanSpeed == 1 ) {
			value = 0x04;
		} else if( par.fanSpeed == 2 ) {
			value = 0x02;
		} else if( par.fanSpeed == 3 ) {
			value = 0x01;
		} else {
			value = 0;
		}
		
		temp[2] |= (value<<4)&0xF0;
		
		switch( par.mode ) {
		case 0:
			value = 0x0A;
			break;
		case 1:
			value = 0x02;
			break;
		case 2:
			value = 0x01;
			break;
		case 3:
			value = 0x04;
			break;
		case 4:
			value = 0x08;
			break;
		default: // keeps the fan speed bits
			break;
		}
		
		temp[2] |= (value & 0x0F);
		
		value = par.temperature;
		
		if( value < 18 )
			value = 18;
		else if( value > 30 )
			value = 30;
		
		// Temperature is clamped to 18..30, then offset: 22 becomes 28 (0x1C).
		value += 6; 
		
		temp[7] |= (value & 0xFF);
		
		value = (par.on) ? 0x08:0x00;
		// 0x70 is always set; the on flag adds bit 3, giving 0x78 when on.
		temp[8] |= (0x70|(value&0x0F));
		
		
		int checksum = 0x00;
		for(int i = 1; i <= 7; i++)
			checksum += ((temp[i]>>4)&0x0F)+(temp[i]&0x0F);
		
		// Only the sum's low nibble survives, moved to the high nibble: a sum of 0x2B gives 0xB0.
		temp[9] = (checksum<<4)&0xF0;
		
		System.arraycopy( temp, 0, buffer, 0, getLength() );
		ret = getLength();
		
		return ret;
	}
	

	public int getLength() {
		return 10;
	}

}
