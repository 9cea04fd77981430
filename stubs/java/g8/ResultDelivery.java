// Stands in for the wlf FileDownloader library (org.wlf:FileDownloader, served by no registry):
// delivers a move failure to its listener (posted to the main thread).
package g8;

import filedownloader.CacheEntry;

public class ResultDelivery implements Runnable {
    public final MoveListener listener;
    public final CacheEntry entry;
    public final MoveListener.MoveError error;

    public ResultDelivery(MoveListener listener, CacheEntry entry, MoveListener.MoveError error) {
        this.listener = listener;
        this.entry = entry;
        this.error = error;
    }

    @Override
    public void run() {
        listener.onMoveFailed(entry, error);
    }
}
