/*
 * Robolectric tests of MainActivity's start-up state, its navigation drawer and its playback
 * notification. clickRow acts like a tap on a drawer row and flushes fragment transactions and the
 * main looper, so the result is the fragment now in the content frame. Rows 1 and 2 swap
 * fragments, and rows 3 and 4 start other activities.
 */
package com.obviVex.Activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import com.obviVex.com.navegador.BrowserFragmentActivity;

import info.Ecapps.obviVex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.downloads.DownloadsFragment;
import app.downloads.FileBrowserFragment;
import app.downloads.HomeFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The row view comes from the adapter and is clicked with its position as both position and
     * id. The pending framework fragment transactions and main-looper work run before the content
     * frame is read.
     */
    private static Object clickRow(MainActivity main, int position) {
        ListView drawer = main.findViewById(R.id.left_drawer);
        drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
        main.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void drawerRowsSwitchSectionsAndOpenScreens() {
        // storagePaths is a static that lasts across tests, so it is cleared and given only this
        // test's storage folder.
        MainActivity.storagePaths.clear();
        MainActivity.storagePaths.add(Environment.getExternalStorageDirectory().toString());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Creating the activity stores it in the static appContext and leaves a media player in
        // the static mediaPlayer.
        assertSame(main, MainActivity.appContext);
        assertNotNull(MainActivity.mediaPlayer);
        assertTrue(main.getFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
        assertEquals(5, ((ListView) main.findViewById(R.id.left_drawer)).getAdapter().getCount());

        assertTrue(clickRow(main, 1) instanceof FileBrowserFragment);
        assertEquals(main.getString(R.string.txtArchivos), main.getTitle().toString());
        // optionsMenu is a static, and the file section turns the multi-selection item on.
        assertTrue(MainActivity.optionsMenu.findItem(R.id.action_MultiSelection).isVisible());
        assertTrue(clickRow(main, 2) instanceof DownloadsFragment);

        // Rows 3 and 4 start activities instead of swapping fragments, so each check takes the
        // next recorded intent.
        clickRow(main, 3);
        assertEquals(BrowserFragmentActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        clickRow(main, 4);
        assertEquals(ActivityOpciones.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationShowsTitleOnItsChannel() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The notification must go out on CHANNEL_ID, with the given text as its title, and the
        // channel must exist afterwards.
        MainActivity.showNotification(main, "cancion.mp3");
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(MainActivity.CHANNEL_ID, notification.getChannelId());
        assertEquals("cancion.mp3", notification.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(manager.getNotificationChannel(MainActivity.CHANNEL_ID));
    }
}
