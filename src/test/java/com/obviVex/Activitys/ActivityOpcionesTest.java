/*
 * Opens ActivityOpciones and checks its PreferenceFragment: the version summary, the search and
 * agent list values, cookie clearing with its confirmation dialog, and the rate entry opening a
 * store page.
 */
package com.obviVex.Activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.webkit.CookieManager;

import info.Ecapps.obviVex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ActivityOpcionesTest {

    @Test
    public void preferencesClearCookiesShowVersionAndRate() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Set after MainActivity's setup, so the summary shows this 2.1 whatever setup stored
        // there.
        MainActivity.versionName = "2.1";
        ActivityOpciones opciones = Robolectric.buildActivity(ActivityOpciones.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceFragment settings = (PreferenceFragment) opciones.getFragmentManager().findFragmentById(android.R.id.content);

        assertEquals("2.1", settings.findPreference("Version").getSummary());
        assertEquals(Arrays.asList("1", "2", "3"),
                Arrays.asList(((ListPreference) settings.findPreference("searchType")).getEntryValues()));
        assertEquals(8, ((ListPreference) settings.findPreference("agenteType")).getEntryValues().length);

        CookieManager.getInstance().setCookie("https://example.org", "a=b");
        Preference cookies = settings.findPreference("LimpiarCookies");
        // true means the click was handled by the listener.
        assertTrue(cookies.getOnPreferenceClickListener().onPreferenceClick(cookies));
        // Idling lets whatever the click posted to the main looper run before the cookie and the
        // dialog are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(CookieManager.getInstance().getCookie("https://example.org"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(opciones.getString(R.string.txtCookiesLimpiado), shadowOf(dialog).getMessage().toString());

        Preference rate = settings.findPreference("Dale5");
        // The rate entry also reports the click handled and starts a view intent, read back from
        // the options screen's shadow.
        assertTrue(rate.getOnPreferenceClickListener().onPreferenceClick(rate));
        Intent store = shadowOf(opciones).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
    }
}
