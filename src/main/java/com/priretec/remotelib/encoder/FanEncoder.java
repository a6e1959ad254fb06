/*
 * Builds a seven-value frame for FanEncoder. Byte 0 is the constructor's header and byte 1 a
 * rolling sequence code. Byte 2 packs swing, fan speed and mode, byte 3 holds the bit-reversed
 * temperature, and bytes 4 to 6 carry the power flag and constants. Each successful encodeFrame
 * call advances setting.sequence, so the same AcSettings object must be reused for the codes to
 * cycle.
 */
package com.priretec.remotelib.encoder;

import com.priretec.remotelib.AcSettings;
import com.priretec.remotelib.RemoteSession;

public class FanEncoder implements FrameEncoder
{
	int header = 0;
	
	public FanEncoder(int code)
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

	/**
	 * Mirrors the low eight bits, so bit 7 becomes bit 0 and so on. For example, 25 (0x19) becomes
	 * 0x98.
	 */
	private static int reverseBits(final int b)
	{
		int newV = 0;
		
		if ((b & 0x80) != 0)
		{
			newV |= 0x01;
		}
		if ((b & 0x40) != 0)
		{
			newV |= 0x02;
		}
		if ((b & 0x20) != 0)
		{
			newV |= 0x04;
		}
		if ((b & 0x10) != 0)
		{
			newV |= 0x08;
		}
		if ((b & 0x08) != 0)
		{
			newV |= 0x10;
		}
		if ((b & 0x04) != 0)
		{
			newV |= 0x20;
		}
		if ((b & 0x02) != 0)
		{
			newV |= 0x40;
		}
		if ((b & 0x01) != 0)
		{
			newV |= 0x80;
		}
	
		return newV;
	}
	
	@Override
	public int encodeFrame(RemoteSession session, int[] frame, AcSettings setting, int keyCode)
	{
		int	 result = 0;
		// A frame that is too short gets nothing written and returns 0, and in that case the
		// sequence does not advance.
		if (frame.length >= getLength())
		{
			int maxLen = getLength();
			int temp[] = new int[7];
			temp[0] = this.header;

			// 전송할 때마다 순번 값이 바뀐다.
			switch(setting.sequence)
			{
				// Values 1, 2 and 3 give 0xB, 0x7 and 0xF and step up. A value of 4, or any other
				// value, gives 0x3 and restarts at 1, so four sends starting from 1 yield B, 7, F,
				// 3.
				case 1:
					temp[1] = 0xB;
					setting.sequence++;
					break;
					
				case 2:
					temp[1] = 0x7;
					setting.sequence++;
					break;
					
				case 3:
					temp[1] = 0xF;
					setting.sequence++;
					break;
					
				default:
					temp[1] = 0x3;
					setting.sequence = 1;
					break;
			}
			
			temp[2] |= ((setting.swingUpDown ? 0x07 : 0x00) & 0x7) << 5;
			
			// A fan value outside 0 to 3 keeps the sequence code as the speed, and only its low
			// two bits survive (0xB gives 3).
			int speed = temp[1];
			
			if (setting.fan == 0)
			{
				speed = 0;
			}
			else if (setting.fan == 1)
			{
				speed = 2;
			}
			else if (setting.fan == 2)
			{
				speed = 1;
			}
			else if (setting.fan == 3)
			{
				speed = 3;
			}
			
			temp[2] |= (speed & 0x3) << 3;
			
			int mode;
			switch(setting.mode)
			{
				case 0:
					mode = 0x4;
					break;
					
				case 1:
					mode = 0x2;
					break;
					
				case 2:
					mode = 0x1;
					break;
					
				case 3:
					mode = 0x5;
					break;
					
				case 4:
					mode = 0x6;
					break;
					
				default:
					mode = speed;
					break;
			}
			
			// Byte 2 ends up as swing in bits 7-5, speed in bits 4-3 and mode in bits 2-0. For
			// example, swing on, fan 1 (speed 2) and mode 0 (0x4) give 0xF4.
			temp[2] |= (mode & 0x7);
				
			int tempValue = setting.temperature;
			if (tempValue < 16)
			{
				tempValue = 16;
			}
			else if (tempValue > 30)
			{
				tempValue = 30;
			}
			
			temp[3] = reverseBits(tempValue & 0xFF);
			
			temp[4] = 0x02;
			temp[4] |= setting.power ? 0x01 : 0x00;
			
			temp[5] = 0x00;
			
			temp[6] = 0x03;
			
			System.arraycopy(temp, 0, frame, 0, maxLen);
			result += maxLen;
		}
		
		return result;
	}

	public int getLength()
	{
		return 7;
	}
}
