/*
 * Tests BatchCompletionListener's counting against the shared DownloadTaskService, whose store and
 * pendingTasks the test fills directly. The batch expects two keys and gets three calls, which
 * shows that it ends on the second call and ignores the third.
 */
package app.download3;

import static org.junit.Assert.assertEquals;

import filedownloader.CacheEntry;
import filedownloader.FileDownloader;
import filedownloader.ManagerCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

import downloader.DownloadCallback;

@RunWith(RobolectricTestRunner.class)
public class BatchCompletionListenerTest {

    /** Completion counts calls, not keys; it ends the batch once, dropping tasks no longer paused. */
    @Test
    public void completesOnceWhenTheCallsReachTheExpectedCount() {
        DownloadTaskService service = FileDownloader.getManager().getTaskService();
        CacheEntry entry = new CacheEntry();
        entry.url = "http://127.0.0.1/x";
        entry.fileName = "x";
        entry.folder = "/tmp";
        entry.status = CacheEntry.STATUS_COMPLETED;
        // The stored entry is completed, not paused, so ending the batch drops its pending task.
        service.store.put(entry);
        service.pendingTasks.put(entry.url, new DownloadTask(service, entry.url, null));

        BatchCompletionListener listener = new BatchCompletionListener(service,
                new HashSet<>(Arrays.asList("a", "b")), new ManagerCallback(FileDownloader.getManager()));
        // One of the two expected calls: the batch is not done and the task stays.
        listener.onSuccess("a");
        assertEquals(1, service.pendingTasks.size());
        // A failure for the same key "a" counts as the second call, which ends the batch and
        // removes the completed task.
        listener.onFailure("a", new DownloadCallback.DownloadError("x"));
        assertEquals(0, service.pendingTasks.size());
        service.pendingTasks.put(entry.url, new DownloadTask(service, entry.url, null));
        listener.onSuccess("b");
        // A call after the batch has ended does nothing, so the task added again stays.
        assertEquals(1, service.pendingTasks.size());
    }
}
