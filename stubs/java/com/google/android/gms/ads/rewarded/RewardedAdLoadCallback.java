// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads 19.7/19.8): the legacy rewarded load callback (19.x).
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdLoadCallback {
}
