package com.priretec.remotelib;

/**
 * The state an AC remote keeps and sends whole with every key, as a fresh remote starts: off,
 * mode 1 (cool), 24 degrees, fan 0, no swing. power, powerOn and on hold the same state, as do
 * fanSpeed and fan; the encoders read one or the other.
 */
public class AcSettings implements java.io.Serializable {
	public int temperature = 24;
	public int mode = 1;
	public int fanSpeed, fan;
	public boolean power, powerOn, on;
	public boolean swing, swingUpDown, swingLeftRight;
	public boolean turbo, dry, dehumidify, ecoMode;
	public int airflow, windDirection, swingPosition, fixed;
	public int timer, timerValue, timerMode;
	public int counter, sequence;
}
