/*
 * Builds an eight-value frame for single key presses. Byte 0 is the header, byte 1 is mostly 0x03,
 * and bytes 2 to 6 come from fixed tables chosen by keyCode and then by mode or fan. The
 * temperature keys put a temperature index in byte 6. Byte 7 is a nibble checksum over bytes 1 to
 * 6. The frame is copied out only when the caller's array holds getLength() values, and the return
 * is the number written or 0.
 */
package com.priretec.remotelib.encoder;

import com.priretec.remotelib.AcSettings;
import com.priretec.remotelib.RemoteKey;
import com.priretec.remotelib.RemoteSession;

/**
 * @class public class KeyCommandEncoder
 * @brief 일반 명령어 전문 생성을 지원하는 클래스.
 */
public class KeyCommandEncoder implements FrameEncoder
{
	/**
	 * Set once by the constructor; it is written as byte 0 and returned by getCode.
	 */
	int header = 0;
	
	public KeyCommandEncoder(int code)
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
			
			int tempv = setting.temperature;
			if (tempv < 16)
			{
				tempv = 16;
			}
			else if (tempv > 30)
			{
				tempv = 30;
			}
			
			// Clamped to 16..30 and then offset, so tempv runs from 0 to 14 (24 gives 8). It is
			// used only by the TEMPUP and TEMPDOWN branches.
			tempv -= 16;
			
			if (keyCode == RemoteKey.KEY_POWER.code)
			{
				// Byte 1 starts at 0, so with power off it stays 0; every other key forces 0x03.
				temp[1] |= setting.power ? 0x03 : 0x00;
				temp[2] = 0x1F;
				temp[3] = 0x85;
				temp[4] = 0xF8;
				temp[5] = 0x0A;
				temp[6] = 0x4C;
			}
			else
			{
				// Any key not matched below leaves bytes 2 to 6 at 0.
				temp[1] = 0x03;
				
				if (keyCode == RemoteKey.KEY_SELECT.code)
				{
					switch(setting.mode)
					{
						case 2:
							temp[2] = 0x84;
							temp[3] = 0x00;
							temp[4] = 0x00;
							temp[5] = 0x00;
							temp[6] = 0x4C;
							break;
							
						case 3:
							temp[2] = 0x83;
							temp[3] = 0xB5;
							temp[4] = 0xFB;
							temp[5] = 0x0A;
							temp[6] = 0x3C;
							break;
							
						default:
							temp[2] = 0x83;
							temp[3] = 0xB5;
							temp[4] = 0xFB;
							temp[5] = 0x08;
							temp[6] = 0x4C;
							break;
					}
				}
				else if (keyCode == RemoteKey.KEY_WIND.code)
				{
					switch(setting.fan)
					{
						case 1:
							temp[2] = 0x83;
							temp[3] = 0x45;
							temp[4] = 0xF4;
							temp[5] = 0x01;
							temp[6] = 0x1A;
							break;
							
						case 2:
							temp[2] = 0x83;
							temp[3] = 0x45;
							temp[4] = 0xF4;
							temp[5] = 0x00;
							temp[6] = 0x8A;
							break;
							
						default:
							temp[2] = 0x83;
							temp[3] = 0x45;
							temp[4] = 0xF4;
							temp[5] = 0x02;
							temp[6] = 0x2A;
							break;
					}
				}
				else if (keyCode == RemoteKey.KEY_TEMPUP.code)
				{
					temp[2] = 0x83;
					temp[3] = 0x75;
					temp[4] = 0xF7;
					temp[5] = 0x00;
					temp[6] = tempv;
				}
				else if (keyCode == RemoteKey.KEY_TEMPDOWN.code)
				{
					temp[2] = 0x04;
					temp[3] = 0x00;
					temp[4] = 0x00;
					temp[5] = 0x00;
					temp[6] = tempv;
				}
				else if (keyCode == RemoteKey.KEY_TOP_DOWN.code)
				{
					temp[2] = 0x83;
					temp[3] = 0xA5;
					temp[4] = 0xFB;
					temp[5] = 0x0C;
					temp[6] = 0x0C;
				}
				else if (keyCode == RemoteKey.KEY_LEFT_RIGHT.code)
				{
					temp[2] = 0x83;
					temp[3] = 0xA5;
					temp[4] = 0xFA;
					temp[5] = 0x08;
					temp[6] = 0x0C;
				}
			}
			
			// 체크섬
			int sum = 0;
			
			// Adds both nibbles of bytes 1 to 6, inverts the total, and keeps its low nibble as
			// the high nibble of byte 7. For POWER with power on the nibbles total 81 (0x51);
			// inverted that is 0xAE, so byte 7 is 0xE0.
			for(int i = 1; i <= 6; i++)
			{
				sum += (temp[i] >> 4) & 0xF;
				sum += temp[i] & 0x0F;
			}
			
			sum = sum ^ 0xFF;
			temp[7] = (sum << 4) & 0xF0;
			
			System.arraycopy(temp, 0, frame, 0, getLength());
			result += getLength();
		}
		
		return result;
	}

	public int getLength()
	{
		return 8;
	}
}
