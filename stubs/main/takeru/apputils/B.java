/*
 * Stand-in for the ad SDK's start-up call, which is not rebuilt here: it does nothing, and lets
 * MainActivity start.
 */
package takeru.apputils;

import android.app.Activity;

public class B {

    public static void a(Activity activity, int mode) {
    }
}
