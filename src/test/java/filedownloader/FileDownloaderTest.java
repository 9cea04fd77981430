/*
 * Tests pausing and restoring downloads through FileDownloader, and the status recovery that
 * FileDownloadManager applies to stored entries when it is constructed. Both tests use the
 * manager's shared task database. The first drives real transfers from TestServer, and the second
 * writes entries directly.
 */
package filedownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import app.download3.DownloadTaskService;
import download.Downloader;
import download.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {
    @Rule
    public TestServer server = new TestServer();

    @Test
    public void pauseThenRestoreAllPausedTasks() throws Exception {
        // At 30 ms per KB a 60 000-byte file takes close to two seconds, which leaves time to
        // pause both mid-transfer.
        server.chunkDelayMs = 30;
        String a = server.url("a.bin", 60000);
        String b = server.url("b.bin", 60000);
        Downloader.startDownload(a);
        Downloader.startDownload(b);
        // Waiting until both files have data ensures each pause hits a running transfer.
        TestServer.await(() -> TestServer.entry(a).getFile().length() > 0 && TestServer.entry(b).getFile().length() > 0);

        FileDownloader.pauseTask(a);
        FileDownloader.pauseTask(b);
        TestServer.awaitStatus(a, CacheEntry.STATUS_PAUSED);
        TestServer.awaitStatus(b, CacheEntry.STATUS_PAUSED);
        DownloadTaskService service = FileDownloader.getManager().getTaskService();
        // Both paused tasks stay queued in the service until they are restored.
        assertEquals(2, service.pendingTasks.size());
        long partial = TestServer.entry(a).getFile().length();
        assertTrue(partial > 0 && partial < 60000);

        // No delay from here on, so the resumed transfers finish quickly.
        server.chunkDelayMs = 0;
        FileDownloader.restoreTasks();
        assertEquals(0, service.pendingTasks.size());
        // The exact 60 000-byte pattern shows the restored transfer completed the partial file
        // correctly.
        CacheEntry entry = TestServer.awaitStatus(a, CacheEntry.STATUS_COMPLETED);
        TestServer.awaitStatus(b, CacheEntry.STATUS_COMPLETED);
        TestServer.assertContent(entry.getFile(), 60000);
        assertEquals(60000, entry.downloadedSize);
    }

    @Test
    public void recoveryAtStartMapsUnfinishedStatuses() {
        CacheStore store = FileDownloader.getManager().taskDatabase;
        for (int status = 0; status <= 8; status++) {
            CacheEntry entry = new CacheEntry();
            entry.url = "http://127.0.0.1/" + status;
            entry.fileName = "f" + status;
            entry.folder = "/tmp";
            entry.status = status;
            store.put(entry);
        }
        // Constructing a new manager runs the recovery over the entries already in the store.
        new FileDownloadManager(RuntimeEnvironment.getApplication());
        // Indexed by the stored status: 0 becomes 7, 1 to 4 become 6, 5 and 6 are kept, and 7 and
        // 8 become 7.
        int[] expected = {7, 6, 6, 6, 6, 5, 6, 7, 7};
        for (int status = 0; status <= 8; status++) {
            assertEquals("status " + status, expected[status], store.getEntry("http://127.0.0.1/" + status).status);
        }
    }
}
