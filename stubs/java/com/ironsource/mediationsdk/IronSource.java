// Stand-in for ironSource's mediation SDK entry point (com.ironsource.sdk:mediationsdk 7.x).
// init() completes at once; every interstitial load ends in the listener's
// onInterstitialAdLoadFailed with "no fill"; nothing is ever shown.
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {
    private static InterstitialListener interstitialListener;

    public static void init(Activity activity, String appKey) {
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        if (interstitialListener != null) {
            // Fails at once, inside loadInterstitial; the library loads in the background and
            // calls back later.
            interstitialListener.onInterstitialAdLoadFailed(new IronSourceError("No fill"));
        }
    }

    public static void showInterstitial(String placementName) {
    }
}
