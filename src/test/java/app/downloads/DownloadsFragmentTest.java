/*
 * Robolectric tests of DownloadsFragment over real downloads from the local TestServer. setUp
 * gives MainActivity one storage path and starts it. openList selects the downloads section, runs
 * the main looper so the fragment is attached, and fetches it from the content frame. One test
 * lists a finished task and a running one, then deletes the running one; the other stores a record
 * whose file cannot be deleted and checks the failure toast.
 */
package app.downloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obviVex.Activitys.MainActivity;

import download.Downloader;
import download.TestServer;
import filedownloader.CacheEntry;
import filedownloader.FileDownloader;
import info.Ecapps.obviVex.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloadsFragmentTest {
    @Rule
    public TestServer server = new TestServer();
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        MainActivity.storagePaths.clear();
        MainActivity.storagePaths.add(Environment.getExternalStorageDirectory().toString());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    DownloadsFragment openList() {
        activity.selectItem(MainActivity.SECTION_DOWNLOADS);
        shadowOf(Looper.getMainLooper()).idle();
        // The cast relies on the downloads section placing DownloadsFragment in content_frame.
        return (DownloadsFragment) activity.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTasksAndDeletesARunningOne() throws Exception {
        // The small file finishes before the delay is raised; the large one, at 50 ms per chunk,
        // is still downloading when the list is read.
        String done = server.url("nota.txt", 1000);
        Downloader.startDownload(done);
        TestServer.awaitStatus(done, CacheEntry.STATUS_COMPLETED);
        server.chunkDelayMs = 50;
        String running = server.url("video.mp4", 400000);
        Downloader.startDownload(running);
        TestServer.awaitStatus(running, CacheEntry.STATUS_DOWNLOADING);

        DownloadsFragment fragment = openList();
        // Row 0 is the finished task and row 1 the running one.
        assertEquals(2, fragment.lstDescargas.getAdapter().getCount());
        View row = fragment.adapter.getView(0, null, fragment.lstDescargas);
        assertEquals("nota.txt", text(row, R.id.txtNombre));
        // A completed row shows the completed label, a space and 100%.
        assertEquals(activity.getString(R.string.estado_completado) + " 100%", text(row, R.id.txtEstado));
        row = fragment.adapter.getView(1, null, fragment.lstDescargas);
        assertEquals("video.mp4", text(row, R.id.txtNombre));
        // Only the prefix is checked, because the running row's percentage keeps changing.
        assertTrue(text(row, R.id.txtEstado).startsWith(activity.getString(R.string.estado_descargando)));

        // Read before deleting, because the entry is gone afterwards.
        File file = TestServer.entry(running).getFile();
        // The listener is built directly and clicked with a null dialog; the deletion finishes
        // asynchronously, so the test waits for the success toast.
        new DownloadsFragment.DeleteTaskListener(fragment, running).onClick(null, 0);
        String succeed = activity.getString(R.string.main__delete_succeed);
        TestServer.await(() -> succeed.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(TestServer.entry(running));
        assertFalse(FileDownloader.getManager().getTaskService().isDownloading(running));
        assertFalse(file.exists());
        // A toast naming the file is shown when the deletion starts, before the success toast.
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.main__deleting) + "video.mp4"));
        // The adapter drops the deleted row, leaving only the finished task.
        assertEquals(1, fragment.adapter.getCount());
    }

    @Test
    public void failedDeleteKeepsTheRecordAndSaysSo() throws Exception {
        String url = server.url("carpeta", 10);
        CacheEntry entry = new CacheEntry();
        entry.url = url;
        entry.fileName = "carpeta";
        entry.folder = activity.getCacheDir().toString();
        entry.status = CacheEntry.STATUS_COMPLETED;
        // Written straight to taskDatabase with no download behind it, so the list shows it as a
        // finished task.
        FileDownloader.getManager().taskDatabase.put(entry);
        // a folder with a file in it cannot be deleted as a file
        assertTrue(new File(entry.getFile(), "dentro").mkdirs());

        DownloadsFragment fragment = openList();
        new DownloadsFragment.DeleteTaskListener(fragment, url).onClick(null, 0);
        // The failure toast is the delete label, the file name and the failed label joined with
        // nothing between them.
        String failed = activity.getString(R.string.main__delete) + "carpeta" + activity.getString(R.string.main__failed);
        TestServer.await(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        // The record survives a failed delete.
        assertNotNull(TestServer.entry(url));
    }
}
