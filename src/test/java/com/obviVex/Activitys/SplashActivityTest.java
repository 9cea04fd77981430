/*
 * Checks the splash screen's config loading against a loopback HTTP server whose reply is whatever
 * the current test has put in body. serve starts the server before each test and points the
 * config.url system property at it, and stop tears both down afterwards. One test runs the full
 * activity and polls the main looper until it starts the next screen, and one removes the network
 * to reach the offline dialog. The others build the activity without setting it up and drive the
 * task by hand through load, so only parsing writes the static AppConfig and MainActivity fields
 * they assert on.
 */
package com.obviVex.Activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private HttpServer server;
    /**
     * The test thread writes this and the server's handler thread reads it, hence volatile; each
     * test sets it before anything can request it.
     */
    private volatile String body;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port, so the server cannot collide with one already
        // in use; the chosen port is read back into the URL below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The root context matches every path, so the same body answers whatever is requested,
        // sent with its exact byte length as the content length.
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty("config.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/config.html");
    }

    @After
    public void stop() {
        server.stop(0);
        // Cleared so no later test reads the address of a server that is already stopped.
        System.clearProperty("config.url");
    }

    /**
     * The file is reparsed on every call, so a test that removes or overrides keys works on its
     * own copy and cannot leak changes into the next sample.
     */
    private static JSONObject sample() throws Exception {
        String text = new String(Files.readAllBytes(Paths.get("stubs/config/config.json")), StandardCharsets.UTF_8);
        return new JSONArray(text).getJSONObject(0);
    }

    /**
     * Runs only the task's background step, synchronously on the test thread, so a test can assert
     * as soon as it returns; the activity passed in need not have been set up.
     */
    private static void load(SplashActivity splash) {
        splash.new LoadConfigTask().doInBackground("");
    }

    @Test
    public void onlineLoadsConfigFromPageThenOpensMain() throws Exception {
        // The JSON array sits inside a pre element of an HTML page, so the load must find it
        // within page markup rather than receive bare JSON.
        body = "<html><body><p>config</p><pre>" + new JSONArray().put(sample()) + "</pre></body></html>";
        // Both are cleared first, so the assertions below can only pass if this load wrote them.
        AppConfig.downloadExtensions = null;
        MainActivity.versionName = null;

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // Up to 400 rounds of 25 ms, about ten seconds: each round runs what is queued on the main
        // looper, which is how a result produced on another thread reaches the activity.
        for (int i = 0; i < 400 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
            if (next == null) Thread.sleep(25);
        }

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The external storage directory must be the last entry of storagePaths, and the config
        // values must match those in the stub file.
        assertEquals(Environment.getExternalStorageDirectory().toString(),
                MainActivity.storagePaths.get(MainActivity.storagePaths.size() - 1));
        assertEquals(".pdf,.zip,.rar,.apk,.mp3,.mp4,.jpg,.png,.doc,.docx,.txt", AppConfig.downloadExtensions);
        assertEquals("2.1", MainActivity.versionName);
        assertEquals(5000, AppConfig.secondInitAdsDelayMillis);
        assertEquals(1, AppConfig.currentCompany);
    }

    @Test
    public void offlineDialogOpensSettingsOrFinishes() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the activity shows the offline dialog during setup instead of
        // going on to the next screen.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Still a valid empty array, in case any request reaches the server.
        body = "[]";

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("You must enable data (Internet connection)", shadowOf(dialog).getMessage().toString());

        // The positive button opens the wireless settings screen and leaves the splash open;
        // getNextStartedActivity also removes the intent it returns, so it is not seen again
        // below.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
        assertFalse(splash.isFinishing());

        // The click above dismissed the dialog, so it is shown again before the negative button is
        // tried; that one finishes the activity and, as the null shows, starts nothing further.
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void missingKeyOrBadNumberKeepsFieldsReadBefore() throws Exception {
        // Built but not set up, so the activity's creation steps do not run and the config is
        // loaded only through load.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();

        JSONObject config = sample();
        // With this key gone, the fields read before it still take the stub's values, 6 hours and
        // alternation on, while versionApproval keeps the false it was reset to.
        config.remove("ConteoInterstitial");
        body = new JSONArray().put(config).toString();
        // Each field is reset first, so any value that differs afterwards was written by this
        // load.
        AppConfig.adsAlternationHours = 0;
        AppConfig.alternatedAds = false;
        AppConfig.versionApproval = false;
        load(splash);
        assertEquals(6, AppConfig.adsAlternationHours);
        assertTrue(AppConfig.alternatedAds);
        assertFalse(AppConfig.versionApproval);

        config = sample();
        // A non-numeric value for the alternation hours: initAppLovin is still set, while the
        // hours and the alternation flag keep their reset values.
        config.put("HORAS_ADS_ALTERNADO", "seis");
        body = new JSONArray().put(config).toString();
        AppConfig.initAppLovin = false;
        AppConfig.adsAlternationHours = 0;
        AppConfig.alternatedAds = false;
        load(splash);
        assertTrue(AppConfig.initAppLovin);
        assertEquals(0, AppConfig.adsAlternationHours);
        assertFalse(AppConfig.alternatedAds);
    }

    @Test
    public void digitBlocksOnlySetBlockFlags() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
        JSONObject config = sample();
        // Each block string is a list of digits, one per provider in its category: "31" sets the
        // two init flags asserted true, "2" one full-screen flag and "0" one banner flag, and
        // every flag not named is asserted false.
        config.put("BLOQUEO_ADMOB", true);
        config.put("ANDROID_ADS_BLOCK_OBVIVEX", "");
        config.put("ANDROID_INIT_BLOCK_OBVIVEX", "31");
        config.put("ANDROID_FULL_BLOCK_OBVIVEX", "2");
        config.put("ANDROID_BANNER_BLOCK_OBVIVEX", "0");
        body = new JSONArray().put(config).toString();
        load(splash);

        assertTrue(AppConfig.blockAdmob);
        assertFalse(AppConfig.blockAppLovin);
        assertTrue(AppConfig.blockInitAppLovin);
        assertTrue(AppConfig.blockInitIronSource);
        assertFalse(AppConfig.blockInitAdmob);
        assertFalse(AppConfig.blockInitAppodeal);
        assertTrue(AppConfig.blockFullAppodeal);
        assertFalse(AppConfig.blockFullAdmob);
        assertTrue(AppConfig.blockBannerAdmob);
        assertFalse(AppConfig.blockBannerIronSource);
    }
}
