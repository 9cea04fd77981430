/*
 * AdMob rewarded interstitial load callback. If the app is in the foreground, a loaded ad is shown
 * with a RewardEarnedListener and counted as a success. Otherwise it is dropped with a log line. A
 * failed load counts as false.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

public class RewardedInterstitialLoadCallback extends RewardedInterstitialAdLoadCallback {
    public final Activity activity;

    public RewardedInterstitialLoadCallback(Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        AdManager.updateAdCounters(Boolean.FALSE);
        Log.e("ADS_ADMOB_ERROR", loadAdError.getMessage());
    }

    @Override
    public void onAdLoaded(RewardedInterstitialAd ad) {
        if (ProcessLifecycleOwner.get()
                .getLifecycle()
                .getCurrentState()
                .isAtLeast(Lifecycle.State.STARTED)) {
            RewardEarnedListener rewardEarnedListener = new RewardEarnedListener(this);
            // Unlike InterstitialLoadCallback, show is not wrapped in a try, so an exception here
            // escapes and the success is not counted.
            ad.show(activity, rewardEarnedListener);
            AdManager.updateAdCounters(Boolean.TRUE);
        }
        else {
            Log.d("AppInBackground", "App Is In Background Ad Is Not Going To Show");
        }
    }
}
