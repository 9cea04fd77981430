/*
 * Runs real downloads from a local TestServer through Downloader and checks what
 * FileDownloadManager records: the default configuration, the cap on parallel tasks, retry after a
 * broken transfer, and no retry on 404. Each test starts a download, then polls the task database
 * through TestServer.awaitStatus until the entry reaches a final status.
 */
package download;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import filedownloader.CacheEntry;
import filedownloader.DownloadConfig;
import filedownloader.FileDownloadManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {
    @Rule
    public TestServer server = new TestServer();

    @Test
    public void startDownloadFetchesIntoTheConfiguredFolder() throws Exception {
        DownloadConfig config = FileDownloadManager.getConfig();
        String folder = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS;
        assertEquals(folder, config.downloadDir);
        // The other tests rely on these defaults: at most 3 tasks at once and up to 5 retries,
        // with a 25 000 ms connect timeout.
        assertEquals(3, config.taskCount);
        assertEquals(5, config.retryTimes);
        assertEquals(25000, config.connectTimeout);

        String url = server.url("libro.pdf", 50000);
        Downloader.startDownload(url);
        CacheEntry entry = TestServer.awaitStatus(url, CacheEntry.STATUS_COMPLETED);
        assertEquals("libro.pdf", entry.fileName);
        assertEquals(folder, entry.folder);
        assertEquals(50000, entry.fileSize);
        assertEquals(50000, entry.downloadedSize);
        TestServer.assertContent(new File(folder, "libro.pdf"), 50000);
    }

    @Test
    public void atMostTheConfiguredNumberOfTasksRunAtOnce() throws Exception {
        // A 20 ms pause per KB keeps each 16 000-byte transfer open long enough for five requests
        // to overlap. A peak of exactly 3 means the limit was both reached and never passed.
        server.chunkDelayMs = 20;
        for (int i = 0; i < 5; i++) Downloader.startDownload(server.url("parte" + i, 16000));
        for (int i = 0; i < 5; i++) TestServer.awaitStatus(server.url("parte" + i, 16000), CacheEntry.STATUS_COMPLETED);
        assertEquals(3, server.maxActive.get());
    }

    @Test
    public void brokenConnectionIsRetriedAndResumed() throws Exception {
        // The first answer stops after 15 000 of 30 000 bytes. Two requests in total show one
        // retry, and the full, correct content shows the two parts joined without gaps or
        // duplicates.
        server.truncate = 1;
        String url = server.url("foto.jpg", 30000);
        Downloader.startDownload(url);
        CacheEntry entry = TestServer.awaitStatus(url, CacheEntry.STATUS_COMPLETED);
        assertEquals(2, server.requests.get());
        assertEquals(30000, entry.downloadedSize);
        TestServer.assertContent(entry.getFile(), 30000);
    }

    @Test
    public void notFoundEndsInErrorWithoutRetry() throws Exception {
        // Paths containing /missing/ get a 404, which must end the task in error after a single
        // request, without using the retry budget.
        String url = server.url("missing/nada.zip", 10);
        Downloader.startDownload(url);
        TestServer.awaitStatus(url, CacheEntry.STATUS_ERROR);
        assertEquals(1, server.requests.get());
    }
}
