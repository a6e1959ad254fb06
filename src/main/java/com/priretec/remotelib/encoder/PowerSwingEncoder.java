/*
 * Builds a seven-value frame for PowerSwingEncoder. Byte 1 is the session's base code and byte 2
 * packs the swing flag with speed. Byte 3 flags the power key. Byte 4 packs mode, a timer flag and
 * an offset from 18 degrees, and byte 5 carries the timer. There is no checksum. Setting.timer is
 * clamped in place.
 */
package com.priretec.remotelib.encoder;

import com.priretec.remotelib.AcSettings;
import com.priretec.remotelib.RemoteKey;
import com.priretec.remotelib.RemoteSession;

public class PowerSwingEncoder implements FrameEncoder
{
	int header = 0;
	
	public PowerSwingEncoder(int code)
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
			temp[2] = 0x06;
			temp[3] = 0x00;
			temp[4] = 0x00;
			
			if (keyCode == RemoteKey.KEY_POWER.code)
			{
				temp[3] |= 0x04;
			}
			
			// 모드
			int mode = 0x02;
			// Mode 2 gives 3, mode 3 gives 4, and any other mode keeps 2.
			switch(setting.mode)
			{
				case 2:
					mode = 3;
					break;
					
				case 3:
					mode = 4;
					break;
			}
			
			temp[4] |= (mode & 0xF);
			
			// 18도에 대한 차이 값
			int tempv = setting.temperature;
			if (tempv < 18)
			{
				tempv = 18;
			}
			else if (tempv > 32)
			{
				tempv = 32;
			}
			
			// After clamping to 18..32 the result is 0 or negative. Only its low nibble is kept
			// later, so 20 gives -2, which is stored as 0xE0 in byte 4.
			tempv = 18 - tempv;
			
			if (keyCode == RemoteKey.KEY_TOP_DOWN.code)
			{
				temp[2] |= 0x80;
			}
			
			int speed = 0;
			switch(setting.fan)
			{
				case 0:
					speed = 3;
					break;
					
				case 1:
					speed = 2;
					break;
					
				case 2:
					speed = 1;
					break;
					
				case 3:
					speed = 0;
					break;
			}
			
			// A fixed value of 1 drops the temperature offset and ORs 0x01 into byte 2 instead of
			// the speed.
			if (setting.fixed == 1)
			{
				tempv = 0;
				temp[2] |= 0x01;
			}
			else
			{
				// The speed is ORed onto the 0x06 already in byte 2, so speed 3 or 1 gives 0x07
				// and speed 2 gives 0x06.
				temp[2] |= (speed & 0xF);
			} 
			
			temp[4] = ((tempv << 4) & 0xF0) | temp[4];
			

			if (setting.timer > 0)
			{
				// The clamp writes 34 back into the caller's settings, so it persists beyond this
				// call.
				if (setting.timer > 34)
				{
					setting.timer = 34;
				}
				
				temp[4] |= 0x08;
				temp[5] = setting.timer;
			}

			System.arraycopy(temp, 0, frame, 0, getLength());
			result += getLength();
		}
		
		return result;
	}

	public int getLength()
	{
		return 7;
	}
}
