// Stands in for the wlf FileDownloader library (org.wlf:FileDownloader, served by no registry):
// the listener of renaming a download.
package callback;

import filedownloader.CacheEntry;

public interface RenameListener {

    void onRenameSuccess(CacheEntry entry);

    void onRenameFailed(CacheEntry entry, RenameError error);

    /** Why a rename failed: the url and the cause. */
    class RenameError {
        public final String url;
        public final downloader.DownloadCallback.DownloadError cause;

        public RenameError(String url, downloader.DownloadCallback.DownloadError cause) {
            this.url = url;
            this.cause = cause;
        }

        @Override
        public String toString() {
            return url + ": " + cause;
        }
    }
}
