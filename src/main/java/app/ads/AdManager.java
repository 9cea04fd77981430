/*
 * Picks which ad networks start and which one is asked for a fullscreen interstitial, reading
 * every switch from AppConfig's static fields. initializeAds runs once at start-up and posts the
 * init task of each network allowed to start; those tasks come back into the load methods here.
 * Later requests from showNextAd, showDirectAd and the show...NetworkAd methods all end in
 * requestInterstitial, whose per-network callbacks show the ad and report to updateAdCounters.
 * lastNetwork, the counters and AppConfig.currentCompany are shared static state:
 * requestInterstitial records lastNetwork so a later failure report moves currentCompany on from
 * that network, and every step to the next network follows networkOrder.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.obviVex.Activitys.MainActivity;

import java.util.Calendar;
import java.util.Map;

import config.AppConfig;

/**
 * The app's ad orchestration over the remote configuration in AppConfig. Networks are numbered
 * as in the config's digit scheme: 0 AdMob, 1 AppLovin, 2 Appodeal, 3 IronSource
 * (startCompany, currentCompany and COMPANY_ECPM_MAS_ALTO use the same numbers).
 */
public class AdManager {
    /**
     * Networks are numbered 0 to 3. getScheduledNetwork and nextRotationIndex work modulo 4, and
     * every switch below handles exactly these four, so adding a network means touching all of
     * them.
     */
    public static final int ADMOB = 0;
    public static final int APPLOVIN = 1;
    public static final int APPODEAL = 2;
    public static final int IRONSOURCE = 3;

    /**
     * Keys and unit ids handed to the network SDKs by the load methods below.
     */
    public static final String ADMOB_APP_OPEN_ID = "YOUR_ADMOB_APP_OPEN_ID";
    public static final String ADMOB_INTERSTITIAL_ID = "YOUR_ADMOB_AD_UNIT_ID";
    public static final String ADMOB_REWARDED_INTERSTITIAL_ID = "YOUR_ADMOB_REWARDED_INTERSTITIAL_ID";
    public static final String APPODEAL_APP_KEY = "YOUR_APPODEAL_APP_KEY";
    public static final String IRONSOURCE_APP_KEY = "YOUR_IRONSOURCE_APP_KEY";
    public static final String APPLOVIN_AD_UNIT_ID = "YOUR_APPLOVIN_AD_UNIT_ID";

    /** Browser requests counted by showNextAd since its last interstitial request. */
    public static int requestCount;
    /** Ad outcomes reported to updateAdCounters. */
    public static int shownCount;
    /**
     * Raised once per failure report; each failure also moves AppConfig.currentCompany on.
     */
    public static int failedCount;
    /** Network of the latest ad request (-1 before the first). */
    public static int lastNetwork = -1;

    /**
     * Start-up initialisation (MainActivity.onCreate, after MainActivity.appContext is set).
     * Each network allowed to start is initialised; AdMob at once, the others through their init
     * tasks posted on the main looper. The init fullscreen ad comes from startCompany's network.
     * With a second-init delay, the retry instances are posted after it.
     */
    public static void initializeAds(Activity activity) {
        // Posted tasks run on the main thread in posting order, so whichever init tasks are posted
        // run after initializeAds returns, in the order AdMob, Appodeal, IronSource, AppLovin.
        Handler handler = new Handler(Looper.getMainLooper());
        if (isInitAllowed(ADMOB)) {
            MobileAds.initialize(activity);
            // Only AdMob is checked for the init ad here, because its SDK starts just above. The
            // other networks' load methods start their SDK first and check isInitAdNetwork
            // themselves, so their tasks are posted whenever the network may start.
            if (isInitAdNetwork(ADMOB)) {
                postInit(handler, AdSdkInitTask.plainInit, AdSdkInitTask.plainInitRetry);
            }
        }
        if (isInitAllowed(APPODEAL)) {
            postInit(handler, AdSdkInitTask.appodealInit, AdSdkInitTask.appodealInitRetry);
        }
        if (isInitAllowed(IRONSOURCE)) {
            postInit(handler, MediationInitTask.ironSourceInit, MediationInitTask.ironSourceInitRetry);
        }
        if (isInitAllowed(APPLOVIN)) {
            postInit(handler, MediationInitTask.appLovinInit, MediationInitTask.appLovinInitRetry);
        }
    }

    private static void postInit(Handler handler, Runnable task, Runnable retry) {
        handler.post(task);
        // A delay of zero or less schedules no retry; for example, 4000 posts the retry four
        // seconds after the first task.
        if (AppConfig.secondInitAdsDelayMillis > 0) {
            handler.postDelayed(retry, AppConfig.secondInitAdsDelayMillis);
        }
    }

    /** A network starts when its INICIACION flag is on (AdMob has none) and no block flag is set. */
    public static boolean isInitAllowed(int network) {
        boolean initFlag;
        switch (network) {
            case ADMOB: initFlag = !AppConfig.blockInitAdmob; break;
            case APPLOVIN: initFlag = AppConfig.initAppLovin && !AppConfig.blockInitAppLovin; break;
            case APPODEAL: initFlag = AppConfig.initAppodeal && !AppConfig.blockInitAppodeal; break;
            case IRONSOURCE: initFlag = AppConfig.initIronSource && !AppConfig.blockInitIronSource; break;
            default: return false;
        }
        // Example: initAppodeal on and blockInitAppodeal off, but blockAppodeal on, gives false. A
        // number outside 0..3 gives false from the default branch.
        return initFlag && !isBlocked(network);
    }

    public static boolean isBlocked(int network) {
        switch (network) {
            case ADMOB: return AppConfig.blockAdmob;
            case APPLOVIN: return AppConfig.blockAppLovin;
            case APPODEAL: return AppConfig.blockAppodeal;
            case IRONSOURCE: return AppConfig.blockIronSource;
            // Unknown numbers count as blocked, so every availability check built on this one
            // rejects them.
            default: return true;
        }
    }

    /** Fullscreen ads of the network are on and neither its block nor its fullscreen block is set. */
    public static boolean isFullscreenAvailable(int network) {
        boolean fullscreenAds;
        switch (network) {
            case ADMOB: fullscreenAds = AppConfig.admobFullscreenAds; break;
            case APPLOVIN: fullscreenAds = AppConfig.appLovinFullscreenAds; break;
            case APPODEAL: fullscreenAds = AppConfig.appodealFullscreenAds; break;
            case IRONSOURCE: fullscreenAds = AppConfig.ironSourceFullscreenAds; break;
            default: return false;
        }
        // Example: appLovinFullscreenAds on with blockFullAppLovin off still gives false if
        // blockAppLovin is set.
        return fullscreenAds && !isFullBlocked(network) && !isBlocked(network);
    }

    public static boolean isFullBlocked(int network) {
        switch (network) {
            case ADMOB: return AppConfig.blockFullAdmob;
            case APPLOVIN: return AppConfig.blockFullAppLovin;
            case APPODEAL: return AppConfig.blockFullAppodeal;
            // Every other number lands on IronSource's flag. Within this class that branch sees
            // only 3, since the callers' own switches return first for numbers outside 0..3.
            default: return AppConfig.blockFullIronSource;
        }
    }

    /**
     * The network gives the init fullscreen ad: it is startCompany (SplashActivity sets it to the
     * hourly turn when ALTERNACION_COMPANY_START is on, or to COMPANY_ECPM_MAS_ALTO), may start,
     * its INIT_FULLSCREEN_ADS is on and its fullscreen block is not set.
     */
    public static boolean isInitAdNetwork(int network) {
        boolean initFullscreen;
        switch (network) {
            case ADMOB: initFullscreen = AppConfig.admobInitFullscreenAds; break;
            case APPLOVIN: initFullscreen = AppConfig.appLovinInitFullscreenAds; break;
            case APPODEAL: initFullscreen = AppConfig.appodealInitFullscreenAds; break;
            case IRONSOURCE: initFullscreen = AppConfig.ironSourceInitFullscreenAds; break;
            default: return false;
        }
        // Because isInitAllowed also checks the network's block flags, a blocked startCompany
        // gives no init ad even with its INIT flag on.
        return initFullscreen && network == AppConfig.startCompany && isInitAllowed(network)
                && !isFullBlocked(network);
    }

    /** AdSdkInitTask modes 0 and 2: the AdMob app open ad, shown by AppOpenLoadCallback. */
    public static void loadAdmobAppOpen(Activity activity) {
        // lastNetwork is set before the load, so any failure reported to updateAdCounters
        // afterwards moves currentCompany past AdMob.
        lastNetwork = ADMOB;
        AppOpenAd.load(activity, ADMOB_APP_OPEN_ID, new AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenLoadCallback(activity));
    }

    /** AdSdkInitTask modes 1 and 3: starts Appodeal, then asks for its init interstitial. */
    public static void loadAppodealInterstitial(Activity activity) {
        Appodeal.initialize(activity, APPODEAL_APP_KEY, Appodeal.INTERSTITIAL);
        // The started flag is set whether or not an init ad follows.
        AppConfig.appodealStarted = true;
        if (isInitAdNetwork(APPODEAL)) {
            requestInterstitial(activity, APPODEAL);
        }
    }

    /** MediationInitTask modes 0 and 2: starts IronSource, then asks for its init interstitial. */
    public static void loadIronSourceInterstitial() {
        // There is no Activity parameter here: MainActivity.appContext must already be set and
        // hold an Activity, or the cast throws.
        Activity activity = (Activity) MainActivity.appContext;
        IronSource.init(activity, IRONSOURCE_APP_KEY);
        AppConfig.ironSourceStarted = true;
        if (isInitAdNetwork(IRONSOURCE)) {
            requestInterstitial(activity, IRONSOURCE);
        }
    }

    /** MediationInitTask modes 1 and 3: starts AppLovin, then asks for its init interstitial. */
    public static void loadAppLovinInterstitial(Activity activity) {
        AppLovinSdk.initializeSdk(activity);
        AppConfig.appLovinStarted = true;
        if (isInitAdNetwork(APPLOVIN)) {
            requestInterstitial(activity, APPLOVIN);
        }
    }

    /** Asks the network for an interstitial; its callback shows it and reports to updateAdCounters. */
    public static void requestInterstitial(Activity activity, int network) {
        lastNetwork = network;
        // A number outside 0..3 asks no network, but lastNetwork has already recorded it.
        switch (network) {
            case ADMOB:
                // Only AdMob has two kinds; its rewarded flag picks the rewarded interstitial unit
                // and callback instead of the plain ones.
                if (AppConfig.admobRewardedInterstitialAds) {
                    RewardedInterstitialAd.load(activity, ADMOB_REWARDED_INTERSTITIAL_ID,
                            new AdRequest.Builder().build(), new RewardedInterstitialLoadCallback(activity));
                } else {
                    InterstitialAd.load(activity, ADMOB_INTERSTITIAL_ID,
                            new AdRequest.Builder().build(), new InterstitialLoadCallback(activity));
                }
                break;
            case APPLOVIN:
                // A new MaxInterstitialAd is made per request; its listener keeps a reference so
                // it can show this very ad once loaded.
                MaxInterstitialAd maxInterstitialAd = new MaxInterstitialAd(APPLOVIN_AD_UNIT_ID, activity);
                maxInterstitialAd.setListener(new AppLovinAdListener(maxInterstitialAd));
                maxInterstitialAd.loadAd();
                break;
            case APPODEAL:
                // The callbacks are set through a static call, so each request replaces the
                // previous request's listener before cache starts the load.
                Appodeal.setInterstitialCallbacks(new AppodealAdListener(activity));
                Appodeal.cache(activity, Appodeal.INTERSTITIAL);
                break;
            case IRONSOURCE:
                // As with Appodeal, the listener is replaced on every request before the load
                // starts.
                IronSource.setInterstitialListener(new IronSourceAdListener());
                IronSource.loadInterstitial();
                break;
        }
    }

    /**
     * Records an ad outcome. After a failure the current network moves on to the one after the
     * network that failed.
     */
    public static void updateAdCounters(Boolean shown) {
        // shown is unboxed, so it must not be null.
        if (shown) {
            shownCount++;
        } else {
            failedCount++;
            // Example with all count orders equal (digit order): AppLovin (1) fails, so
            // currentCompany becomes Appodeal (2); IronSource (3) wraps to AdMob (0); with
            // lastNetwork still -1 it becomes the first network in order.
            AppConfig.currentCompany = nextNetwork(lastNetwork);
        }
    }

    /**
     * Browser tabs: every interstitialCount requests (at once when now is TRUE) an interstitial is
     * asked from the current network (the hourly turn when ADS_ALTERNADOS_POR_HORAS is on),
     * passing over networks whose fullscreen ads are off or blocked. With ANUNCIOS_ALTERNADOS on,
     * the next request goes to the following network.
     */
    public static void showNextAd(Activity activity, Boolean now) {
        requestCount++;
        // now is unboxed and must not be null. Example: with interstitialCount 3, the first two
        // calls only count, and the third goes on and resets the count. A count setting of 1 or
        // less lets every call through.
        if (!now && requestCount < AppConfig.interstitialCount) {
            return;
        }
        requestCount = 0;
        int network = AppConfig.adsAlternatedByHours ? getScheduledNetwork() : AppConfig.currentCompany;
        // At most four steps, so each network is tried once; nextNetwork sends a starting number
        // outside 0..3 to the first network in order. Example in digit order: current 0 with AdMob
        // fullscreen off and AppLovin on ends at 1.
        for (int i = 0; i < 4 && !isFullscreenAvailable(network); i++) {
            network = nextNetwork(network);
        }
        // Reached when the full four steps found no network that can show; the request count stays
        // reset.
        if (!isFullscreenAvailable(network)) {
            return;
        }
        if (AppConfig.alternatedAds) {
            // currentCompany moves past the network actually asked, not the configured one, so
            // skipped networks don't get the next turn. Example: current 0 skipped to 1, so the
            // next call starts at 2.
            AppConfig.currentCompany = nextNetwork(network);
        }
        requestInterstitial(activity, network);
    }

    /** The four networks ordered by their ORDEN_CONTEO fields (ties keep the digit order). */
    public static int[] networkOrder() {
        // Stable insertion sort: a network passes another only on a strictly larger count order.
        // The order is rebuilt on each call, so config changes apply at once. Example: counts
        // AdMob 2, AppLovin 0, Appodeal 1, IronSource 1 give {1, 2, 3, 0}.
        int[] order = {ADMOB, APPLOVIN, APPODEAL, IRONSOURCE};
        for (int i = 1; i < order.length; i++) {
            for (int j = i; j > 0 && countOrder(order[j - 1]) > countOrder(order[j]); j--) {
                int swap = order[j];
                order[j] = order[j - 1];
                order[j - 1] = swap;
            }
        }
        return order;
    }

    private static int countOrder(int network) {
        switch (network) {
            case ADMOB: return AppConfig.admobCountOrder;
            case APPLOVIN: return AppConfig.appLovinCountOrder;
            case APPODEAL: return AppConfig.appodealCountOrder;
            // Any number other than 0 to 2 reads IronSource's count order.
            default: return AppConfig.ironSourceCountOrder;
        }
    }

    /** The network after the given one in count order (the first one for an unknown number). */
    public static int nextNetwork(int network) {
        int[] order = networkOrder();
        for (int i = 0; i < order.length; i++) {
            if (order[i] == network) {
                // The last network in order wraps to the first; for example, with order {1, 2, 3,
                // 0}, 0 gives 1.
                return order[(i + 1) % order.length];
            }
        }
        return order[0];
    }

    /**
     * The network whose turn it is: the day is cut into turns of adsAlternationHours hours, and
     * the turns go through the networks in count order.
     */
    public static int getScheduledNetwork() {
        // At least one hour, so a zero or negative setting can't divide by zero.
        int hours = Math.max(1, AppConfig.adsAlternationHours);
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Uses the device's local hour. Example: 6-hour turns at 14:00 give turn 2, the third
        // network in order; 5-hour turns at 23:00 give 23 / 5 = 4, and 4 % 4 wraps to the first
        // network.
        return networkOrder()[(hour / hours) % 4];
    }

    /**
     * HomeFragment's rotation: from the index, steps on (by step, within 0..3) past the slots
     * whose network is not enabled.
     */
    public static int nextRotationIndex(int current, int step) {
        // floorMod keeps the index in 0..3 even for a negative input or step, so -1 becomes 3.
        // Example: current 1, step 1, slot 1 off and slot 2 on gives 2. With no slot on, four
        // steps of any size return to the start index.
        int index = Math.floorMod(current, 4);
        for (int i = 0; i < 4 && !isSlotEnabled(index); i++) {
            index = Math.floorMod(index + step, 4);
        }
        return index;
    }

    private static boolean isSlotEnabled(int index) {
        // A slot counts as enabled when any of the four configured slot numbers equals it with its
        // flag on, so two settings sharing a slot enable it if either is on.
        return (index == AppConfig.firstNetworkSlot && AppConfig.firstNetworkEnabled)
                || (index == AppConfig.secondNetworkSlot && AppConfig.secondNetworkEnabled)
                || (index == AppConfig.thirdNetworkSlot && AppConfig.thirdNetworkEnabled)
                || (index == AppConfig.fourthNetworkSlot && AppConfig.fourthNetworkEnabled);
    }

    /** The first network in count order. */
    public static void showFirstNetworkAd(Activity activity) {
        // networkOrder is recomputed on every call, so the n-th network follows the current count
        // orders.
        showDirectAd(activity, networkOrder()[0]);
    }

    public static void showSecondNetworkAd(Activity activity) {
        showDirectAd(activity, networkOrder()[1]);
    }

    public static void showThirdNetworkAd(Activity activity) {
        showDirectAd(activity, networkOrder()[2]);
    }

    public static void showFourthNetworkAd(Activity activity) {
        showDirectAd(activity, networkOrder()[3]);
    }

    /** Asks the given network (digit scheme) for an interstitial at once, unless it is blocked. */
    public static void showDirectAd(Activity activity, int network) {
        // Unlike showNextAd, this neither moves on to another network nor touches requestCount or
        // currentCompany.
        if (isFullscreenAvailable(network)) {
            requestInterstitial(activity, network);
        }
    }

    /** The value stored under the key, matched ignoring case, or null. */
    public static String findPreferenceIgnoreCase(SharedPreferences preferences, String key) {
        // Linear scan over every stored entry; if two keys differ only in case, whichever the map
        // yields first wins. Values come back through String.valueOf, so a stored boolean comes
        // back as "true".
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            if (entry.getKey().equalsIgnoreCase(key)) {
                return String.valueOf(entry.getValue());
            }
        }
        return null;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return info != null && info.isConnected();
    }

    /** AppLovin MAX interstitial outcome: shows it when loaded; both paths report the outcome. */
    public static class AppLovinAdListener implements MaxAdListener {
        public final MaxInterstitialAd interstitialAd;

        public AppLovinAdListener(MaxInterstitialAd interstitialAd) {
            this.interstitialAd = interstitialAd;
        }

        @Override
        public void onAdLoaded(MaxAd ad) {
            // The ad is counted as shown right after showAd is called, without waiting for it to
            // display.
            interstitialAd.showAd();
            updateAdCounters(Boolean.TRUE);
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            // A load failure reports false, which also advances currentCompany past lastNetwork.
            updateAdCounters(Boolean.FALSE);
            Log.e("ADS_APPLOVIN_ERROR", error.getMessage());
        }
    }

    /** Appodeal interstitial outcome: shows it when loaded; both paths report the outcome. */
    public static class AppodealAdListener implements InterstitialCallbacks {
        public final Activity activity;

        public AppodealAdListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onInterstitialLoaded(boolean isPrecache) {
            // Appodeal.show's result is the outcome, so a load that can't be shown counts as a
            // failure and moves currentCompany on.
            updateAdCounters(Appodeal.show(activity, Appodeal.INTERSTITIAL));
        }

        @Override
        public void onInterstitialFailedToLoad() {
            updateAdCounters(Boolean.FALSE);
            Log.e("ADS_APPODEAL_ERROR", "onInterstitialFailedToLoad");
        }
    }
}
