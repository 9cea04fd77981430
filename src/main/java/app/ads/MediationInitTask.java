/*
 * Runnable whose mode picks the work. Modes 0 and 2 load an ironSource interstitial unless
 * AppConfig.ironSourceStarted is set. Modes 1 and 3 load an AppLovin interstitial unless
 * AppConfig.appLovinStarted is set. Mode 4 reads AlarmManagerSchedulerBroadcastReceiver.a and
 * discards it, and any other mode calls ie.e(). Load failures are printed and swallowed.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import com.obviVex.Activitys.MainActivity;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.ogury.ed.internal.ie;

import config.AppConfig;

public final class MediationInitTask implements Runnable {
    public static final MediationInitTask ironSourceInit = new MediationInitTask(0);
    public static final MediationInitTask appLovinInit = new MediationInitTask(1);
    public static final MediationInitTask ironSourceInitRetry = new MediationInitTask(2);
    public static final MediationInitTask appLovinInitRetry = new MediationInitTask(3);
    public static final MediationInitTask alarmReceiver = new MediationInitTask(4);
    public static final MediationInitTask fallbackTask = new MediationInitTask(5);
    public final int mode;

    public MediationInitTask(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                // The cast is outside the try, so a non-Activity appContext throws out of run even
                // though the ironSource load takes no activity.
                Activity activity = (Activity) MainActivity.appContext;
                try {
                    // This task never sets the started flags, so it keeps loading each time it
                    // runs until other code sets them.
                    if (!AppConfig.ironSourceStarted)  {
                        AdManager.loadIronSourceInterstitial();
                        Log.d("ADS_INIT_IRONSOURCE", "YOUR_IRONSOURCE_APP_KEY");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 1: {
                Activity activity = (Activity) MainActivity.appContext;
                try {
                    if (!AppConfig.appLovinStarted) {
                        AdManager.loadAppLovinInterstitial(activity);
                        Log.d("ADS_INIT_APPLOVIN", "YOUR_APPLOVIN_SDK_KEY");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 2: {
                Activity activity = (Activity) MainActivity.appContext;
                try {
                    if (!AppConfig.ironSourceStarted) {
                        AdManager.loadIronSourceInterstitial();
                        Log.d("ADS_INIT_IRONSOURCE", "YOUR_IRONSOURCE_APP_KEY");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 3: {
                Activity activity = (Activity) MainActivity.appContext;
                try {
                    if (!AppConfig.appLovinStarted)  {
                        AdManager.loadAppLovinInterstitial(activity);
                        Log.d("ADS_INIT_APPLOVIN", "YOUR_APPLOVIN_SDK_KEY");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 4: {
                // The value is read into a local and the task returns without using it.
                int intExtra = AlarmManagerSchedulerBroadcastReceiver.a;
                return;
            }
            // Reached for mode 5 and any other value passed to the public constructor.
            default:
                ie.e();
        }
    }
}
