/*
 * Builds a 33-value frame from the constructor's header, fixed bytes and the settings. Mode and
 * fan speed share temp[26] and the clamped temperature goes in temp[14]. The pressed key sets
 * temp[12] and may override temp[14] and temp[28]. After all even slots from index 4 on are
 * filled, each following odd slot receives that byte's bitwise inverse. encodeHeader is a no-op.
 */
package com.priretec.remotelib.encoder;

import com.priretec.remotelib.AcSettings;
import com.priretec.remotelib.RemoteKey;
import com.priretec.remotelib.RemoteSession;

public class ComplementPairEncoder implements FrameEncoder {
	int header = 0;
	
	public ComplementPairEncoder(int h) { header = h; }

	@Override
	public int getCode() {
		return header;
	}

	@Override
	public int encodeHeader(RemoteSession session, int code, AcSettings par) { return 0; }

	@Override
	public int encodeFrame(RemoteSession session, int[] buffer, AcSettings par, int key) {
		int ret = 0;
		if( buffer.length < getLength() )
			return ret;
		
		int[] temp = new int[33];
		
		temp[0] = header;

		temp[1] = 0x01;
		temp[2] = 0x10;
		temp[3] = 0x00;
		temp[4] = 0x40;

		temp[6] = 0xFF;
		temp[8] = 0xCC;
		temp[10] = 0x92;

		int value;
		
		switch( par.mode ) {
		case 2:
			value = 0x05;
			break;
		case 3:
			value = 0x01;
			break;
		case 0:
			value = 0x07;
			break;
		case 4:
			value = 0x06;
			break;
		default:
			value = 0x03;
			break;
		}
		
		temp[26] = value;
		
		if( par.fanSpeed == 0 ) {
			value = 0x20; // Low
		} else if ( par.fanSpeed == 1 ) {
			value = 0x30; // Middle
		} else if( par.fanSpeed == 2 ) {
			value = 0x40; // High
		} else if( par.fanSpeed == 3 ) {
			value = 0x50; // Auto
		} else {
			value = 0x20;
		}
		
		temp[26] |= value;
		
		value = par.temperature;
		
		if( value < 17 )
			value = 17;
		else if( value > 30 )
			value = 30;
		
		// Temperature is clamped to 17..30 and shifted left two bits: 25 gives 25<<2 = 0x64.
		value = ((value << 2) & 0xFC);
		
		temp[14] = value;
		
		temp[28] = 0xD1;
		
		// A power press forces temp[14] to 0x04, replacing the temperature, and takes temp[28]
		// from the on flag. Keys not listed leave temp[12] at 0.
		if( key == RemoteKey.KEY_POWER.code ) {
			value = (par.on) ? 0xD1:0xC1;
			temp[12] = 0x13;
			temp[14] = 0x04;
			temp[28] = value;
		} else if( key == RemoteKey.KEY_SELECT.code ) {
			temp[12] = 0x41;
		} else if( key == RemoteKey.KEY_WIND.code ) {
			temp[12] = 0x42;
			temp[14] = 0x04;
		} else if( key == RemoteKey.KEY_TEMPUP.code 
				|| key == RemoteKey.KEY_TEMPDOWN.code ) {
			temp[12] = 0x44;
		} else if( key == RemoteKey.KEY_LEFT_RIGHT.code
				|| key == RemoteKey.KEY_TOP_DOWN.code ) {
			temp[12] = 0x81;
		}
		
		// every odd byte from 5 on is the inverse of the byte before it
		for(int i = 4; i <= 32; i+=2) {
			// The guard skips i = 32, so the last slot, temp[32], stays 0 with no partner. For
			// example, temp[26] = 0x43 gives temp[27] = 0xBC.
			if(i+1 < 33) {
				temp[i+1] = (temp[i]^0xFF);
				temp[i+1] = temp[i+1]&0xFF;
			}
		}
		
		
		// Only getLength() values are copied, so a larger buffer keeps its trailing contents.
		System.arraycopy(temp, 0, buffer, 0, getLength());
		ret = getLength();
		
		return ret;
	}

	public int getLength() {
		return 33;
	}
}
