/*
 * Builds a ten-value frame for TempWindEncoder. Bytes 1, 5 and 7 start from the base code and
 * constants. Each key then overwrites byte 2 and one companion byte: POWER by the power flag,
 * SELECT by mode, the swing keys by swingPosition, WIND by fan, and the temperature keys by
 * temperature. Byte 8 receives a byte sum and byte 9 stays 0. A frame shorter than ten values
 * returns 0 untouched.
 */
package com.priretec.remotelib.encoder;

import com.priretec.remotelib.AcSettings;
import com.priretec.remotelib.RemoteKey;
import com.priretec.remotelib.RemoteSession;

public class TempWindEncoder implements FrameEncoder
{
	int header = 0;
	
	public TempWindEncoder(int code)
	{
		this.header = code;
	}
	
	@Override
	public int getCode()
	{
		return header;
	}
	
	@Override
	public int encodeHeader(RemoteSession session, int keyCode, AcSettings setting)
	{
		return 0;
	}

	@Override
	public int encodeFrame(RemoteSession session, int[] frame, AcSettings setting, int keyCode)
	{
		int result = 0;
		
		// Returns before any work, so the frame stays untouched when it is too short.
		if (frame.length < getLength())
		{
			return result;
		}
		else
		{
			int temp[] = new int[getLength()];
			temp[0] = header;
			temp[1] = session.getBaseCode();
			temp[2] = 0x00;
			temp[3] = 0x00;
			temp[4] = 0x00;

			temp[5] = 0xC0;
			temp[6] = 0x00;

			temp[7] = 0x20;
			temp[8] = 0x00;
			temp[9] = 0x00;

			// A key matching none of these blocks leaves byte 2 at 0 and sends the defaults.
			if (keyCode == RemoteKey.KEY_POWER.code)
			{
				if (setting.power)
				{
					temp[2] = 0x41; // 0100 0001
				}
				else
				{
					temp[2] = 0x20; // 0010 0000
				}
			}
			
			if (keyCode == RemoteKey.KEY_SELECT.code)
			{
				switch(setting.mode)
				{
					case 0:
						temp[2] = 0x82;	// 1000 0010
						temp[7] = 0x00;	// 0000 0000
						break;
						
					case 2:
						temp[2] = 0xC2;	// 1100 0010
						temp[7] = 0x40;	// 0100 0000
						break;
						
					case 3:
						temp[2] = 0xC2;	// 1100 0010
						temp[7] = 0x80;	// 1000 0000
						break;
						
					case 4:
						temp[2] = 0xC2;	// 1100 0010
						temp[7] = 0x60;	// 0110 0000
						break;
						
					default:
						temp[2] = 0xC2;	// 1100 0010
						temp[7] = 0x20;	// 0010 0000
						break;
				}
			}
			
			if (keyCode == RemoteKey.KEY_TOP_DOWN.code ||
					keyCode == RemoteKey.KEY_LEFT_RIGHT.code)
			{
				// Positions 1 to 3 set distinct byte-2 codes with byte 3 at 0x20, and any other
				// position gives 0x84 and 0x00.
				switch(setting.swingPosition)
				{
					case 1:
						temp[2] = 0x65;	// 0110 0101
						temp[3] = 0x20;	// 0010 0000
						break;
						
					case 2:
						temp[2] = 0x85;	// 1000 0101
						temp[3] = 0x20;	// 0010 0000
						break;
						
					case 3:
						temp[2] = 0xA5;	// 1010 0101
						temp[3] = 0x20;	// 0010 0000
						break;
						
					default:
						temp[2] = 0x84;	// 1000 0100
						temp[3] = 0x00;	// 0000 0000
						break;
				}
			}
			
			if (keyCode == RemoteKey.KEY_WIND.code)
			{
				// Fan 1, 2 and 3 give their own codes, and any other fan value gives 0xA3 and
				// 0x40.
				switch(setting.fan)
				{
					case 1:
						temp[2] = 0xC3;	// 1100 0011
						temp[6] = 0x80;	// 1000 0000
						break;
						
					case 2:
						temp[2] = 0xE3;	// 1110 0011
						temp[6] = 0xC0;	// 1100 0000
						break;
						
					case 3:
						temp[2] = 0x83;	// 1000 0011
						temp[6] = 0x00;	// 0000 0000
						break;
						
					default:
						temp[2] = 0xA3;	// 1010 0011
						temp[6] = 0x40;	// 0100 0000
						break;
				}
			}
			else if (keyCode == RemoteKey.KEY_TEMPUP.code ||
					keyCode == RemoteKey.KEY_TEMPDOWN.code)
			{
				if (keyCode == RemoteKey.KEY_TEMPUP.code)
				{
					temp[2] = 6;	// 0110
				}
				else
				{
					temp[2] = 7; // 0111
				}

				temp[2] &= 0x0F;
				
				temp[7] = 0x20;	// 0010 0000
				
				int temper = setting.temperature;
				
				if (temper < 17)
				{
					temper = 17;
				}
				else if (temper > 30)
				{
					temper = 30;
				}

				// After clamping to 17..30, only the temperature's low four bits move into the
				// high nibble. For example, 24 (0x18) with TEMPUP gives byte 2 as 0x86.
				temper = (temper << 4) & 0xF0;
				
				temp[2] |= temper;
			}
			
			int sum = 0;
			
			// Byte 8 is still 0 here, so it adds bytes 1 to 7 and stores the total unmasked. For
			// POWER with power on, the result is base code plus 0x41+0xC0+0x20, which is base code
			// plus 0x121.
			for(int i = 1; i <= 8; i++)
			{
				sum += ((temp[i]) & 0xFF);
			}
	
			temp[8] = sum;
			
			System.arraycopy(temp, 0, frame, 0, getLength());
			result += getLength();
		}
		
		return result;
	}

	public int getLength()
	{
		return 10;
	}
}
