/*
 * Robolectric tests of AdManager's network choice, blocking, rotation and failure bookkeeping,
 * driven through the static fields of AppConfig and AdManager. setUp resets every static,
 * non-final primitive of both classes, so each test starts from zeros; the home slot fields are
 * the exception and are restored to the values seen first. Under the test runtime every ad request
 * fails, so lastNetwork (-1 when nothing was asked), failedCount and the move of
 * AppConfig.currentCompany to the next network show which path ran. Some tests go through real
 * MainActivity or BrowserFragmentActivity instances, which start ads as part of their normal work.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.obviVex.Activitys.MainActivity;
import com.obviVex.com.navegador.BrowserFragmentActivity;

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
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /** The home slots' declared defaults, restored before each test; other numbers and flags are zeroed. */
    private static final Map<Field, Object> homeDefaults = new HashMap<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Reflection covers every tunable without listing them, so any static primitive field of
        // either class is reset too.
        for (Class<?> c : new Class<?>[] {AppConfig.class, AdManager.class}) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) && !Modifier.isFinal(m) && f.getType().isPrimitive()) {
                    // Matches names ending in NetworkSlot or NetworkEnabled, such as
                    // secondNetworkEnabled; putIfAbsent keeps the value from the first run, before
                    // any test has changed it.
                    if (f.getName().matches("\\w+Network(Slot|Enabled)")) {
                        homeDefaults.putIfAbsent(f, f.get(null));
                        f.set(null, homeDefaults.get(f));
                    } else {
                        // boolean fields get false; every other primitive field is set from the
                        // Integer 0.
                        f.set(null, f.getType() == boolean.class ? (Object) false : (Object) 0);
                    }
                }
            }
        }
        // -1 marks that no network has been asked yet; zeroing alone would make it look as if
        // network 0 had been asked.
        AdManager.lastNetwork = -1;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Points MainActivity's static context at the new activity before the test runs.
        MainActivity.appContext = activity;
    }

    private static void idle() {
        // Runs everything already posted to the main looper without advancing the clock, so
        // delayed work stays pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity startMain() {
        // Gives MainActivity exactly one storage path, the emulated external storage directory,
        // before it is created.
        MainActivity.storagePaths.clear();
        MainActivity.storagePaths.add(android.os.Environment.getExternalStorageDirectory().toString());
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void initializeAdsStartsAllowedNetworksAndAsksTheStartNetwork() {
        AppConfig.initAppLovin = AppConfig.initAppodeal = AppConfig.initIronSource = true;
        AppConfig.startCompany = AdManager.ADMOB;
        AppConfig.admobInitFullscreenAds = AppConfig.appLovinInitFullscreenAds = true; // AppLovin is not startCompany
        AppConfig.secondInitAdsDelayMillis = 5000;

        // MainActivity starts the ads when it is created.
        startMain();
        idle();
        assertTrue(AppConfig.appLovinStarted && AppConfig.appodealStarted && AppConfig.ironSourceStarted);
        // The app open ad is asked from AdMob; its "no fill" ends in AppOpenLoadCallback's failure.
        assertEquals(AdManager.ADMOB, AdManager.lastNetwork);
        assertEquals(1, AdManager.failedCount);
        // The failure moves currentCompany one step on, from ADMOB to APPLOVIN.
        assertEquals(AdManager.APPLOVIN, AppConfig.currentCompany);
        // The retry instances run after the second-init delay; only the app open asks again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        // idleFor advances the clock by exactly the configured delay, so the delayed retry runs
        // and adds the second failure.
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
        assertFalse(AppConfig.appLovinStarted || AppConfig.appodealStarted || AppConfig.ironSourceStarted);
        // With blockAdmob set, neither a direct ADMOB ad nor the next interstitial asks anything,
        // so lastNetwork stays -1 and nothing fails.
        AdManager.showDirectAd(activity, AdManager.ADMOB);
        AdManager.showNextAd(activity, Boolean.TRUE);
        assertEquals(-1, AdManager.lastNetwork);
        assertEquals(0, AdManager.failedCount);

        // The init ad of a started network still needs no full block.
        AppConfig.blockAdmob = false;
        AppConfig.blockFullAdmob = true;
        AdManager.initializeAds(activity);
        idle();
        assertEquals(-1, AdManager.lastNetwork);
    }

    @Test
    public void scheduledNetworkTakesTurnsByHourInCountOrder() {
        // The lowest count order goes first, so the turns are APPODEAL, IRONSOURCE, ADMOB,
        // APPLOVIN, as listed in turns.
        AppConfig.appodealCountOrder = 1;
        AppConfig.ironSourceCountOrder = 2;
        AppConfig.admobCountOrder = 3;
        AppConfig.appLovinCountOrder = 4;
        int[] turns = {AdManager.APPODEAL, AdManager.IRONSOURCE, AdManager.ADMOB, AdManager.APPLOVIN};
        AppConfig.adsAlternationHours = 24;
        // With 24-hour turns the whole day is the first turn.
        assertEquals(AdManager.APPODEAL, AdManager.getScheduledNetwork());
        AppConfig.adsAlternationHours = 6;
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Six-hour turns split the day into four: at hour 13, 13 / 6 = 2 selects ADMOB.
        assertEquals(turns[hour / 6], AdManager.getScheduledNetwork());
        AppConfig.adsAlternationHours = 1;
        // One-hour turns cycle through the four networks: at hour 13, 13 % 4 = 1 selects
        // IRONSOURCE.
        assertEquals(turns[hour % 4], AdManager.getScheduledNetwork());
    }

    @Test
    public void showNextAdAsksEveryInterstitialCountRequestsSkippingBlockedNetworks() {
        // Every request is counted, and only every third request asks a network.
        AppConfig.interstitialCount = 3;
        AppConfig.currentCompany = AdManager.ADMOB;
        AppConfig.admobFullscreenAds = AppConfig.appLovinFullscreenAds = AppConfig.appodealFullscreenAds = true;

        // Each link the browser opens in a new tab is a request.
        Intent link = new Intent().putExtra("url_abrir", "example.com");
        // Two requests stay below the count of three, so nothing is asked yet.
        for (int i = 0; i < 2; i++) {
            Robolectric.buildActivity(BrowserFragmentActivity.class, link).setup();
        }
        assertEquals(-1, AdManager.lastNetwork);
        Robolectric.buildActivity(BrowserFragmentActivity.class, link).setup();
        assertEquals(AdManager.ADMOB, AdManager.lastNetwork);
        // The failed load moved the current network on.
        assertEquals(1, AdManager.failedCount);
        assertEquals(AdManager.APPLOVIN, AppConfig.currentCompany);

        // AppLovin's fullscreen ads are blocked: the next turn passes to Appodeal.
        AppConfig.blockFullAppLovin = true;
        // Three calls reach the count once more.
        for (int i = 0; i < 3; i++) {
            AdManager.showNextAd(activity, Boolean.FALSE);
        }
        assertEquals(AdManager.APPODEAL, AdManager.lastNetwork);
        assertEquals(2, AdManager.failedCount);
        // IronSource's fullscreen ads are off, so after Appodeal comes AdMob again.
        assertEquals(AdManager.IRONSOURCE, AppConfig.currentCompany);
        // A single TRUE call asks at once without counting to three; IRONSOURCE is skipped and the
        // turn wraps to ADMOB.
        AdManager.showNextAd(activity, Boolean.TRUE);
        assertEquals(AdManager.ADMOB, AdManager.lastNetwork);
    }

    @Test
    public void homeFragmentAsksTheFirstEnabledNetworkOrRotates() {
        AppConfig.admobFullscreenAds = AppConfig.appLovinFullscreenAds = AppConfig.appodealFullscreenAds
                = AppConfig.ironSourceFullscreenAds = true;
        AppConfig.appodealCountOrder = -1; // count order: Appodeal, AdMob, AppLovin, IronSource
        // The defaults leave the fixed mode on the first network.
        MainActivity main = startMain();
        assertEquals(AdManager.APPODEAL, AdManager.lastNetwork);

        // Rotation passes over the disabled second slot and wraps from the fourth to the first.
        AppConfig.rotateNetworks = true;
        AppConfig.secondNetworkEnabled = false;
        // The start index 1 is the disabled second slot, so the first pass moves on to the third
        // slot.
        AppConfig.rotationIndex = 1;
        for (int network : new int[] {AdManager.APPLOVIN, AdManager.IRONSOURCE, AdManager.APPODEAL}) {
            main.selectItem(MainActivity.SECTION_HOME);
            // Runs the fragment transaction now, so the home fragment's ad request happens before
            // the assertion.
            main.getFragmentManager().executePendingTransactions();
            assertEquals(network, AdManager.lastNetwork);
        }
        // The direct ad comes from network 1.
        AppConfig.rotateNetworks = false;
        AppConfig.directAdEnabled = true;
        main.selectItem(MainActivity.SECTION_HOME);
        main.getFragmentManager().executePendingTransactions();
        assertEquals(AdManager.APPLOVIN, AdManager.lastNetwork);
        // Five failures: the start, the three rotation passes and the direct ad, each asked once.
        assertEquals(5, AdManager.failedCount);
    }

    @Test
    public void everyCallbackFailurePathCountsAndMovesOn() {
        // Each request fails once, and the current company then steps to the next network,
        // wrapping after the fourth: 3 goes to (3 + 1) % 4 = 0.
        int failed = 0;
        for (int network = 0; network < 4; network++) {
            AdManager.requestInterstitial(activity, network);
            assertEquals(++failed, AdManager.failedCount);
            assertEquals((network + 1) % 4, AppConfig.currentCompany);
        }
        // The rewarded interstitial path of ADMOB also fails and is counted.
        AppConfig.admobRewardedInterstitialAds = true;
        AdManager.requestInterstitial(activity, AdManager.ADMOB);
        assertEquals(++failed, AdManager.failedCount);
        AdManager.loadAdmobAppOpen(activity);
        assertEquals(++failed, AdManager.failedCount);
        assertEquals(AdManager.APPLOVIN, AppConfig.currentCompany);
        // Failed requests never count as shown ads.
        assertEquals(0, AdManager.shownCount);
    }

    @Test
    public void preferencesIgnoringCaseAndNetworkAvailability() {
        SharedPreferences prefs = activity.getSharedPreferences("DATE", 0);
        prefs.edit().putString("dIAS", "2024-05-01").commit();
        // Keys match regardless of case: "Dias" finds the "dIAS" entry, and a missing key gives
        // null.
        assertEquals("2024-05-01", AdManager.findPreferenceIgnoreCase(prefs, "Dias"));
        assertNull(AdManager.findPreferenceIgnoreCase(prefs, "Star"));

        assertTrue(AdManager.isNetworkAvailable(activity));
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network info makes isNetworkAvailable false.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(AdManager.isNetworkAvailable(activity));
    }
}
