/*
 * Builds a nine-value state frame for ModeEncoder. Byte 1 is the power flag, bytes 3 and 4 are
 * constants, and byte 5 holds the fan speed plus a swing-key bit. Byte 6 packs mode in its high
 * nibble and a temperature index in its low nibble. Byte 7 is a nibble checksum over bytes 1 to 6,
 * and byte 8 is zero. Nothing is written unless the frame holds nine values.
 */
package com.priretec.remotelib.encoder;

import com.priretec.remotelib.AcSettings;
import com.priretec.remotelib.RemoteKey;
import com.priretec.remotelib.RemoteSession;

public class ModeEncoder implements FrameEncoder
{
	int header = 0;
	
	public ModeEncoder(int code)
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
			temp[1] = setting.power ? 0x83 : 0x80;
			temp[2] = 0x00;

			temp[3] = 0xB8;
			temp[4] = 0x18;
			temp[5] = 0x00;

			int tempv = setting.temperature;
			if (tempv < 17)
			{
				tempv = 17;
			}
			else if (tempv > 30)
			{
				tempv = 30;
			}
			
			// The temperature is clamped to 17..30 and mapped to 1..14, so 24 becomes 8.
			tempv -= 17;
			tempv += 1;
			temp[6] = tempv & 0x0F;
			
			// Mode 1 and any unknown mode keep 0x10.
			int mode = 0x10;
			switch(setting.mode)
			{
				case 0:
					mode = 0x00;
					break;
					
				case 2:
					mode = 0x30;
					break;
					
				case 3:
					mode = 0x40;
					break;
					
				case 4:
					mode = 0x20;
					break;
			}
			
			temp[6] |= mode;
			int speed = 0x01;
			
			switch(setting.fan)
			{
				case 1:
					speed = 0x02;
					break;
					
				case 2:
					speed = 0x03;
					break;
					
				case 3:
					speed = 0x00;
					break;
			}
			
			temp[5] = speed;
			
			if (keyCode == RemoteKey.KEY_LEFT_RIGHT.code ||
					keyCode == RemoteKey.KEY_TOP_DOWN.code)
			{
				// Either swing key sets bit 7 of the fan byte.
				temp[5] |= 0x80;
			}
			
			int sum = 0;
			
			// Uses the same checksum as the key-command frame. For power on, 24 degrees, mode 0,
			// fan 1 and no swing, the nibbles total 49 (0x31); inverted that is 0xCE, so byte 7 is
			// 0xE0.
			for(int i = 1; i <= 6; i++)
			{
				sum += (temp[i] >> 4) & 0xF;
				sum += temp[i] & 0x0F;
			}
			
			sum = sum ^ 0xFF;
			temp[7] = (sum << 4) & 0xF0;
			temp[8] = 0x00;
			
			System.arraycopy(temp, 0, frame, 0, getLength());
			result += getLength();
		}
		
		return result;
	}

	public int getLength()
	{
		return 9;
	}
}
