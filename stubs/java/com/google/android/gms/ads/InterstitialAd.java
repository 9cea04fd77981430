// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads 19.7/19.8): the legacy interstitial (removed in
// 20.0). Every load ends in the listener's onAdFailedToLoad with "no fill"; it never becomes
// loaded, and show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // Fails at once, inside loadAd; the library requests an ad and reports the result later.
        if (adListener != null) {
            adListener.onAdFailedToLoad(LoadAdError.noFill());
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
