/*
 * Checks each frame encoder against frames worked out by hand. Each case builds a RemoteSession
 * and an AcSettings with the helpers, encodes into a 40-value buffer, trims the buffer to the
 * returned length, and compares the values. Every expected frame starts with the number given to
 * the encoder's constructor. Some cases also check that an encoder writes a clamped temperature or
 * timer back into the AcSettings it was given.
 */
package com.priretec.remotelib.encoder;

import com.priretec.remotelib.AcSettings;
import com.priretec.remotelib.RemoteKey;
import com.priretec.remotelib.RemoteSession;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.*;

/** Frames worked out by hand from each protocol's rules. */
public class FrameEncodersTest {

    /**
     * Only baseCode and rate are set; every other session setting keeps RemoteSession's default.
     */
    static RemoteSession session(int baseCode, int rate) {
        RemoteSession session = new RemoteSession();
        session.settings.baseCode = baseCode;
        session.settings.rate = rate;
        return session;
    }

    /**
     * Sets all three power flags and both fan fields, so that a test can turn off one flag alone,
     * as the TimerEncoder case does with power and the PaddedFrameEncoder case does with powerOn.
     */
    static AcSettings on(int mode, int temperature, int fan) {
        AcSettings ac = new AcSettings();
        ac.power = ac.powerOn = ac.on = true;
        ac.mode = mode;
        ac.temperature = temperature;
        ac.fan = ac.fanSpeed = fan;
        return ac;
    }

    /**
     * encodeFrame returns how many values it wrote, and copyOf keeps only those. An encoder that
     * needs more than 40 values would overrun this buffer.
     */
    static int[] encode(FrameEncoder encoder, RemoteSession session, AcSettings ac, RemoteKey key) {
        int[] frame = new int[40];
        int length = encoder.encodeFrame(session, frame, ac, key.code);
        return Arrays.copyOf(frame, length);
    }

    @Test
    public void tempModeSumsNibblesPlusTenAndClampsToSixteenToThirty() {
        FrameEncoder encoder = new TempModeEncoder(23);

        // 9 + 8 + 0 + 0 + 0 + 2 + 10 = 29: 0xD0.
        assertArrayEquals(new int[]{23, 0x19, 0x08, 0x00, 0x50, 0x02, 0x00, 0x20, 0x00, 0xD0},
                encode(encoder, session(0, 0), on(1, 24, 0), RemoteKey.KEY_POWER));

        // Heat at 40 sends 30 (0x0E); fan 3 with swing adds 4 to the speed: 12 + 14 + 1 + 2 + 10 = 39: 0x70.
        AcSettings hot = on(4, 40, 3);
        hot.swingLeftRight = true;
        assertArrayEquals(new int[]{23, 0x4C, 0x0E, 0x00, 0x50, 0x02, 0x10, 0x20, 0x00, 0x70},
                encode(encoder, session(0, 0), hot, RemoteKey.KEY_TEMPUP));

        // In mode 0 a setting of 18 is expected to be sent as 25, offset by 16, in value 2.
        assertEquals(25 - 16, encode(encoder, session(0, 0), on(0, 18, 0), RemoteKey.KEY_TEMPUP)[2]);
    }

    @Test
    public void thermostatSumsNibblesModSixteenAndWritesTheClampBack() {
        FrameEncoder encoder = new ThermostatEncoder(25);

        // Mode 0 is 3 with bit 3 set: 0x0B; 24 - 15 = 9: 0x90; 0xB + 9 = 20: 4.
        assertArrayEquals(new int[]{25, 0x00, 0x0B, 0x90, 0x04},
                encode(encoder, session(0, 0), on(0, 24, 0), RemoteKey.KEY_SELECT));

        AcSettings hot = on(0, 35, 2);
        // 30 - 15 = 15: 0xF0, fan 2 sets bit 2; 1 + 0xB + 0xF + 4 = 31: 0xF.
        assertArrayEquals(new int[]{25, 0x01, 0x0B, 0xF4, 0x0F},
                encode(encoder, session(1, 0), hot, RemoteKey.KEY_SELECT));
        // The clamp from 35 to 30 is expected in the settings object as well as in the frame.
        assertEquals(30, hot.temperature);
    }

    @Test
    public void timerEncodesTwoStepsPerDegreeAndSumsTheNibblesOfSixToTwelve() {
        FrameEncoder encoder = new TimerEncoder(26);

        // Fan 0 is 0x10 with mode 0's 7; 24 degrees is 0x15 + 14 = 0x23; 1 + 7 + 2 + 3 = 13.
        assertArrayEquals(new int[]{26, 0x40, 0x02, 0xB2, 0x8A, 0x0F, 0x00, 0x17, 0x23, 0, 0, 0, 0x00, 13},
                encode(encoder, session(0x40, 2), on(0, 24, 0), RemoteKey.KEY_POWER));

        AcSettings off = on(1, 10, 3);
        off.power = false;
        int[] frame = encode(encoder, session(0x40, 2), off, RemoteKey.KEY_POWER);
        // With power off, mode 1, 10 degrees and fan 3, the checksum in value 13 is the sum of the
        // nibbles of 0x86, 0x15 and 0x80: 8 + 6 + 1 + 5 + 8 = 28.
        assertEquals(0x86, frame[7]);
        assertEquals(0x15, frame[8]);
        assertEquals(0x80, frame[12]);
        assertEquals(8 + 6 + 1 + 5 + 8, frame[13]);
    }

    @Test
    public void fixedFrameSumsValuesOneToThirteenAndCapsTheTimer() {
        FrameEncoder encoder = new FixedFrameEncoder(11);
        AcSettings ac = on(1, 24, 0);
        ac.timerValue = 20;

        // 0x23 + 0xcb + 0x26 + 0x01 + 0x24 + 0x03 + 7 + 72 = 395: 0x8B.
        assertArrayEquals(new int[]{11, 0x23, 0xcb, 0x26, 0x01, 0x00, 0x24, 0x03, 7, 0, 72, 0, 0, 0, 0x8B},
                encode(encoder, session(0, 0), ac, RemoteKey.KEY_POWER));
        // A timer of 20 is capped at 12, and the cap is written back into the settings.
        assertEquals(12, ac.timerValue);

        AcSettings dry = on(2, 30, 0);
        // In dry mode a setting of 30 is sent as 31 - 24 = 7, and the temperature is left at 24 in
        // the settings.
        assertEquals(31 - 24, encode(encoder, session(0, 0), dry, RemoteKey.KEY_POWER)[8]);
        assertEquals(24, dry.temperature);
    }

    @Test
    public void paddedFrameBalancesValuesEightToFifteenAndSendsSevenWhenOff() {
        FrameEncoder encoder = new PaddedFrameEncoder(17);

        int[] frame = encode(encoder, session(0x21, 3), on(1, 12, 0), RemoteKey.KEY_POWER);
        assertEquals(16, frame.length);
        assertEquals(0x20, frame[9]);
        int sum = 0;
        // Values 8 to 15 must add up to a multiple of 256, whatever the session and settings are.
        for (int i = 8; i <= 15; i++) sum += frame[i];
        assertEquals(0, sum % 256);

        AcSettings off = on(1, 24, 0);
        // With only powerOn cleared, the encoder sends the short 7-value frame.
        off.powerOn = false;
        assertArrayEquals(new int[]{17, 0x21, 3, 0x00, 0x10, 0x10, 0x02},
                encode(encoder, session(0x21, 3), off, RemoteKey.KEY_POWER));
    }

    @Test
    public void shortFrameSendsTheTemperatureClampedForTheModeWithTheFan() {
        FrameEncoder encoder = new ShortFrameEncoder(19);

        // Power is bit 1 with mode 17 above it: 0x8A; 24 degrees with fan 1 (2 << 5): 0x58.
        assertArrayEquals(new int[]{19, 0x8A, 0, 113, 0x58},
                encode(encoder, session(0, 0), on(1, 24, 1), RemoteKey.KEY_TEMPUP));
        // Mode 1 caps at 27 (0x1B); mode 4 raises to 19 (0x13); fan 3 is 0.
        assertEquals(0x5B, encode(encoder, session(0, 0), on(1, 29, 1), RemoteKey.KEY_TEMPUP)[4]);
        // Mode 4 raises 16 to 19. Fan 3 adds nothing to the top bits, so the value is 0x13.
        assertEquals(0x13, encode(encoder, session(0, 0), on(4, 16, 3), RemoteKey.KEY_TEMPUP)[4]);
    }

    @Test
    public void fanFrameSendsItsTrailerAndStepsTheSequence() {
        FrameEncoder encoder = new FanEncoder(9);
        AcSettings ac = on(1, 24, 1);

        // Sequence 0 sends 3; fan 1 is speed 2 (0x10) with mode 1's 2; 24 (0x18) mirrors to itself.
        assertArrayEquals(new int[]{9, 0x3, 0x12, 0x18, 0x03, 0x00, 0x03},
                encode(encoder, session(0, 0), ac, RemoteKey.KEY_POWER));
        // The same encoder, given a new session, sends 0xB where the first call sent 3, so the
        // sequence it steps is not kept in the session object.
        assertEquals(0xB, encode(encoder, session(0, 0), ac, RemoteKey.KEY_POWER)[1]);
    }

    @Test
    public void invertedFrameSendsTheFrameTwiceAndClampsColdToSeventeen() {
        FrameEncoder encoder = new InvertedFrameEncoder(13);

        // Fan 0 is 0xF9, mode 1 is 2 with 24 degrees' entry 0x02; each value is followed by its complement.
        assertArrayEquals(new int[]{13, 0x4D, 0xB2, 0xF9, 0x06, 0x22, 0xDD, 0x4D, 0xB2, 0xF9, 0x06, 0x22, 0xDD},
                encode(encoder, session(0, 0), on(1, 24, 0), RemoteKey.KEY_POWER));
        int[] cold = encode(encoder, session(0, 0), on(1, 16, 0), RemoteKey.KEY_TEMPDOWN);
        // Values 11 and 12 belong to the second copy of the frame. Mode 1 at 16 is raised to 17,
        // which gives the entry 0x20 followed by its complement 0xDF.
        assertArrayEquals(new int[]{0x20, 0xDF}, Arrays.copyOfRange(cold, 11, 13));
    }
}
