// Stands in for the wlf FileDownloader library (org.wlf:FileDownloader, served by no registry):
// the listener of renaming a download.
package callback;

import filedownloader.CacheEntry;

public interface DownloadCallback {

    void onRenameSuccess(CacheEntry entry);

    void onRenameFailed(CacheEntry entry, CallbackError error);

    /** Why a rename failed: the url and the cause. */
    class CallbackError {
        public final String url;
        public final downloader.DownloadCallback.DownloadError cause;

        public CallbackError(String url, downloader.DownloadCallback.DownloadError cause) {
            this.url = url;
            this.cause = cause;
        }

        @Override
        public String toString() {
            return url + ": " + cause;
        }
    }
}
