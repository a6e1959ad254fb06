/*
 * Holds a remote's per-session state and reads baseCode, rate, timeout, enabled and segment keys
 * from the Settings created in the constructor.
 */
package com.priretec.remotelib;

public class RemoteSession implements java.io.Serializable {
	public int count;
	public int sequence;
	public Settings settings;
	public AcSettings profile;
	
	public RemoteSession(){
		settings = new Settings();
	}
	
	public int getBaseCode(){
		return settings.baseCode;	
	}
	
	/**
	 * Scans the segments in order and returns true at the first matching key.
	 */
	public boolean hasKey(int key){
		for( Segment s : settings.segments ){
			if( s.key == key ){
				return true;	
			}
		}
		return false;
	}

	public int getRate(){
		return settings.rate;
	}
	
	public int getTimeout(){
		return settings.timeout;
	}
	
	public boolean isEnabled(){
		return settings.enabled;
	}
}
