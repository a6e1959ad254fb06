/*
 * Fills a 28-value template. temp[14] holds the on bit and mode code, temp[15] the temperature,
 * temp[17] a fan code and timer nibble, and temp[27] the byte sum of temp[9]..temp[26]. Values
 * before index 9 are fixed apart from the header and stay out of the checksum. encodeFrame writes
 * back to par.timerMode, resetting any value other than 0 or 1 to 0. encodeHeader does nothing.
 */
package com.priretec.remotelib.encoder;

import com.priretec.remotelib.AcSettings;
import com.priretec.remotelib.RemoteSession;

public class TimerFlagEncoder implements FrameEncoder {
	int header = 0;
	
	public TimerFlagEncoder(int h) { header = h; }

	@Override
	public int getCode() {
		return header;
	}

	@Override
	public int encodeHeader(RemoteSession session, int key, AcSettings par) {
		return 0;
	}

	@Override
	public int encodeFrame(RemoteSession session, int[] buffer, AcSettings par, int key) {
		int ret = 0;
		if( buffer.length < getLength() )
			return ret;
		
		int[] temp = {header, 0x11, 0xDA, 0x27, 0xF0, 0x00, 0x00, 0x00,
				0x02, 0x11, 0xDA, 0x27, 0x00, 0x00, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
				0xC0, 0x00, 0x00, 0x00 
		};
		
		int value;
		
		temp[14]  = (par.on) ? 0x01:0x00;
		
		value = par.temperature;
		
		if( value < 17 )
			value = 17;
		else if( value > 30 )
			value = 30;
			
		value -= 17;
		// The clamped temperature becomes 36 plus its offset from 17: 24 gives 43 (0x2B).
		temp[15] = value + 36 + 0;
		
		switch( par.mode ) {
		case 0:
			value = 0x00;
			break;
		case 2:
			value = 0x20;
			// Mode 2 replaces the temperature byte with 0xC0.
			temp[15] = 0xC0;
			break;
		case 3:
			value = 0x60;
			break;
		case 4:
			value = 0x40;
			break;
		default:
			value = 0x30;
			break;
		}
		
		temp[14] |= value&0xFF;

		if( par.fanSpeed == 0 ) {
			value = 0x30;
		} else if( par.fanSpeed == 1 ) {
			value = 0x50;
		} else if( par.fanSpeed == 2 ) {
			value = 0x70;
		} else if( par.fanSpeed == 3 ) {
			value = 0xA0;
		} else {
			value = 0x00;
		}
		
		temp[17]  = value&0xFF;
		
		if( par.timerMode == 0 ) { // Timer OFF
			value = 0x00;
		} else if( par.timerMode == 1 ) { // Timer ON
			value = 0x0F;
		} else { // Not use
			value = 0x00;
			par.timerMode = 0;
		}
			
		
		temp[17] |= (value&0xF); // Timer mode
		
		int checksum = 0, i;
		for(i = 9; i <= 26; i++)
			checksum += temp[i]&0xFF;
		
		// Only the low 8 bits of the sum are kept.
		temp[27] = checksum&0xFF;
		
		System.arraycopy( temp, 0, buffer, 0, getLength());
		ret = getLength();
		
		return ret;
	}

	public int getLength() { return 28; }

}
