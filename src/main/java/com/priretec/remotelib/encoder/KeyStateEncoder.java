/*
 * Builds a 14-value frame whose contents depend mainly on the pressed key. Power, select, wind,
 * the two direction keys and the two temperature keys each set their own bytes on a fixed
 * template, and any other key sends the template as is. The wind and temperature checks are
 * separate ifs after the first chain, so they start from the template as that chain left it.
 * temp[13] is the byte sum of temp[1]..temp[12]. encodeHeader does nothing.
 */
package com.priretec.remotelib.encoder;

import com.priretec.remotelib.AcSettings;
import com.priretec.remotelib.RemoteKey;
import com.priretec.remotelib.RemoteSession;

public class KeyStateEncoder implements FrameEncoder {
	int header = 0;
	
	public KeyStateEncoder(int h) { header = h; }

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
		
		int[] temp = {header, 0xC3, 0x00, 0xE0, 0x00, 0x00, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x00, 0x00, 0x00
		};
		
		if( key == RemoteKey.KEY_POWER.code ) {
			// Power sends par.on as the state to set: 0x20 in temp[10] when on, 0 when off.
			int state = ( par.on ) ? 0x20:0x00;
			
			temp[3] = 0xE0;
			temp[5] = 0xA0;
			temp[7] = 0x40;
			temp[10] = state;
			temp[12] = 5;
		} else if( key == RemoteKey.KEY_SELECT.code ) {
			temp[10] = 0x20;
			
			// Select writes bytes for the current mode; modes other than 0, 2, 3 and 4 take the
			// default branch.
			switch( par.mode ) {
			case 2:
				temp[2] = 0x87;
				temp[5] = 0xA0;
				temp[7] = 0x40;
				temp[12] = 6;
				break;
			case 3:
				temp[2] = 0x07;
				temp[5] = 0x60;
				temp[7] = 0xC0;
				temp[12] = 6;
				break;
			case 0:
				temp[2] = 0x07;
				temp[5] = 0xA0;
				temp[7] = 0x00;
				temp[12] = 6;
				break;
			case 4:
				temp[2] = 0x8F;
				temp[5] = 0xA0;
				temp[7] = 0x80;
				temp[12] = 0;
				break;
			default:
				temp[2] = 0x8F;
				temp[5] = 0x20;
				temp[7] = 0x20;
				temp[12] = 1;
				break;
			}
		} else if( key == RemoteKey.KEY_TOP_DOWN.code ) {
			temp[2] = 0x80;
			temp[3] = 0xE0;
			temp[10] = 0x20;
			temp[12] = 2;
		} else if( key == RemoteKey.KEY_LEFT_RIGHT.code ) {
			temp[2] = 0x87;
			temp[3] = 0x00;
			temp[10] = 0x20;
			temp[12] = 3;
		}
			
		
		if( key == RemoteKey.KEY_WIND.code ) {
			temp[2] = 0x8F;
			temp[3] = 0xE0;
			temp[10] = 0x20;
			temp[12] = 4;
			// Fan speeds other than 1..3, including 0, take the default 0xA0.
			switch( par.fanSpeed ) {
			case 1:
				temp[5] = 0x60;
				break;
			case 2:
				temp[5] = 0x40;
				break;
			case 3:
				temp[5] = 0x20;
				break;
			default:
				temp[5] = 0xA0;
				break;
			}
		}
		
		if( key == RemoteKey.KEY_TEMPUP.code 
				|| key == RemoteKey.KEY_TEMPDOWN.code ) {
			int temperature = par.temperature;
			
			if( temperature < 17 )
				temperature = 17;
			else if( temperature > 30 )
				temperature = 30;
				
			
			// Mode 4 raises the temperature to at least 25 and mode 1 caps it at 25. For example,
			// mode 1 at 28 becomes 25, then 25-17+10 = 18, and 18<<3 gives 0x90 ORed into temp[2].
			if( par.mode == 4 ) {
				if( temperature < 25 )
					temperature = 25;
					
				temp[12] = 0;
			} else if( par.mode == 1 ) {
				if( temperature > 25 )
					temperature = 25;
				temp[12] = 1;
			}
			temperature -= 17; // 0~13
			temperature += 10; // 10~23
			
			int mask = (temperature << 3) & 0xF8;
			temp[2] |= mask;
		}
			
		
		int checksum = 0;
		// Each of temp[1]..temp[12] is added as a full byte, and the sum is stored without masking
		// to 8 bits.
		for(int i = 1; i <= 12; i++)
			checksum += temp[i]&0xFF;
		
		temp[13] = checksum;
		
		System.arraycopy( temp, 0, buffer, 0, getLength() );
		ret = getLength();
		
		return ret;
	}

	public int getLength() {
		return 14;
	}
}
