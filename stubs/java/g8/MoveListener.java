// Stands in for the wlf FileDownloader library (org.wlf:FileDownloader, served by no registry):
// the listener of moving a download to another folder.
package g8;

import downloader.DownloadCallback;
import filedownloader.CacheEntry;

public interface MoveListener {

    void onMoveSuccess(CacheEntry entry);

    void onMoveFailed(CacheEntry entry, MoveError error);

    /** Why a move failed: the url and the cause. */
    class MoveError {
        public final String url;
        public final DownloadCallback.DownloadError cause;

        public MoveError(String url, DownloadCallback.DownloadError cause) {
            this.url = url;
            this.cause = cause;
        }

        @Override
        public String toString() {
            return url + ": " + cause;
        }
    }
}
