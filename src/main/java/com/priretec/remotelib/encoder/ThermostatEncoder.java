/*
 * Builds a five-value frame for ThermostatEncoder. Byte 1 is the session's base code. Bytes 2 and
 * 3 depend on the key: a power on/off code, a swing code, or mode with temperature and speed. Byte
 * 4 is a nibble checksum. The call writes the clamped temperature back into settings, and a
 * power-on press also resets mode and raises low temperatures.
 */
package com.priretec.remotelib.encoder;

import com.priretec.remotelib.AcSettings;
import com.priretec.remotelib.RemoteKey;
import com.priretec.remotelib.RemoteSession;

public class ThermostatEncoder implements FrameEncoder
{
	int header = 0;
	
	public ThermostatEncoder(int code)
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
		
		if (frame.length >= getLength())
		{
			int temp[] = new int[getLength()];
			temp[0] = this.header;
			temp[1] = session.getBaseCode();
			
			int mode = 0;
			// Modes 0 to 4 map to 3, 0, 1, 2 and 4, and any other mode becomes 0.
			switch(setting.mode)
			{
				case 0:
					mode = 3;
					break;
					
				case 1:
					mode = 0;
					break;
					
				case 2:
					mode = 1;
					break;
					
				case 3:
					mode = 2;
					break;
					
				case 4:
					mode = 4;
					break;
			}
			
			int tempv = setting.temperature;
			if (tempv < 18)
			{
				tempv = 18;
			}
			else if (tempv > 30)
			{
				tempv = 30;
			}
			
			// The clamped value replaces the caller's temperature, and tempv then runs from 3 to
			// 15.
			setting.temperature = tempv;
			tempv -= 15;
			
			int speed = 0;
			
			// Only bit 0x4 of the speed reaches the frame, so fan 1 contributes 0, fan 2 and fan 3
			// contribute 4, and any other fan value contributes 0.
			switch(setting.fan)
			{
				case 1:
					speed = 2;
					break;
					
				case 2:
					speed = 4;
					break;
					
				case 3:
					speed = 5;
					break;
			}
			
			if (keyCode == RemoteKey.KEY_POWER.code)
			{
				if (!setting.power)
				{
					temp[2] = 0xC0;
					// 끄다일때만 설정.
					temp[3] = 0x05;
				}
				else
				{
					temp[2] = 0x0;
					
					// Power-on forces mode 1 in the settings and lifts temperatures 18..21 to 21,
					// so the high nibble of byte 3 is at least 6 (0x60).
					setting.mode = 1;
					if (setting.temperature < 22)
					{
						setting.temperature = 21;
					}
					
					temp[3] = ((setting.temperature - 15) << 4) & 0xFF;
					temp[3] |= (speed & 0x4);
				}
			}
			else if (keyCode == RemoteKey.KEY_TOP_DOWN.code)
			{
				temp[2] = 0x10;
				
				if (setting.swingUpDown)
				{
					temp[3] = 0x0;
				}
				else
				{
					temp[3] = 0;
				}
			}
			else if (keyCode == RemoteKey.KEY_LEFT_RIGHT.code)
			{
				temp[2] = 0x13;
				
				if (setting.swingLeftRight)
				{
					temp[3] = 0x0;
				}
				else
				{
					temp[3] = 0;
				}
			}
			else
			{
				temp[2] = 0x08;
				
				temp[2] |= (mode & 0x7);
				temp[3] |= ((tempv << 4) & 0xF0);
				temp[3] |= (speed & 0x4);
			}
			
			int sum = 0;
			
			// Sums both nibbles of bytes 1 to 3 and keeps the low nibble. With base code 0, mode
			// 0, 24 degrees and fan 2, bytes 0x0B and 0x94 give a total of 24, so byte 4 is 8.
			for(int i = 1; i <= 3; i++)
			{
				sum += (temp[i] >> 4) & 0xF;
				sum += temp[i] & 0x0F;
			}

			temp[4] = sum & 0xF;
			
			System.arraycopy(temp, 0, frame, 0, getLength());
			result += getLength();
		}
		
		return result;
	}

	public int getLength()
	{
		return 5;
	}
}
