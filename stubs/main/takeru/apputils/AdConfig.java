/*
 * Stand-in for the ad SDK's AdConfig, which is not rebuilt here: it loads and shows no ads, and
 * lets the screens that call it run.
 */
package takeru.apputils;

import android.app.Activity;

public class AdConfig {

    /** The SDK would load and show the ad placed under this name; the stand-in shows none. */
    public static void loadAndShowAds(String placement, Activity activity) {
    }

    /** The SDK would count the back press for its interstitials; the stand-in does nothing. */
    public static void onBackPress(Activity activity) {
    }
}
