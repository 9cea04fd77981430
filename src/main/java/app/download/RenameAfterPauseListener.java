/*
 * Waits for the outcome of pausing a download, then either queues a rename or reports that it
 * failed. A successful pause, or a failure whose reason is RESTART_REASON, builds a RenameTask
 * from the stored url, name, keep-name flag and the manager's provider, attaches the listener and
 * runs it on the manager's executor. Any other failure posts a RenameError to the listener.
 */
package app.download;

import android.os.Handler;
import android.os.Looper;
import callback.CallbackRunnable;
import callback.RenameListener;
import filedownloader.CacheEntry;
import utils.DownloaderUtils;

public class RenameAfterPauseListener implements downloader.DownloadCallback {

    public final String url;
    public final String newName;
    public final boolean keepName;
    public final RenameListener callback;
    public final RenameManager manager;

    public RenameAfterPauseListener(RenameManager dm, String url, String newName, boolean keepName,
                                    RenameListener callback) {
        this.manager = dm;
        this.url = url;
        this.newName = newName;
        this.keepName = keepName;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String url) {
        DownloaderUtils.log("c", "c.rename 暂停下载任务成功，开始重命名，url:" + this.url);
        // The url argument is ignored here; the task always uses the url given to the constructor.
        RenameTask task = new RenameTask(this.url, this.newName, this.keepName, this.manager.provider);
        // The listener is set before execute, so it is in place when the executor runs the task.
        task.callback = this.callback;
        this.manager.executor.execute(task);
    }

    @Override
    public void onFailure(String url, DownloadError error) {
        // A pause refused with RESTART_REASON is handled like a successful pause, so the rename
        // still runs.
        if (error != null && DownloadError.RESTART_REASON.equals(error.reason)) {
            RenameTask task = new RenameTask(this.url, this.newName, this.keepName, this.manager.provider);
            task.callback = this.callback;
            this.manager.executor.execute(task);
        } else {
            DownloaderUtils.log("c", "c.rename 暂停下载任务失败，无法重命名，url:" + this.url);
            // The current cache entry is sent along with the error.
            CacheEntry file = this.manager.provider.getEntry(this.url);
            RenameListener.RenameError callbackError = new RenameListener.RenameError(this.url, error);
            // Without a listener, the failure is only logged.
            if (this.callback != null) {
                // report the failure on the main thread
                new Handler(Looper.getMainLooper()).post(new CallbackRunnable(this.callback, file, callbackError));
            }
        }
    }
}
