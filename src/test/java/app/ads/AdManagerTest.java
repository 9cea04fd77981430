package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.obviVex.Activitys.MainActivity;

import config.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        for (Class<?> c : new Class<?>[] {AppConfig.class, AdManager.class}) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) && !Modifier.isFinal(m) && f.getType().isPrimitive()) {
                    f.set(null, f.getType() == boolean.class ? (Object) false : (Object) 0);
                }
            }
        }
        AdManager.lastNetwork = -1;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        MainActivity.appContext = activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initializeAdsStartsAllowedNetworksAndAsksTheStartNetwork() {
        AppConfig.initAppLovin = AppConfig.initAppodeal = AppConfig.initIronSource = true;
        AppConfig.startCompany = AdManager.ADMOB;
        AppConfig.admobInitFullscreenAds = true;
        AppConfig.secondInitAdsDelayMillis = 5000;

        // MainActivity starts the ads when it is created.
        MainActivity.storagePaths.clear();
        MainActivity.storagePaths.add(android.os.Environment.getExternalStorageDirectory().toString());
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertTrue(AppConfig.admobStarted);
        assertTrue(AppConfig.appLovinStarted && AppConfig.appodealStarted && AppConfig.ironSourceStarted);
        // The app open ad is asked from AdMob; its "no fill" ends in AppOpenLoadCallback's failure.
        assertEquals(AdManager.ADMOB, AdManager.lastNetwork);
        assertEquals(1, AdManager.failedCount);
        assertEquals(AdManager.APPLOVIN, AppConfig.currentCompany);
        // The retry instances run after the second-init delay; only the app open asks again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(2, AdManager.failedCount);
    }

    @Test
    public void blockedNetworksAreNeverInitialisedOrAsked() {
        AppConfig.initAppLovin = AppConfig.initAppodeal = true; // INICIACION_IRONSOURCE off
        AppConfig.blockAdmob = true;
        AppConfig.blockInitAppLovin = true;
        AppConfig.blockAppodeal = true;
        AppConfig.startCompany = AdManager.ADMOB;
        AppConfig.admobInitFullscreenAds = AppConfig.admobFullscreenAds = true;

        AdManager.initializeAds(activity);
        idle();
        assertFalse(AppConfig.admobStarted || AppConfig.appLovinStarted
                || AppConfig.appodealStarted || AppConfig.ironSourceStarted);
        AdManager.showDirectAd(activity, AdManager.ADMOB);
        AdManager.showNextAd(activity, Boolean.TRUE);
        assertEquals(-1, AdManager.lastNetwork);
        assertEquals(0, AdManager.failedCount);

        // The init ad of a started network still needs its INIT_FULLSCREEN flag and no full block.
        AppConfig.blockAdmob = false;
        AppConfig.blockFullAdmob = true;
        AdManager.initializeAds(activity);
        idle();
        assertTrue(AppConfig.admobStarted);
        assertEquals(-1, AdManager.lastNetwork);
    }

    @Test
    public void scheduledNetworkTakesTurnsByHourInCountOrder() {
        AppConfig.appodealCountOrder = 1;
        AppConfig.ironSourceCountOrder = 2;
        AppConfig.admobCountOrder = 3;
        AppConfig.appLovinCountOrder = 4;
        int[] turns = {AdManager.APPODEAL, AdManager.IRONSOURCE, AdManager.ADMOB, AdManager.APPLOVIN};
        AppConfig.adsAlternationHours = 24;
        assertEquals(AdManager.APPODEAL, AdManager.getScheduledNetwork());
        AppConfig.adsAlternationHours = 6;
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        assertEquals(turns[hour / 6], AdManager.getScheduledNetwork());
        AppConfig.adsAlternationHours = 1;
        assertEquals(turns[hour % 4], AdManager.getScheduledNetwork());
        // Init_ADS_ALTERNADOS_POR_HORAS picks the init ad's network the same way.
        AppConfig.initAdsAlternatedByHours = true;
        assertEquals(turns[hour % 4], AdManager.initAdNetwork());
    }

    @Test
    public void showNextAdAsksEveryInterstitialCountRequestsSkippingBlockedNetworks() {
        AppConfig.interstitialCount = 3;
        AppConfig.currentCompany = AdManager.ADMOB;
        AppConfig.admobFullscreenAds = AppConfig.appLovinFullscreenAds = AppConfig.appodealFullscreenAds = true;

        AdManager.showNextAd(activity, Boolean.FALSE);
        AdManager.showNextAd(activity, Boolean.FALSE);
        assertEquals(-1, AdManager.lastNetwork);
        AdManager.showNextAd(activity, Boolean.FALSE);
        assertEquals(AdManager.ADMOB, AdManager.lastNetwork);
        // The failed load moved the current network on.
        assertEquals(1, AdManager.failedCount);
        assertEquals(AdManager.APPLOVIN, AppConfig.currentCompany);

        // AppLovin's fullscreen ads are blocked: the next turn passes to Appodeal.
        AppConfig.blockFullAppLovin = true;
        for (int i = 0; i < 3; i++) {
            AdManager.showNextAd(activity, Boolean.FALSE);
        }
        assertEquals(AdManager.APPODEAL, AdManager.lastNetwork);
        assertEquals(2, AdManager.failedCount);
        // IronSource's fullscreen ads are off, so after Appodeal comes AdMob again.
        assertEquals(AdManager.IRONSOURCE, AppConfig.currentCompany);
        AdManager.showNextAd(activity, Boolean.TRUE);
        assertEquals(AdManager.ADMOB, AdManager.lastNetwork);
    }

    @Test
    public void homeRotationAndFixedModes() {
        AppConfig.firstNetworkSlot = 0;
        AppConfig.secondNetworkSlot = 1;
        AppConfig.thirdNetworkSlot = 2;
        AppConfig.fourthNetworkSlot = 3;
        AppConfig.firstNetworkEnabled = AppConfig.thirdNetworkEnabled = AppConfig.fourthNetworkEnabled = true;
        assertEquals(0, AdManager.nextRotationIndex(0, 1));
        assertEquals(2, AdManager.nextRotationIndex(1, 1)); // second slot disabled
        assertEquals(3, AdManager.nextRotationIndex(3, 1));
        assertEquals(0, AdManager.nextRotationIndex(4, 1));

        AppConfig.admobFullscreenAds = AppConfig.appLovinFullscreenAds = AppConfig.appodealFullscreenAds
                = AppConfig.ironSourceFullscreenAds = true;
        AppConfig.appodealCountOrder = -1; // Appodeal first, then the digit order
        AdManager.showFirstNetworkAd(activity);
        assertEquals(AdManager.APPODEAL, AdManager.lastNetwork);
        AdManager.showSecondNetworkAd(activity);
        assertEquals(AdManager.ADMOB, AdManager.lastNetwork);
        AdManager.showThirdNetworkAd(activity);
        assertEquals(AdManager.APPLOVIN, AdManager.lastNetwork);
        AdManager.showFourthNetworkAd(activity);
        assertEquals(AdManager.IRONSOURCE, AdManager.lastNetwork);
        AdManager.showDirectAd(activity, AdManager.APPLOVIN);
        assertEquals(AdManager.APPLOVIN, AdManager.lastNetwork);
        assertEquals(5, AdManager.failedCount);
    }

    @Test
    public void everyCallbackFailurePathCountsAndMovesOn() {
        AppConfig.admobFullscreenAds = AppConfig.appLovinFullscreenAds = AppConfig.appodealFullscreenAds
                = AppConfig.ironSourceFullscreenAds = true;
        int failed = 0;
        for (boolean rewarded : new boolean[] {false, true}) {
            AppConfig.admobRewardedInterstitialAds = rewarded;
            for (int network = 0; network < 4; network++) {
                AdManager.requestInterstitial(activity, network);
                assertEquals(++failed, AdManager.failedCount);
                assertEquals((network + 1) % 4, AppConfig.currentCompany);
            }
        }
        AdManager.loadAdmobAppOpen(activity);
        assertEquals(++failed, AdManager.failedCount);
        assertEquals(AdManager.APPLOVIN, AppConfig.currentCompany);
        assertEquals(0, AdManager.shownCount);
    }

    @Test
    public void preferencesIgnoringCaseAndNetworkAvailability() {
        SharedPreferences prefs = activity.getSharedPreferences("DATE", 0);
        prefs.edit().putString("dIAS", "2024-05-01").commit();
        assertEquals("2024-05-01", AdManager.findPreferenceIgnoreCase(prefs, "Dias"));
        assertNull(AdManager.findPreferenceIgnoreCase(prefs, "Star"));

        assertTrue(AdManager.isNetworkAvailable(activity));
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(AdManager.isNetworkAvailable(activity));
    }
}
