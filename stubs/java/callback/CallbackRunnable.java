// Stands in for the wlf FileDownloader library (org.wlf:FileDownloader, served by no registry):
// delivers a rename failure to its listener (posted to the main thread).
package callback;

import filedownloader.CacheEntry;

public class CallbackRunnable implements Runnable {
    public final DownloadCallback callback;
    public final CacheEntry entry;
    public final DownloadCallback.CallbackError error;

    public CallbackRunnable(DownloadCallback callback, CacheEntry entry, DownloadCallback.CallbackError error) {
        this.callback = callback;
        this.entry = entry;
        this.error = error;
    }

    @Override
    public void run() {
        callback.onRenameFailed(entry, error);
    }
}
