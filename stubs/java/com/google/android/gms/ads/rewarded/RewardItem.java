// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads 19.7/19.8): a reward
// earned by the user (only used as a type).
package com.google.android.gms.ads.rewarded;

/**
 * Unlike the library's RewardItem, this declares no getAmount or getType.
 */
public interface RewardItem {
}
