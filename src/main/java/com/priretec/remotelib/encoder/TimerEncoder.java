/*
 * Builds a fourteen-value frame for TimerEncoder. Byte 1 is the session's base code and byte 2 its
 * rate, and bytes 3 to 5 are constants. Byte 7 packs a one-hot fan bit with a mode code, and byte
 * 8 holds an encoded temperature. Byte 12 flags power-off, and byte 13 is a nibble checksum over
 * bytes 6 to 12. It writes nothing when the frame is shorter than fourteen values.
 */
package com.priretec.remotelib.encoder;

import com.priretec.remotelib.AcSettings;
import com.priretec.remotelib.RemoteSession;

public class TimerEncoder implements FrameEncoder
{
	int header = 0;
	
	public TimerEncoder(int code)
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
		int	 result = 0;
		if (frame.length >= getLength())
		{
			int maxLen = getLength();
			int temp[] = new int[maxLen];
			temp[0] = this.header;
			temp[1] = session.getBaseCode();
			temp[2] = session.getRate();
			
			temp[3] = 0xB2;							// 10110010
			temp[4] = 0x8A;							// 10001010
			temp[5] = 0x0F;							// 00001111
			
			temp[6] = 0x00;
			temp[7] = 0x00;
			
			// Fan 1, 2 and 3 set bit 5, 6 or 7 of byte 7, and any other fan value sets bit 4.
			switch(setting.fan)
			{
				case 1:
					temp[7] |= 0x20;
					break;
					
				case 2:
					temp[7] |= 0x40;
					break;
					
				case 3:
					temp[7] |= 0x80;
					break;
					
				default:
					temp[7] |= 0x10;
					break;
			}
			
			// The mode code fills the low three bits of byte 7. Mode 1 and any unknown mode give
			// 0x06.
			switch(setting.mode)
			{
				case 0:
					temp[7] |= 0x07;
					break;
					
				case 2:
					temp[7] |= 0x04;
					break;
					
				case 3:
					temp[7] |= 0x02;
					break;
					
				case 4:
					temp[7] |= 0x03;
					break;
					
				default:
					temp[7] |= 0x06;
					break;
			}
			
			int tempv = setting.temperature;
			if (tempv < 17)
			{
				tempv = 17;
			}
			else if (tempv > 30)
			{
				tempv = 30;
			}
			
			// The temperature is clamped to 17..30, then doubled and offset, so 17 becomes 0x15,
			// 24 becomes 0x23 and 30 becomes 0x2F.
			tempv -= 17;
			tempv *= 2;
			
			tempv += 0x15;
			tempv &= 0xFF;
			
			temp[8] = tempv;
			
			temp[9] = temp[10] = temp[11] = 0x00;
			
			temp[12] = (setting.power ? 0x00 : 0x80);
			
			// 체크섬 (6번부터 12번 byte까지)
			int sum = 0;

			// Sums both nibbles of bytes 6 to 12. For fan 1, mode 0, 24 degrees and power on, byte
			// 7 is 0x27 and byte 8 is 0x23, so byte 13 is 2+7+2+3=14.
			for (int i = 6; i <= 12; i++)
			{
				sum += (temp[i] >> 4) & 0xF;
				sum += (temp[i] & 0xF);
			}
			
			temp[13] = sum & 0xFF;
			
			System.arraycopy(temp, 0, frame, 0, maxLen);
			
			result += maxLen;
		}
		
		return result;
	}

	public int getLength()
	{
		return 14;
	}
}
