/*
 * Stand-in for the phone's IR emitter, a device that Robolectric lacks: a shadow of
 * ConsumerIrManager, registered in robolectric.properties, that has an emitter, records each
 * transmission, prints its frequency and pattern, and returns once the pattern's time has passed,
 * as the hardware does.
 */
package com.elvovia.tvremote;

import android.content.Context;
import android.hardware.ConsumerIrManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@Implements(ConsumerIrManager.class)
public class ShadowConsumerIrManager {

    /** Each transmission: the carrier frequency, then the pattern. */
    public static final List<int[]> sent = Collections.synchronizedList(new ArrayList<int[]>());

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected boolean hasIrEmitter() {
        return true;
    }

    @Implementation
    protected void transmit(int carrierFrequency, int[] pattern) {
        int[] record = new int[pattern.length + 1];
        record[0] = carrierFrequency;
        System.arraycopy(pattern, 0, record, 1, pattern.length);
        sent.add(record);
        System.out.println("IR " + carrierFrequency + " Hz: " + Arrays.toString(pattern));

        long micros = 0;
        for (int t : pattern) micros += t;
        try {
            Thread.sleep(micros / 1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
