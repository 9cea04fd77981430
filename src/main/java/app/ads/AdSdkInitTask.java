/*
 * Runs one of two ad loads, picked by the mode number fixed when the task is built, against the
 * activity held in MainActivity.appContext. Modes 0 and 2 load an AdMob app-open ad. Mode 1 and
 * every other value load an Appodeal interstitial, but only while AppConfig.appodealStarted is
 * false. The four shared instances let callers post a ready-made task for each mode without
 * building a new one.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import com.obviVex.Activitys.MainActivity;

import config.AppConfig;

public final class AdSdkInitTask implements Runnable {
    public static final AdSdkInitTask plainInit = new AdSdkInitTask(0);
    public static final AdSdkInitTask appodealInit = new AdSdkInitTask(1);
    public static final AdSdkInitTask plainInitRetry = new AdSdkInitTask(2);
    public static final AdSdkInitTask appodealInitRetry = new AdSdkInitTask(3);
    public final int mode;

    public AdSdkInitTask(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        // Each case returns right after its work, so exactly one load runs per call.
        switch (this.mode) {
            case 0: {
                AdManager.loadAdmobAppOpen((Activity) MainActivity.appContext);
                return;
            }
            case 1: {
                // The cast sits outside the try, so if appContext is not an Activity the
                // ClassCastException escapes run instead of being printed.
                Activity activity = (Activity) MainActivity.appContext;
                try {
                    // Nothing in this task sets appodealStarted, so repeated runs keep loading
                    // until other code flips the flag.
                    if (!AppConfig.appodealStarted)  {
                        AdManager.loadAppodealInterstitial(activity);
                        Log.d("ADS_INIT_APPODEAL", "YOUR_APPODEAL_APP_KEY");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 2: {
                AdManager.loadAdmobAppOpen((Activity) MainActivity.appContext);
                return;
            }
            // Covers mode 3 and any other value given to the public constructor.
            default: {
                Activity activity = (Activity) MainActivity.appContext;
                try {
                    if (!AppConfig.appodealStarted) {
                        AdManager.loadAppodealInterstitial(activity);
                        Log.d("ADS_INIT_APPODEAL", "YOUR_APPODEAL_APP_KEY");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
