/*
 * Robolectric tests of the remote pages. They cover the IR frames that TV, SIRC, AC, camera,
 * projector and audio models send, key repeat while held, the page buttons, AC state changes, keys
 * a model lacks, and how the remote type changes the pattern. Frames are read from
 * ShadowConsumerIrManager.sent. tap waits for a new entry, while press only touches keys, for
 * tests where just the state matters.
 */
package com.elvovia.tvremote;

import android.view.MotionEvent;
import android.view.View;

import com.priretec.remotelib.AcSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import ir.control.remote.tv.R;

import static com.elvovia.tvremote.AppDriver.addDevice;
import static com.elvovia.tvremote.AppDriver.bytes;
import static com.elvovia.tvremote.AppDriver.tap;
import static com.elvovia.tvremote.AppDriver.touch;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemotePagesTest {

    static View key(MainActivity main, int code) {
        return main.findViewById(R.id.viewRemo).findViewWithTag(String.valueOf(code));
    }

    /**
     * Touches down and up the given number of times without waiting for a send.
     */
    static void press(MainActivity main, int code, int times) {
        for (int i = 0; i < times; i++) {
            touch(key(main, code), MotionEvent.ACTION_DOWN);
            touch(key(main, code), MotionEvent.ACTION_UP);
        }
    }

    /**
     * Adds every duration after sent[0], which holds the carrier frequency, giving the frame's
     * total time in microseconds.
     */
    static int sum(int[] sent) {
        int sum = 0;
        for (int i = 1; i < sent.length; i++) sum += sent[i];
        return sum;
    }

    /**
     * The first TV model sends an NEC frame at 38 kHz with a 9000 and 4500 header. In the bytes
     * 0x20, 0xDF, 33, 0xDE, each value is paired with its complement (33 is 0x21, so 0xDE). The 69
     * entries are the frequency, two header values, 64 for the 32 bits and a closing two, and they
     * add up to about 108000.
     */
    @Test
    public void aTvKeySendsItsModelsNecFrame() throws Exception {
        MainActivity main = AppDriver.start();
        addDevice(main, 1, "Lumora", 0);

        int[] sent = tap(key(main, 33));

        assertEquals(38000, sent[0]);
        assertEquals(9000, sent[1]);
        assertEquals(4500, sent[2]);
        assertArrayEquals(new int[]{0x20, 0xDF, 33, 0xDE}, bytes(sent, 4));
        assertEquals(1 + 2 + 64 + 2, sent.length);
        assertEquals(108000, sum(sent), 100);
    }

    /**
     * A held touch sends once at first, and by 1200 ms at least two repeats have followed. After
     * release the count stays the same from 300 ms to 600 ms.
     */
    @Test
    public void holdingAKeyRepeatsItAfterSevenTenthsOfASecondUntilReleased() throws Exception {
        MainActivity main = AppDriver.start();
        addDevice(main, 1, "Lumora", 0);

        touch(key(main, 13), MotionEvent.ACTION_DOWN);
        Thread.sleep(500);
        assertEquals(1, ShadowConsumerIrManager.sent.size());
        Thread.sleep(700);
        assertTrue(ShadowConsumerIrManager.sent.size() >= 3);

        touch(key(main, 13), MotionEvent.ACTION_UP);
        Thread.sleep(300);
        int sent = ShadowConsumerIrManager.sent.size();
        Thread.sleep(300);
        assertEquals(sent, ShadowConsumerIrManager.sent.size());
    }

    /**
     * The right page button switches to the numpad and hides navigation, and the left one switches
     * back, each after 500 ms of looper time.
     */
    @Test
    public void thePageButtonsSwapNaviAndNumpad() {
        MainActivity main = AppDriver.start();
        addDevice(main, 1, "Lumora", 0);
        RemotePageFragment page = (RemotePageFragment) main.remoteFragment;

        main.findViewById(R.id.btnPageRight).performClick();
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(PageMode.Numpad, page.mode);
        assertEquals(View.VISIBLE, page.numpad.getVisibility());
        assertEquals(View.GONE, page.navi.getVisibility());

        main.findViewById(R.id.btnPageLeft).performClick();
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(PageMode.Navi, page.mode);
        assertEquals(View.VISIBLE, page.navi.getVisibility());
    }

    /**
     * The SIRC model sends at 40 kHz. After the frequency, the entries split into two equal halves
     * holding the same frame, and none of them is zero.
     */
    @Test
    public void aSircModelSendsItsFrameTwiceWithNoEmptyPulse() throws Exception {
        MainActivity main = AppDriver.start();
        addDevice(main, 1, "Sonaris", 0);

        int[] sent = tap(key(main, 33));

        assertEquals(40000, sent[0]);
        int half = (sent.length - 1) / 2;
        assertEquals(sent.length - 1, 2 * half);
        assertArrayEquals(Arrays.copyOfRange(sent, 1, 1 + half), Arrays.copyOfRange(sent, 1 + half, sent.length));
        for (int i = 1; i < sent.length; i++) assertTrue(sent[i] > 0);
        // Pulse widths, least significant bit first: 7 command bits, then the 5 address bits.
        int command = 0;
        // sent[3 + 2 * bit] is the mark of each bit after the header pair, and a mark over 900 is
        // a 1. For 33, binary 0100001, bits 0 and 5 are long.
        for (int bit = 0; bit < 7; bit++) if (sent[3 + 2 * bit] > 900) command |= 1 << bit;
        assertEquals(33, command);
    }

    /**
     * Key 33 sets every power flag of the AC profile and sends a 13-byte frame.
     */
    @Test
    public void anAcKeyChangesTheStateAndSendsItsEncodersFrame() throws Exception {
        MainActivity main = AppDriver.start();
        addDevice(main, 9, "Coolwind", 0);
        assertTrue(main.remoteFragment instanceof AirconFragment);

        int[] sent = tap(key(main, 33));

        AcSettings ac = main.app.getSession().profile;
        assertTrue(ac.power && ac.powerOn && ac.on);
        // Model 901, CheckedFrameEncoder: base code 0x11, rate 1, power on with the power key
        // (0x11), mode 1 with fan 0 (0x32), 24 degrees (7), and the nibble checksum 0x0b.
        int[] frame = {0x11, 0x01, 0xcf, 0x10, 0x07, 0x11, 0x32, 0x00, 0x08, 0x80, 0x00, 0xf0, 0x0b};
        assertArrayEquals(frame, bytes(sent, 13));
        // 213 entries: the frequency, two header values, two for each of the 104 bits and a
        // closing two.
        assertEquals(3 + 2 * 13 * 8 + 2, sent.length);
    }

    /**
     * Mode goes from 1 to 2 and is back at 1 after five presses, so it cycles through five values.
     * Fan reaches 3 and wraps to 0, with fan kept equal to fanSpeed. Temperature stops at 30 going
     * up and at 16 going down. Keys 200 and 201 toggle up-down and left-right swing, and two
     * presses of 33 leave power off.
     */
    @Test
    public void theAcKeysCycleModeAndFanKeepTheTemperatureInRangeAndFlipSwing() {
        MainActivity main = AppDriver.start();
        addDevice(main, 9, "Frostair", 0);
        AcSettings ac = main.app.getSession().profile;

        press(main, 203, 1);
        assertEquals(2, ac.mode);
        press(main, 203, 4);
        assertEquals(1, ac.mode);

        press(main, 205, 3);
        assertEquals(3, ac.fanSpeed);
        assertEquals(3, ac.fan);
        press(main, 205, 1);
        assertEquals(0, ac.fanSpeed);

        press(main, 208, 10);
        assertEquals(30, ac.temperature);
        press(main, 209, 20);
        assertEquals(16, ac.temperature);

        press(main, 200, 1);
        assertTrue(ac.swing && ac.swingUpDown);
        press(main, 201, 1);
        assertTrue(ac.swingLeftRight);
        press(main, 200, 1);
        press(main, 201, 1);
        assertFalse(ac.swing || ac.swingUpDown || ac.swingLeftRight);

        press(main, 33, 2);
        assertFalse(ac.power || ac.powerOn || ac.on);
    }

    /**
     * Two models of one brand use different encoders: the frames carry 13 bytes and 7 bytes. The
     * second frame begins with its own base code.
     */
    @Test
    public void twoAcModelsOnDifferentEncodersSendDifferentFrames() throws Exception {
        MainActivity main = AppDriver.start();
        addDevice(main, 9, "Coolwind", 0);
        int[] checked = tap(key(main, 33));
        addDevice(main, 9, "Coolwind", 1);
        int[] checksum = tap(key(main, 33));

        assertEquals(3 + 2 * 13 * 8 + 2, checked.length);
        assertEquals(3 + 2 * 7 * 8 + 2, checksum.length);
        // ChecksumFrameEncoder: base code 0x12 first, rate 2 in the low nibble of the second value.
        assertEquals(0x12, bytes(checksum, 2)[0]);
        assertEquals(2, bytes(checksum, 2)[1] & 0x0F);
    }

    /**
     * Each of the camera, projector and audio pages gets its own fragment. Each sends an NEC frame
     * with its model's address, the key's tag as the command, and both bytes followed by their
     * complements, such as 32 and 0xDF.
     */
    @Test
    public void theCameraProjectorAndAudioPagesSendTheirKeys() throws Exception {
        MainActivity main = AppDriver.start();

        addDevice(main, 8, "Optika", 0);
        assertTrue(main.remoteFragment instanceof CameraFragment);
        assertArrayEquals(new int[]{0x70, 0x8F, 32, 0xDF}, bytes(tap(key(main, 32)), 4));

        addDevice(main, 7, "Beamlux", 0);
        assertTrue(main.remoteFragment instanceof ProjectorFragment);
        assertArrayEquals(new int[]{0x60, 0x9F, 18, 0xED}, bytes(tap(key(main, 18)), 4));

        addDevice(main, 3, "Discora", 0);
        assertTrue(main.remoteFragment instanceof AudioFragment);
        assertArrayEquals(new int[]{0x50, 0xAF, 27, 0xE4}, bytes(tap(key(main, 27)), 4));
    }

    /**
     * The third TV model lacks key 20. Touching it still shows the press at alpha 0.4, back to 1
     * on release, but tap receives nothing within 500 ms.
     */
    @Test
    public void aKeyTheModelLacksShowsThePressAndSendsNothing() throws Exception {
        MainActivity main = AppDriver.start();
        addDevice(main, 1, "Lumora", 2);
        View exit = key(main, 20);

        touch(exit, MotionEvent.ACTION_DOWN);
        assertTrue(exit.isPressed());
        assertEquals(0.4f, exit.getAlpha(), 0);
        touch(exit, MotionEvent.ACTION_UP);
        assertEquals(1f, exit.getAlpha(), 0);

        assertNull(tap(exit));
    }

    /**
     * With remote type 2 the header mark reads 342, where type 1 gives 9000, so the remote type
     * sets the unit of the pattern's values.
     */
    @Test
    public void theRemoteTypeSetsThePatternsUnit() throws Exception {
        MainActivity main = AppDriver.start();
        addDevice(main, 1, "Lumora", 0);

        for (int type : new int[]{2, 1}) {
            main.findViewById(R.id.btnOptions).performClick();
            main.findViewById(R.id.btnRemoType).performClick();
            main.remoteTypePopup.performItemClick(type);
            main.findViewById(R.id.btnOptClose).performClick();
            AppDriver.idle();

            int[] sent = tap(key(main, 33));
            assertEquals(type == 2 ? 342 : 9000, sent[1]);
        }
    }
}
