// Stand-in for the Appodeal SDK entry point (com.appodeal.ads.Appodeal). initialize() completes
// at once; every interstitial cache (load) ends in the callbacks' onInterstitialFailedToLoad
// ("no fill"); show() shows nothing and answers false.
package com.appodeal.ads;

import android.app.Activity;

public class Appodeal {
    public static final int INTERSTITIAL = 3;

    private static InterstitialCallbacks interstitialCallbacks;

    /**
     * Empty, where Appodeal starts initialising.
     */
    public static void initialize(Activity activity, String appKey, int adTypes) {
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    public static void cache(Activity activity, int adTypes) {
        if (interstitialCallbacks != null && (adTypes & INTERSTITIAL) != 0) {
            interstitialCallbacks.onInterstitialFailedToLoad();
        }
    }

    /**
     * Always false, where Appodeal shows a loaded interstitial.
     */
    public static boolean show(Activity activity, int adTypes) {
        return false;
    }
}
