/*
 * Turns key values into an array of infrared timing counts. The first entry is the carrier
 * frequency; the rest are mark and space lengths counted in carrier cycles. buildTimings walks the
 * segments in types order. It copies fixed patterns for type 1 and bit-encodes the next key
 * through toBitString for type 0. It then appends a tail pulse, a trailing space sized from gap or
 * period, and optional repeats.
 */
package com.priretec.remotelib;

import java.util.ArrayList;
import java.util.Collections;

class PulseEncoder{
	public String name;
	public int frequency;
	public int[] bitWidths;
	public int[] zeroTimings, oneTimings;
	/**
	 * Per segment: 1 means a fixed pattern, 0 means key bits, and any other value adds nothing.
	 */
	public int[] types;
	public int[][] patterns;
	public boolean reverseBits;
	public int gap;
	public int period;
	public int repeatCount;
	
	public PulseEncoder(int freq, String name, int[][] pattern, int[] zeroTime, int[] oneTime, int[] bits, int[] types , boolean reverse, int gap ,int period){
		this.frequency = freq;
		this.name = name;
		this.patterns = pattern;
		this.zeroTimings = zeroTime;
		this.oneTimings = oneTime;
		this.bitWidths = bits;
		this.types = types;
		this.reverseBits = reverse;
		this.gap = gap;
		this.period = period;
		// This constructor sends the frame once.
		this.repeatCount = 1;
	}
	
	public PulseEncoder(int freq, String name, int[][] pattern, int[] zeroTime, int[] oneTime, int[] bits, int[] types , boolean reverse, int gap ,int period , int repeat_count){
		this.frequency = freq;
		this.name = name;
		this.patterns = pattern;
		this.zeroTimings = zeroTime;
		this.oneTimings = oneTime;
		this.bitWidths = bits;
		this.types = types;
		this.reverseBits = reverse;
		this.gap = gap;
		this.period = period;
		this.repeatCount = repeat_count;
	}
		
	/**
	 * Pads to at least 8 binary digits, optionally reverses, then keeps width digits. For example,
	 * 5 with width 4 gives 0101, or 1010 when reversed. Widths of 8 or more keep every digit.
	 */
	private String toBitString(int val , int width){
		String bits = Integer.toBinaryString( val );
		while(bits.length()<8){
			bits = "0"+bits;
		}
		
		if( this.reverseBits ){
			bits = new StringBuilder(bits).reverse().toString();	
		}
		
		if(width < 8 ){
			if( this.reverseBits ){
				bits = bits.substring(0 , width);
			}else{
				bits = bits.substring(8-width , 8);
			}
		}
		
		return bits;
	}
	
	public int[] buildTimings(int carrierFrequency , int[] keys){
		// With carrierFrequency in Hz, unit is one cycle in microseconds. For
		// example, 38000 gives about 26.3, so a 560 entry becomes 21 cycles.
		double unit = 1.0/carrierFrequency*1000000.0;
		
		ArrayList<Integer> seq = new ArrayList<Integer>();
		
		//carrier frequency//
		seq.add(carrierFrequency);
		
		for( int idx=0,p=0; p<types.length; p++ ){
			// For fixed segments, the bit width doubles as the index into patterns.
			int seg_len = bitWidths[p];
			
			if( this.types[p] == 1 ){
				int[] pat = this.patterns[seg_len];

				//고정 패턴 구간.
				for(int i=0; i<pat.length; i++ ){	
					seq.add( (int)( pat[i]/unit) );
				}				
			}else if( this.types[p] == 0 ){
				
				//리모컨의 실제 신호.//
				String key = toBitString(keys[idx], seg_len);
				// idx counts only type-0 segments, so keys holds one value per key segment, in
				// order.
				idx++;
				
				for( char bit : key.toCharArray() ){
					// Each '1' appends the oneTimings durations and each '0' the zeroTimings
					// durations, truncated to whole cycles.
					if( Character.getNumericValue(bit) == 1 ){
						for(int k=0; k<this.oneTimings.length; k++ ){	
							seq.add( (int)( this.oneTimings[k]/unit) );
						}
					}else{
						for(int k=0; k<this.zeroTimings.length; k++ ){	
							seq.add( (int)( this.zeroTimings[k]/unit) );
						}
					}
				}
			}			
		}
		
		// The smallest entry, found by scanning the frequency entry too, serves as the tail pulse
		// and as the fallback space.
		int tail = Collections.min(seq);
		
		//trailing pulse//
		seq.add(tail);
		
		int tailWidth = 0;
		for( int v : seq ){
			tailWidth += v;
		}
		// Taking out the frequency entry leaves the frame length in cycles, tail included.
		int dutyWidth = tailWidth - carrierFrequency;
		
		if( gap > 0 ){
			// At 38000 Hz a gap of 100000 is about 3800 cycles; after a 3000-cycle frame, about
			// 800 is appended. A negative result uses tail*3 instead.
			int droplen = (int)( this.gap / unit ) - dutyWidth;
			seq.add( droplen<0? tail*3 : droplen );
		}else if( period > 0 ){
			// Period mode subtracts only the tail, not the frame; a negative result falls back to
			// tail.
			int droplen = (int)( this.period/unit ) - tail;
			seq.add( droplen<0? tail : droplen );
		}else{
			seq.add(tail);
		}
		
		//반복 재생.
		if( this.repeatCount > 1 ){
			int[] sub_seq = new int[ seq.size()-1 ];
			// Copies everything after the frequency entry so the frame follows itself until it
			// has been sent repeatCount times.
			for( int i=1; i<seq.size(); i++ ){
				sub_seq[i-1] = seq.get(i);
			}
			
			for( int r=1; r<this.repeatCount; r++ ){
				for( int v : sub_seq ){
					seq.add(v);
				}
			}
		}
		
		int[] buf = new int[seq.size()];
		for( int i=0; i<seq.size(); i++ ){
			buf[i] = seq.get(i);
		}
		
		return buf;
	}
}
