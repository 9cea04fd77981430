/*
 * ironSource interstitial listener. A ready ad is shown at once if the app is in the foreground,
 * and that counts as a success. A failed load counts as false. Show failures are only logged, and
 * the remaining events are ignored.
 */
package app.ads;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSourceAdListener implements InterstitialListener {
    @Override
    public void onInterstitialAdLoadFailed(IronSourceError adError) {
        AdManager.updateAdCounters(Boolean.FALSE);
        Log.e("ADS_IRONSOURCE_ERROR", adError.getErrorMessage());
    }

    @Override
    public void onInterstitialAdReady() {
        if (ProcessLifecycleOwner.get()
                .getLifecycle()
                .getCurrentState()
                .isAtLeast(Lifecycle.State.STARTED)) {
            // An empty placement name is passed, so no named placement is chosen here.
            IronSource.showInterstitial("");
            AdManager.updateAdCounters(Boolean.TRUE);
        }
        else {
            Log.d("AppInBackground", "App Is In Background Ad Is Not Going To Show");
        }
    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError adError) {
        // The success was already counted when the ad became ready, so a failed show is only
        // logged, not subtracted.
        Log.e("ADS_IRONSOURCE_ERROR", adError.getErrorMessage());
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
    }

    @Override
    public void onInterstitialAdClicked() {
    }

    @Override
    public void onInterstitialAdClosed() {
    }

    @Override
    public void onInterstitialAdOpened() {
    }
}
