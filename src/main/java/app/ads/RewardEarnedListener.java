/*
 * Reward listener that only logs the event and never reads the reward's type or amount. Its
 * constructor takes the load callback that created it but keeps nothing.
 */
package app.ads;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public class RewardEarnedListener implements OnUserEarnedRewardListener {
    @Override
    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
        Log.i("ContentValues", "onUserEarnedReward");
    }

    public RewardEarnedListener(RewardedInterstitialLoadCallback loadCallback) {}
}
