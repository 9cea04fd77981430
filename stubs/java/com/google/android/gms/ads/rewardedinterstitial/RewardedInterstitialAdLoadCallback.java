// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads 19.7/19.8): load callback of the rewarded interstitial.
package com.google.android.gms.ads.rewardedinterstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class RewardedInterstitialAdLoadCallback extends AdLoadCallback<RewardedInterstitialAd> {
}
