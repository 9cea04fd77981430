// Stand-in for the Appodeal SDK's interstitial callbacks (com.appodeal.ads.InterstitialCallbacks).
package com.appodeal.ads;

/**
 * Only load callbacks; Appodeal's interface also has show, click, close and expiry ones.
 */
public interface InterstitialCallbacks {
    void onInterstitialLoaded(boolean isPrecache);

    void onInterstitialFailedToLoad();
}
