/*
 * Encodes settings into six values: the header, a byte with a fan code in its high nibble and mode
 * plus on bit in its low nibble, a temperature offset, and three fixed trailing values. It reads
 * no session data, and encodeHeader does nothing.
 */
package com.priretec.remotelib.encoder;

import com.priretec.remotelib.AcSettings;
import com.priretec.remotelib.RemoteSession;

public class ShortModeEncoder implements FrameEncoder {
	int header = 0;
	
	public ShortModeEncoder(int h) { header = h; }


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
		
		int[] temp = new int[6];
		
		temp[0] = header;
		
		int value;
		
		switch( par.mode ) {
		case 1:
			value = 0x01;
			break;
		case 2:
			value = 0x02;
			break;
		default:
		case 0:
			value = 0x00;
			break;
		case 3:
			value = 0x03;
			break;
		case 4:
			value = 0x04;
			break;
		}
		
		// ON/OFF state flag
		value |= (par.on) ? 8:0;
		// Mode 4 while on gives 0x04|8 = 0x0C in the low nibble.
		temp[1] |= (value&0xF);
		
		// Fan
        if( par.fanSpeed == 0 ) {
        	value = 0x01;
        } else if( par.fanSpeed == 1 ) {
        	value = 0x02;
        } else if( par.fanSpeed == 2 ) {
        	value = 0x03;
        } else if( par.fanSpeed == 3 ) {
        	value = 0x00;
        }
        
        // Dehumidify / Eco mode
        if( par.dehumidify || par.ecoMode )
			value += 4;

        // For speeds 0..3 the added 4 sets bit 2 of the fan code; speed 1 with eco gives 6, stored
        // as 0x60.
        value = (value << 4) & 0xF0;
        
        temp[1] |= value;
        
        // Temperature
        if( par.mode == 0 )
        	value = 25;
        else
        	value = par.temperature;
        
        if( value < 16 )
        	value = 16;
        else if( value > 30 )
        	value = 30;
        
        // Mode 0 ignores the requested temperature and sends 25, which becomes 9 after the offset
        // of 16.
        value -= 16;
        
        temp[2] |= (value&0xF);
        
        temp[3] = 0x00;
        temp[4] = 0x50;
        temp[5] = 0x02;
        
		System.arraycopy( temp, 0, buffer, 0, getLength() );
		ret = getLength();
		
		return ret;
	}


	public int getLength() {
		return 6;
	}
}
