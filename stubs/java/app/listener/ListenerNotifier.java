// Stands in for the wlf FileDownloader library (org.wlf:FileDownloader, served by no registry):
// delivers a delete failure to its listener (posted to the main thread).
package app.listener;

import downloader.DeleteListener;
import filedownloader.CacheEntry;

public class ListenerNotifier implements Runnable {
    public final DeleteListener listener;
    public final CacheEntry entry;
    public final DeleteListener.FailReason reason;

    public ListenerNotifier(DeleteListener listener, CacheEntry entry, DeleteListener.FailReason reason) {
        this.listener = listener;
        this.entry = entry;
        this.reason = reason;
    }

    @Override
    public void run() {
        listener.onDeleteFailed(entry, reason);
    }
}
