/*
 * Builds a 19-value frame from the header, the session base code and rate, and two settings bytes,
 * plus a one-byte sum. The five data bytes appear three times: as computed with their sum, bitwise
 * inverted with the sum of the inverses, and again as computed with the original sum. temp[3]
 * holds the temperature, an off flag and eco/dehumidify bits, and temp[4] holds a combined
 * fan/mode code. encodeHeader is a no-op.
 */
package com.priretec.remotelib.encoder;

import com.priretec.remotelib.AcSettings;
import com.priretec.remotelib.RemoteSession;

public class FullStateEncoder implements FrameEncoder {
	int header = 0;
	
	public FullStateEncoder( int h ) { header = h; }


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

		int[] temp = new int[19];
		
		temp[0] = header;

		temp[1] = session.getBaseCode();
		temp[2] = session.getRate();

		int value = par.temperature;
		
		if( value < 16 )
			value = 16;
		else if( value > 30 )
			value = 30;
		
		// Temperature is clamped to 16..30 and reduced by 15 to fill the high nibble: 16 gives
		// 0x10 and 30 gives 0xF0.
		value -= 15;
	
		temp[3] |= (value << 4) & 0xF0;
		
		// Bit 3 set means the unit is off.
		if( !par.on )
			temp[3] |= 0x08;
		
		value = 0x00;
		
		// The low three bits start at 0x04, with +1 for dehumidify and +2 for eco mode, so both
		// together give 0x07.
		if( !par.dehumidify && !par.ecoMode )
			value = 0x04;
		else if( !par.dehumidify && par.ecoMode )
			value = 0x06;
		else if( par.dehumidify && !par.ecoMode )
			value = 0x05;
		else
			value = 0x07;
			

		temp[3] |= (value & 0x07);
		
		// The high nibble follows fan speed: 2, 3 and 4 for speeds 0 to 2, and for speed 3 either
		// 1 in mode 1 or 2 otherwise. The low nibble follows the mode, and unlisted modes,
		// including 0, use 1. A fan speed outside 0..3 zeroes the whole byte.
		switch( par.mode ) {
		case 1:
			if( par.fanSpeed == 0 )
				value = 0x22;
			else if( par.fanSpeed == 1 )
				value = 0x32;
			else if( par.fanSpeed == 2 )
				value = 0x42;
			else if( par.fanSpeed == 3 )
				value = 0x12;
			else
				value = 0x00;
			break;
			
		case 2:
			if( par.fanSpeed == 0 )
				value = 0x24;
			else if( par.fanSpeed == 1 )
				value = 0x34;
			else if( par.fanSpeed == 2 )
				value = 0x44;
			else if( par.fanSpeed == 3 )
				value = 0x24;
			else
				value = 0x00;
			break;
			
		case 3:
			if( par.fanSpeed == 0 )
				value = 0x23;
			else if( par.fanSpeed == 1 )
				value = 0x33;
			else if( par.fanSpeed == 2 )
				value = 0x43;
			else if( par.fanSpeed == 3 )
				value = 0x23;
			else
				value = 0x00;
			break;
			
		case 4:
			if( par.fanSpeed == 0 )
				value = 0x26;
			else if( par.fanSpeed == 1 )
				value = 0x36;
			else if( par.fanSpeed == 2 )
				value = 0x46;
			else if( par.fanSpeed == 3 )
				value = 0x26;
			else
				value = 0x00;
			break;
			
		case 5:
			if( par.fanSpeed == 0 )
				value = 0x25;
			else if( par.fanSpeed == 1 )
				value = 0x35;
			else if( par.fanSpeed == 2 )
				value = 0x45;
			else if( par.fanSpeed == 3 )
				value = 0x25;
			else
				value = 0x00;
			break;
			
		default:
			if( par.fanSpeed == 0 )
				value = 0x21;
			else if( par.fanSpeed == 1 )
				value = 0x31;
			else if( par.fanSpeed == 2 )
				value = 0x41;
			else if( par.fanSpeed == 3 )
				value = 0x21;
			else
				value = 0x00;
			break;
		}
		
		temp[4] |= value;
		
		temp[5] = 0x00;
		
		// Sum of temp[1]..temp[5], kept to one byte; for example, 0x10+0x20+0x84+0x21+0x00 = 0xD5.
		temp[6] = (temp[1]+temp[2]+temp[3]+temp[4]+temp[5])&0xFF;
		
		buffer[0] = temp[0];
		buffer[1] = temp[1];
		buffer[2] = temp[2];
		buffer[3] = temp[3];
		buffer[4] = temp[4];
		buffer[5] = temp[5];
		buffer[6] = temp[6];
		

		// buffer[12] sums the inverted bytes rather than inverting temp[6].
		buffer[7] = (temp[1]^0xFF);
		buffer[8] = (temp[2]^0xFF);
		buffer[9] = (temp[3]^0xFF);
		buffer[10] = (temp[4]^0xFF);
		buffer[11] = (temp[5]^0xFF);
		buffer[12] = (buffer[7]+buffer[8]+buffer[9]+buffer[10]+buffer[11])&0xFF;
		
		// The third copy repeats the data bytes and the original sum unchanged.
		buffer[13] = temp[1];
		buffer[14] = temp[2];
		buffer[15] = temp[3];
		buffer[16] = temp[4];
		buffer[17] = temp[5];
		buffer[18] = temp[6];
		
		ret = getLength();
		
		return ret;
	}
	

	public int getLength() {
		return 19;
	}
}
