// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads 19.7/19.8): reward listener of the new API.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
