/*
 * Builds a ten-value frame for TempModeEncoder. Byte 1 packs mode, the power bit and speed, and
 * byte 2 holds a temperature index. Bytes 4, 5 and 7 are constants, and byte 6 carries the swing
 * flags. Byte 9 is a checksum. The frame is copied out only when the caller's array holds ten
 * values.
 */
package com.priretec.remotelib.encoder;

import com.priretec.remotelib.AcSettings;
import com.priretec.remotelib.RemoteSession;

public class TempModeEncoder implements FrameEncoder
{
	int header = 0;
	
	public TempModeEncoder(int code)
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
			
			int mode = 0;
			// Modes 0 to 4 pass through unchanged, and any other mode becomes 0.
			switch(setting.mode)
			{
				case 0:
					mode = 0;
					break;
					
				case 1:
					mode = 1;
					break;
					
				case 2:
					mode = 2;
					break;
					
				case 3:
					mode = 3;
					break;
					
				case 4:
					mode = 4;
					break;
			}
			
			if (setting.power)
			{
				mode |= 0x08;
			}
			
			temp[1] |= (mode & 0xF);
			
			// 알 수 없는 풍량 값이면 모드 값을 그대로 사용한다.
			int speed = mode;
			
			if (setting.fan == 0)
			{
				speed = 1;
			}
			else if (setting.fan == 1)
			{
				speed = 2;
			}
			else if (setting.fan == 2)
			{
				speed = 3;
			}
			else if (setting.fan == 3)
			{
				speed = 0;
			}
			
			if (setting.swingUpDown || setting.swingLeftRight)
			{
				speed += 0x4;
			}
			
			temp[1] = (((speed << 4) & 0xF0) | temp[1]);
			
			// 온도
			int tempValue = 25;
			
			// Mode 0 always sends 25 degrees and ignores setting.temperature.
			if (setting.mode != 0)
			{
				tempValue = setting.temperature;
				if (tempValue < 16)
					tempValue = 16;
				else if (tempValue > 30)
					tempValue = 30;
			}
			
			tempValue -= 0x10;						// 온도 16도를 0으로 하는 값으로 변환.
			temp[2] |= (tempValue & 0xF);
			
			temp[3] = 0;
			temp[4] = 0x50;
			temp[5] = 0x02;
			
			temp[6] = (setting.swingUpDown ? 0x01 : 0x00);
			
			if (setting.swingLeftRight)
			{
				temp[6] |= 0x10;
			}
			
			temp[7] = 0x02 << 4;
			temp[8] = 0x00;
			
			// Adds the low nibbles of bytes 1 to 4 and the high nibbles of bytes 6 and 7, adds
			// 0x0A, and keeps four bits; byte 5 is not counted. For mode 1, power on, fan 0, 24
			// degrees and no swing, the total is 9+8+0+0+0+2+10=29, which gives 0xD0.
			int sum = temp[1] & 0xF;
			sum += temp[2] & 0xF;
			sum += temp[3] & 0xF;
			sum += temp[4] & 0xF;
			sum += (temp[6] & 0xF0) >> 4;
			sum += (temp[7] & 0xF0) >> 4;
			
			sum = sum + 0x0A;
			sum = sum & 0x0F;
			
			temp[9] = (sum << 4) & 0xF0;
			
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
