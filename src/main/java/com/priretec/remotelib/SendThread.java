/*
 * Sends an infrared code through IrControl on its own thread, then resends it until stopped is
 * set. Call setPayload or setTimings before start to choose what run sends; each clears the
 * other's fields. The first send uses the requested repeat count, later sends a count of one.
 */
package com.priretec.remotelib;

class SendThread extends Thread {
	int mode;
	byte[] header, trailer;
	byte[] data;
	int repeat;
	int[] timings;
	IrControl control;
	/**
	 * Volatile so that a flag set from another thread ends the resend loop.
	 */
	volatile boolean stopped;
	
	public SendThread(IrControl control){
		this.control = control;
	}
	
	public void setPayload(byte[] header , byte[] trailer , byte[] data , int repeat , int mode ){
		this.header = header;
		this.trailer = trailer;
		this.data = data;
		this.repeat = repeat;
		this.mode = mode;
	
		this.timings = null;
	}
	
	public void setTimings(int[] signal){
		this.timings = signal;
	
		this.header = null;
		this.trailer = null;
		this.data = null;
		
		// Mode 3 makes run send the raw timings.
		this.mode = 3;
	}
	
	public void run(){
		try{
			if( mode == 3 ){
				control.sendTimings(timings);	
			}else if( mode == 1 ){
				control.sendCode(data , header , trailer , repeat);
			}else{
				// Modes other than 1 and 3 send without the trailer.
				control.sendCode(data , header , null , repeat);
			}
			
			//10Hz로 최대 0.7초간 관찰한다.
			for( int i=0; i<7 && !stopped; i++ ){
				// A stop during this wait ends the thread after one send; an interrupt here also
				// ends run through the catch.
				sleep(100);
			}

			while( !stopped ){
				if( mode == 3 ){
					control.sendTimings(timings);	
				}else if( mode == 1 ){
					control.sendCode(data , header , trailer , 1);
				}else{
					control.sendCode(data , header , null  , 1);
				}
			}
		}catch(Exception e){
		}
	}
}
