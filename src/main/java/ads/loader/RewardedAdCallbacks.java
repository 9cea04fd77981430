/*
 * Holds a rewarded-ad load callback and a rewarded-ad callback, each an anonymous subclass that
 * adds no methods of its own. The constructor receives the ad and an event listener but keeps
 * neither.
 */
package ads.loader;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import adevents.RewardedAdEventListener;

public class RewardedAdCallbacks {
    public RewardedAdLoadCallback loadCallback =
            new RewardedAdLoadCallback() {};
    public RewardedAdCallback adCallback =
            new RewardedAdCallback() {};

    public RewardedAdCallbacks(RewardedAd rewardedAd,
                               final RewardedAdEventListener listener) {
    }
}
