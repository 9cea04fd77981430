// Stands in for the wlf FileDownloader library (org.wlf:FileDownloader, served by no registry):
// delivers a rename failure to its listener (posted to the main thread).
package callback;

import filedownloader.CacheEntry;

public class CallbackRunnable implements Runnable {
    public final RenameListener callback;
    public final CacheEntry entry;
    public final RenameListener.RenameError error;

    public CallbackRunnable(RenameListener callback, CacheEntry entry, RenameListener.RenameError error) {
        this.callback = callback;
        this.entry = entry;
        this.error = error;
    }

    @Override
    public void run() {
        callback.onRenameFailed(entry, error);
    }
}
