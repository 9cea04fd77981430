// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads 19.7/19.8): the new-API interstitial. load() ends
// in the callback's onAdFailedToLoad with "no fill", so nothing is ever shown.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            InterstitialAdLoadCallback loadCallback) {
        // Fails inside load; the library loads in the background and calls back later.
        loadCallback.onAdFailedToLoad(LoadAdError.noFill());
    }

    public abstract void show(Activity activity);
}
