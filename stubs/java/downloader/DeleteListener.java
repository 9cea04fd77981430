// Stands in for the wlf FileDownloader library (org.wlf:FileDownloader, served by no registry):
// the listener of deleting one download (record and file).
package downloader;

import filedownloader.CacheEntry;

public interface DeleteListener {

    void onDeletePrepared(CacheEntry entry);

    void onDeleteSuccess(CacheEntry entry);

    void onDeleteFailed(CacheEntry entry, FailReason reason);

    /** Why a delete failed: the url and the cause. */
    class FailReason {
        public final String url;
        public final DownloadCallback.DownloadError cause;

        public FailReason(String url, DownloadCallback.DownloadError cause) {
            this.url = url;
            this.cause = cause;
        }

        @Override
        public String toString() {
            return url + ": " + cause;
        }
    }
}
