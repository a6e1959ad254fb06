/*
 * Fills a 12-value template with three settings: a fan code in the high nibble of temp[1], an off
 * flag or mode code in its low nibble, and a temperature byte in temp[2]. No checksum is computed,
 * and encodeHeader does nothing.
 */
package com.priretec.remotelib.encoder;

import com.priretec.remotelib.AcSettings;
import com.priretec.remotelib.RemoteSession;

public class SwingFanEncoder implements FrameEncoder {
	int header = 0;
	
	public SwingFanEncoder( int h ) { header = h; }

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
		
		int[] temp = { header, 0x00, 0x00, 0x06, 0x00, 0x02, 0x00, 0x06,
				0x00, 0xE9, 0x1B, 0x01
		};
		
		int value = 0;
		if( par.fanSpeed == 0 ) {
			value = 0x01;
		} else if( par.fanSpeed == 1 ) {
			value = 0x02;
		} else if( par.fanSpeed == 2 ) {
			value = 0x03;
		} else if( par.fanSpeed == 3 ) {
			value = 0x00;
		}
		
		temp[1] |= (value<<4)&0xF0;
		
		// When off, only 0x01 is set, so no mode is sent. When on, codes 0x08..0x0C carry bit 3,
		// and unknown modes reuse mode 1's 0x09.
		if( !par.on ) {
			temp[1] |= 0x01;
		} else {
			switch( par.mode ) {
			case 0:
				temp[1] |= 0x08;
				break;
			case 1:
				temp[1] |= 0x09;
				break;
			case 2:
				temp[1] |= 0x0A;
				break;
			case 3:
				temp[1] |= 0x0B;
				break;
			case 4:
				temp[1] |= 0x0C;
				break;
			default:
				temp[1] |= 0x09;
				break;
			}
		}
		
		// Modes 0, 2 and 3 send fixed values instead of the temperature, whatever the on flag.
		// Other modes send the clamped temperature as is, so 24 goes as 0x18.
		switch( par.mode ) {
		case 0:
			value = 0x03; // Temperature
			break;
		case 2:
		case 3:
			value = 0x00; // Temperature
			break;
		default:
			value = par.temperature;
			if( value < 16 )
				value = 16;
			else if( value > 30 )
				value = 30;
			
		}
		
		temp[2] |= (value&0xFF);
		
		
		System.arraycopy(temp, 0, buffer, 0, getLength());
		ret = getLength();
		return ret;
	}

	public int getLength() {
		return 12;
	}

}
