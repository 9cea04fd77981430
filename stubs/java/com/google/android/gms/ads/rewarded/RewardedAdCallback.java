// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads 19.7/19.8): the legacy rewarded show callback
// (19.x). No abstract members, so an empty anonymous subclass compiles.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdCallback {
}
