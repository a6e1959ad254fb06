/*
 * Encodes air-conditioner settings into a five-value frame: the constructor's header, the session
 * base code, a byte packing mode, on flag and fan speed, a temperature byte, and a nibble-sum
 * checksum. encodeHeader does nothing, so encodeFrame builds the whole frame, and it writes
 * nothing and returns 0 when the buffer is shorter than getLength().
 */
package com.priretec.remotelib.encoder;

import com.priretec.remotelib.AcSettings;
import com.priretec.remotelib.RemoteSession;

public class CompactStateEncoder implements FrameEncoder {
	int header = 0;
	
	public CompactStateEncoder( int h ) { header = h; }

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

		int[] temp = new int[5];

		temp[0] = header;
		
		temp[1] = session.getBaseCode();
		
		int value;

		switch( par.mode ) {
		default:
		case 1:
			value = 0x01;
			break;
		case 2:
			value = 0x01;
			break;
		case 0:
			value = 0x01;
			break;
		case 3:
			value = 0x02;
			break;
		case 4:
			value = 0x03;
			break;
		}
		
		// ON/OFF state flag
		value |= (par.on) ? 8:0;
		// The mode code plus the on bit fill the high nibble of temp[2]; for example, mode 3 while
		// on gives 0x02|8 = 0x0A, so temp[2] becomes 0xA0.
		temp[2] |= (value << 4) & 0xF0;
		
		// Fan speed
        if( par.fanSpeed == 0 ) {
        	value = 0x0B;
        } else if( par.fanSpeed == 1 ) {
        	value = 0x0B;
        } else if( par.fanSpeed == 2 ) {
        	value = 0x0A;
        } else if( par.fanSpeed == 3 ) {
        	value = 0x0A;
        }
        
        temp[2] |= value&0xF;
		
        // Temperature
        value = par.temperature;
        
        if( value < 18 )
        	value = 18;
        else if( value > 31 )
        	value = 31;
        
        // Temperature is clamped to 18..31, then offset by 16 so it fits a nibble: 24 becomes 8,
        // giving temp[3] = 0x80.
        value -= 16;
        
        temp[3] |= (value << 4) & 0xF0;
        
        temp[3] |= 0;
        
		int checksum = 0;
		// Adds both nibbles of temp[1]..temp[3]; the header is left out.
		for(int i = 1; i <= 3; i++)
			checksum += ((temp[i] >> 4) & 0xF) + (temp[i]&0xF);
			
			temp[4] = checksum;
	 
		 buffer[0] = temp[0];
		 buffer[1] = temp[1];
		 buffer[2] = temp[2];
		 buffer[3] = temp[3];
		 buffer[4] = temp[4];
		 
		 ret = getLength();
		 
		 return ret;
	}

	public int getLength() { return 5; }

}
