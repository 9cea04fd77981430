/*
 * Checks the home screen of MainActivity: the storage figures it draws from StatFs, and the rating
 * dialog, which appears at most once a day and is driven by two keys in the DATE preferences, Dias
 * holding the last day seen and Star set once the user answers Never or Ok. resumeOnAnotherDay and
 * press replay a day change and a button press without real time passing.
 */
package app.downloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obviVex.Activitys.MainActivity;

import info.Ecapps.obviVex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Clears the recorded dialogs so a null result means none appeared, writes a past date into
     * Dias so the resume counts as a new day, and runs the main looper so work posted from
     * onResume is done before the latest dialog is read.
     */
    private static AlertDialog resumeOnAnotherDay(ActivityController<MainActivity> controller, SharedPreferences prefs) {
        ShadowAlertDialog.reset();
        prefs.edit().putString("Dias", "2000-01-01").commit();
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void storageFiguresAndRateDialogOncePerDay() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // 64 GB with 24 GB free, in 4 KB blocks.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 16_777_216, 6_291_456, 6_291_456);
        // storagePaths is static, so it is reset to the single external storage root before the
        // activity reads it.
        MainActivity.storagePaths.clear();
        MainActivity.storagePaths.add(root.toString());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        SharedPreferences prefs = main.getSharedPreferences("DATE", 0);

        // Storage figures.
        assertFalse(((TextView) HomeFragment.rootView.findViewById(R.id.txtSizeAlmacenamiento)).getText().toString().isEmpty());
        // With 16,777,216 blocks of which 6,291,456 are free, 10,485,760 are used, 62.5 percent;
        // the bar holds 62, so the fraction is cut to a whole number.
        assertEquals(62, ((ProgressBar) HomeFragment.rootView.findViewById(R.id.progressBarAlmacenamiento)).getProgress());

        // First day: the date is stored and no dialog appears.
        assertEquals(today, prefs.getString("Dias", null));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Later keeps asking on the next day; Never stops it.
        press(resumeOnAnotherDay(controller, prefs), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(today, prefs.getString("Dias", null));
        assertNull(prefs.getString("Star", null));
        press(resumeOnAnotherDay(controller, prefs), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("1", prefs.getString("Star", null));
        // With Star set, a later day brings no dialog at all.
        assertNull(resumeOnAnotherDay(controller, prefs));

        // Ok stores Star and opens the store page.
        prefs.edit().remove("Star").commit();
        AlertDialog dialog = resumeOnAnotherDay(controller, prefs);
        assertSame(main, MainActivity.appContext);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("1", prefs.getString("Star", null));
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link carries the app's package name as its id parameter.
        assertTrue(store.getData().toString().contains("id=" + main.getPackageName()));
    }
}
