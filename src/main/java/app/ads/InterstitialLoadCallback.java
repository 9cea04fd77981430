/*
 * AdMob interstitial load callback that shows the loaded ad only while the app is in the
 * foreground. A shown ad counts as a success in AdManager.updateAdCounters, and a failed load
 * counts as false. An ad loaded while the app is in the background is dropped with a log line.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final Activity activity;

    public InterstitialLoadCallback(Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        AdManager.updateAdCounters(Boolean.FALSE);
        Log.e("ADS_ADMOB_ERROR", loadAdError.getMessage());
        Log.i("ContentValues", loadAdError.getMessage());
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        try {
            // ProcessLifecycleOwner covers the whole app, so STARTED means some activity is
            // visible.
            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().
                    isAtLeast(Lifecycle.State.STARTED)) {
                interstitialAd.show(activity);
                AdManager.updateAdCounters(Boolean.TRUE);
            }
            else {
                Log.d("AppInBackground", "App Is In Background Ad Is Not Going To Show");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("ContentValues", "onAdLoaded");
    }
}
