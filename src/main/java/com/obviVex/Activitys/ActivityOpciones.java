/*
 * Shows the app's settings screen: the activity fills its window with one preference fragment
 * built from the appconfig XML. The fragment wires both cleanup entries to AppHelper2.clearWebData
 * followed by a message dialog, shows the version string as one entry's summary and sends the
 * rating entry to AppHelper2.rateApp. It reads MainActivity's static appContext and versionName,
 * so those must already be set when this screen opens.
 */
package com.obviVex.Activitys;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import androidx.appcompat.app.AppCompatActivity;

import info.Ecapps.obviVex.R;

import app.ads.AppHelper2;

public class ActivityOpciones extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Display the fragment as the main content.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();

    }

    public static class SettingsFragment extends PreferenceFragment {

        @Override
        public void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Preferences must be inflated before the lookups below; findPreference returns null
            // for any key missing from this XML, and the chained call would then throw
            // NullPointerException.
            addPreferencesFromResource(R.xml.appconfig);
            getPreferenceManager().findPreference("LimpiarCookies").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                public boolean onPreferenceClick(Preference preference) {

                    // Uses the application context held by MainActivity rather than the fragment's
                    // own context; only the dialog is given the hosting activity.
                    AppHelper2.clearWebData(MainActivity.appContext);
                    AppHelper2.showMessage(MainActivity.appContext.getString(R.string.txtMensaje),MainActivity.appContext.getString(R.string.txtCookiesLimpiado),getActivity());
                    // Returning true reports the click as handled.
                    return true;

                }
            });

            getPreferenceManager().findPreference("LimpiarCache").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                public boolean onPreferenceClick(Preference preference) {
                    AppHelper2.clearWebData(MainActivity.appContext);
                    AppHelper2.showMessage(MainActivity.appContext.getString(R.string.txtMensaje),MainActivity.appContext.getString(R.string.txtCacheLimpiado),getActivity());
                    return true;

                }
            });

            // The summary is filled once, when the fragment is created.
            getPreferenceManager().findPreference("Version").setSummary(MainActivity.versionName);

            getPreferenceManager().findPreference("Dale5").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                public boolean onPreferenceClick(Preference preference) {
                    // The activity is passed so the rating screen can be launched from it.
                    AppHelper2.rateApp(getActivity());
                    return true;

                }
            });

        }

    }

}
