package com.priretec.remotelib;

import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.priretec.remotelib.encoder.*;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * Sends the keys of currentSession through the phone's IR emitter. A key is a view whose tag is a
 * RemoteKey code: attachTo binds them, a press sends on a SendThread, and holding it repeats the
 * code until the key is released.
 */
public class IrControl implements View.OnTouchListener {

	/**
	 * The protocols that a key's payload names by its first value. 0: NEC, address, its
	 * complement, command, its complement. 1: SIRC, 7-bit command and 5-bit address, sent twice.
	 * Both send the least significant bit first.
	 */
	static final PulseEncoder[] PROTOCOLS = {
		new PulseEncoder(38000, "NEC", new int[][]{{9000, 4500}}, new int[]{560, 560}, new int[]{560, 1690},
				new int[]{0, 8, 8, 8, 8}, new int[]{1, 0, 0, 0, 0}, true, 108000, 0),
		new PulseEncoder(40000, "SIRC", new int[][]{{2400, 600}}, new int[]{600, 600}, new int[]{1200, 600},
				new int[]{0, 7, 5}, new int[]{1, 0, 0}, true, 0, 45000, 2),
	};

	/** The AC frame encoders; an AC model's key payload holds the code of its encoder. */
	static final FrameEncoder[] FRAME_ENCODERS = {
		new CheckedFrameEncoder(1), new ChecksumFrameEncoder(2), new CompactFrameEncoder(3),
		new CompactStateEncoder(4), new ConfigFrameEncoder(5), new CounterChecksumEncoder(6),
		new ExtendedFrameEncoder(7), new ComplementPairEncoder(8), new FanEncoder(9),
		new FanModeEncoder(10), new FixedFrameEncoder(11), new FullStateEncoder(12),
		new InvertedFrameEncoder(13), new KeyCommandEncoder(14), new KeyStateEncoder(15),
		new ModeEncoder(16), new PaddedFrameEncoder(17), new PowerSwingEncoder(18),
		new ShortFrameEncoder(19), new ShortModeEncoder(20), new SumFrameEncoder(21),
		new SwingFanEncoder(22), new TempModeEncoder(23), new TempWindEncoder(24),
		new ThermostatEncoder(25), new TimerEncoder(26), new TimerFlagEncoder(27),
	};

	public RemoteSession currentSession;
	/** Index of MainActivity.remoteTypeNames: Auto, Android General, Android 4.4.2, SAMSUNG Old, HTC. */
	public int remoteType;

	final ConsumerIrManager irManager;
	SendThread sending;

	public IrControl(Context context) {
		irManager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
	}

	public void attachTo(View view) {
		bind(view, this, false);
	}

	public void detachFrom(View view) {
		bind(view, null, false);
	}

	/**
	 * Gives listener to each key under view; with missingOnly, only to the keys that the current
	 * session lacks.
	 */
	public void bind(View view, View.OnTouchListener listener, boolean missingOnly) {
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) bind(group.getChildAt(i), listener, missingOnly);
		}
		else {
			int key = keyCode(view);
			boolean present = currentSession != null && currentSession.hasKey(key);
			if (key >= 0 && !(missingOnly && present)) view.setOnTouchListener(listener);
		}
	}

	/** The RemoteKey code in the view's tag, or -1. */
	static int keyCode(View view) {
		Object tag = view.getTag();
		if (tag != null) {
			for (RemoteKey key : RemoteKey.values()) {
				if (String.valueOf(key.code).equals(tag.toString())) return key.code;
			}
		}
		return -1;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			view.setPressed(true);
			press(keyCode(view));
		}
		else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			view.setPressed(false);
			if (sending != null) sending.stopped = true;
		}
		return true;
	}

	/**
	 * Starts sending key on the current session. A key that the session lacks sends nothing. An
	 * AC session first applies the key to its state, then sends the frame of its model's encoder.
	 */
	void press(int key) {
		RemoteSession session = currentSession;
		Segment segment = null;
		if (session != null) {
			for (Segment s : (Iterable<Segment>) session.settings.segments) {
				if (s.key == key) {
					segment = s;
					break;
				}
			}
		}
		if (segment == null) return;

		SendThread thread = new SendThread(this);
		if (session.profile == null) thread.setPayload(null, null, segment.payload, 1, 0);
		else thread.setTimings(encodeAc(session, segment.payload[0] & 0xFF, key));
		sending = thread;
		thread.start();
	}

	/**
	 * Applies key to the session's AC state, and returns the frame of the encoder with that code
	 * as timings: each value after the code is one byte.
	 */
	static int[] encodeAc(RemoteSession session, int code, int key) {
		AcSettings ac = session.profile;
		if (key == RemoteKey.KEY_POWER.code) ac.power = ac.powerOn = ac.on = !ac.power;
		else if (key == RemoteKey.KEY_SELECT.code) ac.mode = (ac.mode + 1) % 5;
		else if (key == RemoteKey.KEY_WIND.code) ac.fanSpeed = ac.fan = (ac.fanSpeed + 1) % 4;
		else if (key == RemoteKey.KEY_TEMPUP.code) ac.temperature = Math.min(30, ac.temperature + 1);
		else if (key == RemoteKey.KEY_TEMPDOWN.code) ac.temperature = Math.max(16, ac.temperature - 1);
		else if (key == RemoteKey.KEY_TOP_DOWN.code) ac.swing = ac.swingUpDown = !ac.swing;
		else if (key == RemoteKey.KEY_LEFT_RIGHT.code) ac.swingLeftRight = !ac.swingLeftRight;

		for (FrameEncoder encoder : FRAME_ENCODERS) {
			if (encoder.getCode() == code) {
				encoder.encodeHeader(session, key, ac);
				int[] frame = new int[64];
				int length = encoder.encodeFrame(session, frame, ac, key);

				int[] values = new int[length - 1];
				int[] widths = new int[length];
				int[] types = new int[length];
				types[0] = 1;
				for (int i = 1; i < length; i++) {
					values[i - 1] = frame[i] & 0xFF;
					widths[i] = 8;
				}
				PulseEncoder pulses = new PulseEncoder(38000, "AC", new int[][]{{3500, 1750}}, new int[]{450, 450},
						new int[]{450, 1300}, widths, types, true, 0, 0);
				return pulses.buildTimings(pulses.frequency, values);
			}
		}
		return null;
	}

	/**
	 * Sends header, data and trailer joined, null parts left out, repeat times. The first value
	 * picks the protocol and the rest are its keys.
	 */
	public void sendCode(byte[] data, byte[] header, byte[] trailer, int repeat) {
		ByteArrayOutputStream joined = new ByteArrayOutputStream();
		for (byte[] part : new byte[][]{header, data, trailer}) {
			if (part != null) joined.write(part, 0, part.length);
		}
		byte[] bytes = joined.toByteArray();

		int[] keys = new int[bytes.length - 1];
		for (int i = 1; i < bytes.length; i++) keys[i - 1] = bytes[i] & 0xFF;
		PulseEncoder protocol = PROTOCOLS[bytes[0] & 0xFF];
		int[] timings = protocol.buildTimings(protocol.frequency, keys);

		for (int i = 0; i < repeat; i++) sendTimings(timings);
	}

	/**
	 * t[0] is the carrier frequency and the rest carrier cycles. Android 4.4.2 and SAMSUNG Old
	 * take the pattern in cycles, Android General and HTC in microseconds, and Auto as the
	 * running Android does: cycles before 4.4.3.
	 */
	public void sendTimings(int[] t) {
		boolean cycles = remoteType == 2 || remoteType == 3 || (remoteType == 0
				&& Build.VERSION.SDK_INT == 19 && Build.VERSION.RELEASE.compareTo("4.4.3") < 0);

		int[] pattern = Arrays.copyOfRange(t, 1, t.length);
		if (!cycles) {
			for (int i = 0; i < pattern.length; i++) pattern[i] = (int) (pattern[i] * 1000000L / t[0]);
		}
		irManager.transmit(t[0], pattern);
	}
}
