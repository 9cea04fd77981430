/*
 * Shows a splash screen, then fetches a remote JSON array of settings on a background thread and
 * copies each entry's values into AppConfig's static fields and MainActivity.versionName. onCreate
 * first appends the external storage root to MainActivity.storagePaths, then starts LoadConfigTask
 * only when AdManager reports a network; otherwise it shows a dialog and starts nothing.
 * LoadConfigTask.onPostExecute opens MainActivity and finishes the splash whether or not fetching
 * and parsing succeeded, so MainActivity runs with whatever values AppConfig already held.
 */
package com.obviVex.Activitys;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;

import androidx.appcompat.app.AppCompatActivity;

import config.AppConfig;

import info.Ecapps.obviVex.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.AdManager;
import app.ads.AppUtils;
import app.ads.FinishOnClickListener;
import app.ads.SettingsClickListener;

public class SplashActivity extends AppCompatActivity {

    /**
     * An inner, non-static class, so onPostExecute can start MainActivity and finish through
     * SplashActivity.this.
     */
    public class LoadConfigTask extends AsyncTask<String, Void, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... params) {
            // JSON errors such as a missing key or a wrong type reach the inner catch; other
            // exceptions, like a NumberFormatException from parseInt, reach the outer one. Either
            // way parsing stops at that point, fields already assigned keep their new values, and
            // null is returned.
            try {
                try {
                    JSONArray jsonArray = AppUtils.readJsonArray("https://appconfig.example/2021/12/configuracion-para-todas-las-apps.html");
                    // Every entry writes the same fields, so with several entries the last one
                    // wins; an empty array changes nothing.
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // org.json's getBoolean also accepts the strings "true" and "false" in any
                        // case; a missing key or any other value throws JSONException and ends the
                        // loop.
                        AppConfig.blockAdmob = jsonObject.getBoolean("BLOQUEO_ADMOB");
                        AppConfig.blockIronSource = jsonObject.getBoolean("BLOQUEO_IRONSOURCE");
                        AppConfig.blockAppodeal = jsonObject.getBoolean("BLOQUEO_APPODEAL");
                        AppConfig.blockAppLovin = jsonObject.getBoolean("BLOQUEO_APPLOVIN");
                        AppConfig.admobInitFullscreenAds = jsonObject.getBoolean("ADMOB_INIT_FULLSCREEN_ADS");
                        AppConfig.admobFullscreenAds = jsonObject.getBoolean("ADMOB_FULLSCREEN_ADS");
                        AppConfig.admobBannerAds = jsonObject.getBoolean("ADMOB_BANNER_ADS");
                        AppConfig.ironSourceFullscreenAds = jsonObject.getBoolean("IRONSOURCE_FULLSCREEN_ADS");
                        AppConfig.ironSourceBannerAds = jsonObject.getBoolean("IRONSOURCE_BANNER_ADS");
                        AppConfig.ironSourceInitFullscreenAds = jsonObject.getBoolean("IRONSOURCE_INIT_FULLSCREEN_ADS");
                        AppConfig.initIronSource = jsonObject.getBoolean("INICIACION_IRONSOURCE");
                        AppConfig.appodealFullscreenAds = jsonObject.getBoolean("APPODEAL_FULLSCREEN_ADS");
                        AppConfig.appodealBannerAds = jsonObject.getBoolean("APPODEAL_BANNER_ADS");
                        AppConfig.appodealInitFullscreenAds = jsonObject.getBoolean("APPODEAL_INIT_FULLSCREEN_ADS");
                        AppConfig.initAppodeal = jsonObject.getBoolean("INICIACION_APPODEAL");
                        AppConfig.appLovinFullscreenAds = jsonObject.getBoolean("APPLOVIN_FULLSCREEN_ADS");
                        AppConfig.appLovinBannerAds = jsonObject.getBoolean("APPLOVIN_BANNER_ADS");
                        AppConfig.appLovinInitFullscreenAds = jsonObject.getBoolean("APPLOVIN_INIT_FULLSCREEN_ADS");
                        AppConfig.initAppLovin = jsonObject.getBoolean("INICIACION_APPLOVIN");
                        AppConfig.adsAlternatedByHours = jsonObject.getBoolean("ADS_ALTERNADOS_POR_HORAS");
                        AppConfig.initAdsAlternatedByHours = jsonObject.getBoolean("Init_ADS_ALTERNADOS_POR_HORAS");
                        // These numbers arrive as strings and go through Integer.parseInt, so a
                        // non-numeric value such as "6h" throws into the outer catch.
                        AppConfig.adsAlternationHours = Integer.parseInt(jsonObject.getString("HORAS_ADS_ALTERNADO"));
                        AppConfig.alternatedAds = jsonObject.getBoolean("ANUNCIOS_ALTERNADOS");
                        AppConfig.interstitialCount = Integer.parseInt(jsonObject.getString("ConteoInterstitial"));
                        AppConfig.versionApproval = jsonObject.getBoolean("OBVIVEX_ANDROID_VERSION_APROBACION");
                        AppConfig.productionVersion = jsonObject.getString("OBVIVEX_ANDROID_VERSION_PRODUCCION");
                        MainActivity.versionName = jsonObject.getString("OBVIVEX_ANDROID_VERSION");
                        AppConfig.companyStartAlternation = jsonObject.getBoolean("ALTERNACION_COMPANY_START");
                        AppConfig.admobCompanyStartAlternation = jsonObject.getString("ADMOB_ALTERNACION_COMPANY_START");
                        AppConfig.ironSourceCompanyStartAlternation = jsonObject.getString("IRONSOURCE_ALTERNACION_COMPANY_START");
                        AppConfig.appodealCompanyStartAlternation = jsonObject.getString("APPODEAL_ALTERNACION_COMPANY_START");
                        AppConfig.appLovinCompanyStartAlternation = jsonObject.getString("APPLOVIN_ALTERNACION_COMPANY_START");
                        AppConfig.admobCountOrder = Integer.parseInt(jsonObject.getString("ADMOB_ORDEN_CONTEO"));
                        AppConfig.ironSourceCountOrder = Integer.parseInt(jsonObject.getString("IRONSOURCE_ORDEN_CONTEO"));
                        AppConfig.appodealCountOrder = Integer.parseInt(jsonObject.getString("APPODEAL_ORDEN_CONTEO"));
                        AppConfig.appLovinCountOrder = Integer.parseInt(jsonObject.getString("APPLOVIN_ORDEN_CONTEO"));

                        // When alternation is on, the start and current network come from the
                        // scheduler. The COMPANY_START_ECPM_MAS_ALTO check below runs later and
                        // overrides both when its flag is true.
                        if (AppConfig.companyStartAlternation) {
                            AppConfig.startCompany = AdManager.getScheduledNetwork();
                            AppConfig.currentCompany = AdManager.getScheduledNetwork();
                        }
                        AppConfig.adsAlternationHours = Integer.parseInt(jsonObject.getString("HORAS_ADS_ALTERNADO"));
                        AppConfig.interstitialCount = Integer.parseInt(jsonObject.getString("ConteoInterstitial"));
                        AppConfig.admobRewardedInterstitialAds = jsonObject.getBoolean("ADMOB_REWARDED_INTERSTITIAL_ADS");
                        // When this flag is true, both fields take the configured number and
                        // replace any value the scheduler branch set; when it is false, they keep
                        // that value or their previous one.
                        if (jsonObject.getBoolean("COMPANY_START_ECPM_MAS_ALTO")) {
                            AppConfig.startCompany = Integer.parseInt(jsonObject.getString("COMPANY_ECPM_MAS_ALTO"));
                            AppConfig.currentCompany = Integer.parseInt(jsonObject.getString("COMPANY_ECPM_MAS_ALTO"));
                        }
                        // The extension lists are stored as the raw strings received, with no
                        // splitting or validation here.
                        AppConfig.downloadExtensions = jsonObject.getString("DownloadExtenciones");
                        AppConfig.audioExtensions = jsonObject.getString("AudiosExtenciones");
                        AppConfig.documentExtensions = jsonObject.getString("DocumentosExtenciones");
                        AppConfig.imageExtensions = jsonObject.getString("ImagenesExtenciones");
                        AppConfig.videoExtensions = jsonObject.getString("VideoExtenciones");
                        AppConfig.zipExtensions = jsonObject.getString("ZipExtenciones");
                        if (jsonObject.getBoolean("SEGUNDO_INIT_ADS")) {
                            // Converts seconds to milliseconds, so "5" becomes 5000; when
                            // SEGUNDO_INIT_ADS is false, the delay keeps its previous value.
                            AppConfig.secondInitAdsDelayMillis = Integer.parseInt(jsonObject.getString("VARIABLE_SEGUNDO_INIT_ADS")) * 1000;
                        }
                        // These per-format block flags come from booleans first; the digit strings
                        // below can only turn them on, never back off.
                        AppConfig.blockInitAdmob = jsonObject.getBoolean("BLOQUEO_INIT_ADMOB");
                        AppConfig.blockInitIronSource = jsonObject.getBoolean("BLOQUEO_INIT_IRONSOURCE");
                        AppConfig.blockInitAppodeal = jsonObject.getBoolean("BLOQUEO_INIT_APPODEAL");
                        AppConfig.blockInitAppLovin = jsonObject.getBoolean("BLOQUEO_INIT_APPLOVIN");
                        AppConfig.blockBannerAdmob = jsonObject.getBoolean("BLOQUEO_BANNER_ADMOB");
                        AppConfig.blockBannerIronSource = jsonObject.getBoolean("BLOQUEO_BANNER_IRONSOURCE");
                        AppConfig.blockBannerAppodeal = jsonObject.getBoolean("BLOQUEO_BANNER_APPODEAL");
                        AppConfig.blockBannerAppLovin = jsonObject.getBoolean("BLOQUEO_BANNER_APPLOVIN");
                        AppConfig.blockFullAdmob = jsonObject.getBoolean("BLOQUEO_FULL_ADMOB");
                        AppConfig.blockFullIronSource = jsonObject.getBoolean("BLOQUEO_FULL_IRONSOURCE");
                        AppConfig.blockFullAppodeal = jsonObject.getBoolean("BLOQUEO_FULL_APPODEAL");
                        AppConfig.blockFullAppLovin = jsonObject.getBoolean("BLOQUEO_FULL_APPLOVIN");

                        // Digits 0-3 select AdMob, AppLovin, Appodeal and IronSource respectively
                        String adsval = jsonObject.getString("ANDROID_ADS_BLOCK_OBVIVEX");
                        // contains matches anywhere in the string, so order and separators don't
                        // matter: "2,0", "02" and "20" all set the flags for digits 0 and 2, and
                        // other characters are ignored.
                        if (adsval.contains("0")) {
                            AppConfig.blockAdmob = true;
                        }
                        if (adsval.contains("1")) {
                            AppConfig.blockAppLovin = true;
                        }
                        if (adsval.contains("2")) {
                            AppConfig.blockAppodeal = true;
                        }
                        if (adsval.contains("3")) {
                            AppConfig.blockIronSource = true;
                        }

                        // The same digit scheme as the list above, applied to the full-screen
                        // block flags.
                        String fullval = jsonObject.getString("ANDROID_FULL_BLOCK_OBVIVEX");
                        if (fullval.contains("0")) {
                            AppConfig.blockFullAdmob = true;
                        }
                        if (fullval.contains("1")) {
                            AppConfig.blockFullAppLovin = true;
                        }
                        if (fullval.contains("2")) {
                            AppConfig.blockFullAppodeal = true;
                        }
                        if (fullval.contains("3")) {
                            AppConfig.blockFullIronSource = true;
                        }

                        // The same digit scheme, applied to the banner block flags.
                        String bannerval = jsonObject.getString("ANDROID_BANNER_BLOCK_OBVIVEX");
                        if (bannerval.contains("0")) {
                            AppConfig.blockBannerAdmob = true;
                        }
                        if (bannerval.contains("1")) {
                            AppConfig.blockBannerAppLovin = true;
                        }
                        if (bannerval.contains("2")) {
                            AppConfig.blockBannerAppodeal = true;
                        }
                        if (bannerval.contains("3")) {
                            AppConfig.blockBannerIronSource = true;
                        }

                        // The same digit scheme, applied to the init block flags; a digit sets its
                        // flag to true even when the matching BLOQUEO_INIT_ key read false above.
                        String initval = jsonObject.getString("ANDROID_INIT_BLOCK_OBVIVEX");
                        if (initval.contains("0")) {
                            AppConfig.blockInitAdmob = true;
                        }
                        if (initval.contains("1")) {
                            AppConfig.blockInitAppLovin = true;
                        }
                        if (initval.contains("2")) {
                            AppConfig.blockInitAppodeal = true;
                        }
                        if (initval.contains("3")) {
                            AppConfig.blockInitIronSource = true;
                        }
                    }

                } catch (JSONException jsonEx) {
                    jsonEx.printStackTrace();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The result is unused; onPostExecute runs no matter what happened above.
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // Opens MainActivity whether or not the configuration loaded; finish then removes the
            // splash so that Back doesn't return to it.
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // permitAll turns off StrictMode's thread checks for the main thread, so network access
        // there no longer throws NetworkOnMainThreadException.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Appended on every onCreate, so recreating this activity adds the same path again;
        // Reproductor reads this list by MainActivity.pendingSection.
        MainActivity.storagePaths.add(Environment.getExternalStorageDirectory().toString());

        // Without a network the config task never starts, and MainActivity is not opened from
        // here; the dialog's buttons decide what happens next.
        if (AdManager.isNetworkAvailable(this)) {
            new LoadConfigTask().execute("");
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The dialog is cancelable, so Back just dismisses it and leaves the splash screen
            // showing.
            builder.setCancelable(true);
            builder.setIcon(null);
            builder.setTitle(null);
            builder.setMessage("You must enable data (Internet connection)");
            builder.setInverseBackgroundForced(true);
            builder.setPositiveButton("Settings", new SettingsClickListener(this));
            builder.setNegativeButton("Cancel", new FinishOnClickListener(this));
            AlertDialog alert = builder.create();
            alert.show();
        }
    }
}
