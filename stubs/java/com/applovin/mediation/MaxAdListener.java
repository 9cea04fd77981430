// Stand-in for AppLovin MAX's ad listener (com.applovin.mediation.MaxAdListener), with the load
// outcome callbacks.
package com.applovin.mediation;

/**
 * Lacks MAX's display, hide, click and display-failure callbacks.
 */
public interface MaxAdListener {
    void onAdLoaded(MaxAd ad);

    void onAdLoadFailed(String adUnitId, MaxError error);
}
