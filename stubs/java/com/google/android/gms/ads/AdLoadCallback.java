// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads 19.7/19.8): the base of the new-API load
// callbacks (onAdLoaded / onAdFailedToLoad).
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
