// Stands in for the wlf FileDownloader library (org.wlf:FileDownloader, served by no registry):
// delivers a delete failure to its listener (posted to the main thread).
package app.listener;

import downloader.DownloadListener;
import filedownloader.CacheEntry;

public class ListenerNotifier implements Runnable {
    public final DownloadListener listener;
    public final CacheEntry entry;
    public final DownloadListener.FailReason reason;

    public ListenerNotifier(DownloadListener listener, CacheEntry entry, DownloadListener.FailReason reason) {
        this.listener = listener;
        this.entry = entry;
        this.reason = reason;
    }

    @Override
    public void run() {
        listener.onDeleteFailed(entry, reason);
    }
}
