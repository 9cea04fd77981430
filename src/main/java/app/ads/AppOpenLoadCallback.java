/*
 * Receives the result of an AdMob app-open ad load. On success it attaches a full-screen callback,
 * shows the ad at once over the stored activity and reports true to AdManager.updateAdCounters. On
 * failure it reports false and logs the error.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final Activity activity;

    public AppOpenLoadCallback(Activity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        AdManager.updateAdCounters(Boolean.FALSE);
        Log.e("ADS_ERROR_ADMOB", "YOUR_ADMOB_AD_UNIT_ID" + loadAdError);
    }

    @Override
    public void onAdLoaded(@NonNull AppOpenAd appAdManager) {
        super.onAdLoaded(appAdManager);
        // The callback is set before show so it is in place for the first full-screen event;
        // unlike the interstitial callbacks, no foreground check is made.
        appAdManager.setFullScreenContentCallback(
                new FullScreenAdCallback(this)
        );
        appAdManager.show(activity);
        AdManager.updateAdCounters(Boolean.TRUE);
        Log.d("ADS_ADMOB_ERROR", "YOUR_ADMOB_AD_UNIT_ID");
    }
}
