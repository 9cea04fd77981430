/*
 * Tests rename against a live download from the local TestServer. A blank name is refused and
 * leaves the entry unchanged, while a real name pauses the running task and renames the file,
 * keeping the .mp4 extension. The listener records each outcome, and the test waits on those lists
 * because the results arrive asynchronously.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.download3.DownloadTaskService;
import callback.RenameListener;
import download.Downloader;
import download.TestServer;
import filedownloader.CacheEntry;
import filedownloader.FileDownloadManager;
import filedownloader.FileDownloader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RenameManagerTest {
    @Rule
    public TestServer server = new TestServer();

    @Test
    public void renamePausesTheRunningTaskThenRenamesKeepingTheSuffix() throws Exception {
        // Slows every chunk so the 200000-byte download is still running when the renames arrive.
        server.chunkDelayMs = 20;
        String url = server.url("clase.mp4", 200000);
        Downloader.startDownload(url);
        TestServer.awaitStatus(url, CacheEntry.STATUS_DOWNLOADING);
        FileDownloadManager manager = FileDownloader.getManager();
        DownloadTaskService service = manager.getTaskService();
        final List<CacheEntry> renamed = new ArrayList<>();
        final List<CacheEntry> refused = new ArrayList<>();
        RenameListener callback = new RenameListener() {
            @Override
            public void onRenameSuccess(CacheEntry entry) {
                renamed.add(entry);
            }

            @Override
            public void onRenameFailed(CacheEntry entry, RenameError error) {
                refused.add(entry);
            }
        };
        // An empty name is refused through onRenameFailed, and the stored file name stays the
        // same.
        manager.getRenameManager().rename(url, "", true, callback);
        TestServer.await(() -> !refused.isEmpty());
        assertEquals("clase.mp4", TestServer.entry(url).fileName);
        // The new name is given without an extension; the rename keeps the old suffix.
        manager.getRenameManager().rename(url, "leccion", true, callback);
        TestServer.await(() -> !renamed.isEmpty());
        assertEquals("leccion.mp4", renamed.get(0).fileName);
        // Renaming a running download leaves it paused in the store and off the service's list of
        // running downloads.
        assertEquals(CacheEntry.STATUS_PAUSED, TestServer.entry(url).status);
        assertFalse(service.isDownloading(url));
        // The file itself has moved: the new name exists in the same folder and the old one does
        // not.
        assertTrue(new File(renamed.get(0).folder, "leccion.mp4").exists());
        assertFalse(new File(renamed.get(0).folder, "clase.mp4").exists());
    }
}
