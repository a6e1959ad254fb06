/*
 * Builds a 16-value frame holding the header, base code, a temperature byte, a combined fan/mode
 * byte, a power or direction override, a rolling counter and a nibble-sum checksum. The counter
 * lives in the caller's AcSettings. encodeHeader increments it, and encodeFrame writes it and
 * resets it to 0 once it reaches 0xFF. The counter advances between frames only if encodeHeader is
 * called before each encodeFrame.
 */
package com.priretec.remotelib.encoder;

import com.priretec.remotelib.AcSettings;
import com.priretec.remotelib.RemoteKey;
import com.priretec.remotelib.RemoteSession;

public class CounterChecksumEncoder implements FrameEncoder {
	int header = 0;
	
	public CounterChecksumEncoder(int h) {
		header = h;
	}

	@Override
	public int getCode() {
		return header;
	}

	@Override
	public int encodeHeader(RemoteSession session, int key, AcSettings par) {
		par.counter++;
		return 0;
	}

	@Override
	public int encodeFrame(RemoteSession session, int[] buffer, AcSettings par, int key) {
		int ret = 0;
		
		if( buffer.length < getLength() )
			return ret;
		
		int temp[] = {header, session.getBaseCode(), 0x00, 0x00,
				0x00, 0x00, 0x00, 0x00,
				0x00, 0x0C, 0x00, 0x0C,
				0x00, 0x00, 0x0C, 0x00
		};
		
		int value;
		
		value = par.temperature;
		if( value < 17 )
			value = 17;
		else if( value > 30 )
			value = 30;
		value -= 17;
		
		// The clamped temperature becomes an offset from 0x6D: 24 gives 0x6D + 7 = 0x74.
		temp[2] = 0x6D + value;
		
		value = 0;
		if( par.fanSpeed == 0 ) {
			value = 0x02; // Low
		} else if ( par.fanSpeed == 1 ) {
			value = 0x03; // Middle
		} else if( par.fanSpeed == 2 ) {
			value = 0x01; // High
		} else if( par.fanSpeed == 3 ) {
			value = 0x00; // Auto
		}
		
		switch( par.mode ) {
		case 1:
			value |= 0x20;
			break;
		case 0:
			value |= 0x40;
			break;
		case 3:
			// Mode 3 discards the fan speed bits, so it always yields 0x54.
			value = 0x04;
			value |= 0x50;
			break;
		case 4:
			value |= 0x10;
			break;
		case 2:
			value |= 0x30;
			break;
		default:
			value |= 0x40;
			break;
		}
			
		temp[5] = (byte) value;
		
		
		if( key == RemoteKey.KEY_POWER.code ) {
			temp[6] = (par.on) ? 0x00:0xC0;
		} else if( key == RemoteKey.KEY_TOP_DOWN.code
				   || key == RemoteKey.KEY_LEFT_RIGHT.code ) {
				// Direction keys replace the whole fan/mode byte computed above.
				temp[5] = 0x02; // Wind Direction
		}
		
		// The counter is written before the wrap check, so the frame carrying 0xFF is built before
		// the counter returns to 0.
		temp[12] = (byte) (par.counter&0xFF);
		
		// check if the value is max.
		if(  par.counter >= 0xFF )
			par.counter = 0;
		
		int checksum = 0;
		// Adds both nibbles of temp[1]..temp[14], leaving out the header and the checksum slot;
		// the sum is stored without masking.
		for(int i = 1; i <= 14; i++)
			checksum += ((temp[i]>>4)&0xF) + (temp[i]&0xF);
		
		temp[15] = checksum;
		
		System.arraycopy( temp, 0, buffer, 0, getLength() );
		ret = getLength();
		
		return ret;
	}

	public int getLength() {
		return 16;
	}

}
