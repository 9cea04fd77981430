/*
 * Tests moving a finished download to another folder through the manager's MoveManager. A shared
 * MoveListener puts either the moved CacheEntry or the MoveError into results. Each test waits,
 * while running the main looper, until one result arrives, then checks the database entry and the
 * files on disk.
 */
package download.move;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import download.Downloader;
import download.TestServer;
import downloader.DownloadCallback;
import filedownloader.CacheEntry;
import filedownloader.FileDownloader;
import g8.MoveListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MoveManagerTest {
    @Rule
    public TestServer server = new TestServer();
    /**
     * Holds CacheEntry objects on success and MoveError objects on failure, so each test casts
     * according to the outcome it expects.
     */
    final List<Object> results = new ArrayList<>();
    final MoveListener listener = new MoveListener() {
        @Override
        public void onMoveSuccess(CacheEntry entry) {
            results.add(entry);
        }

        @Override
        public void onMoveFailed(CacheEntry entry, MoveError error) {
            results.add(error);
        }
    };

    @Test
    public void moveRunsOnceTheTaskIsStopped() throws Exception {
        String url = server.url("musica.mp3", 20000);
        Downloader.startDownload(url);
        File old = TestServer.awaitStatus(url, CacheEntry.STATUS_COMPLETED).getFile();
        String target = RuntimeEnvironment.getApplication().getFilesDir() + "/movidos";

        // the task is no longer running: the stop fails as "already stopped", which moves anyway
        FileDownloader.getManager().getMoveManager().move(url, target, listener);
        TestServer.await(() -> !results.isEmpty());
        // The listener reports the entry with its new folder, and the stored entry agrees, so the
        // move is saved as well as reported.
        CacheEntry moved = (CacheEntry) results.get(0);
        assertEquals(target, moved.folder);
        assertEquals(target, TestServer.entry(url).folder);
        // The old file is gone and the target holds the same 20 000-byte pattern.
        assertFalse(old.exists());
        TestServer.assertContent(new File(target, "musica.mp3"), 20000);
    }

    @Test
    public void otherStopFailuresEndTheMove() throws Exception {
        String url = server.url("otro.mp3", 100);
        Downloader.startDownload(url);
        TestServer.awaitStatus(url, CacheEntry.STATUS_COMPLETED);
        // Calls the stop callback directly, as if stopping the task had failed for some other
        // reason.
        MoveCallbackImpl callback = new MoveCallbackImpl(FileDownloader.getManager().getMoveManager(), url, "/x", listener);
        callback.onFailure(url, new DownloadCallback.DownloadError("url illegal"));
        TestServer.await(() -> !results.isEmpty());
        MoveListener.MoveError error = (MoveListener.MoveError) results.get(0);
        assertEquals("url illegal", error.cause.reason);
        // The failure carries the stop error's reason through, and the downloaded file stays where
        // it was.
        assertTrue(TestServer.entry(url).getFile().exists());
    }
}
