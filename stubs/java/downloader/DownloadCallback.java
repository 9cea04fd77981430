// Stands in for the wlf FileDownloader library (org.wlf:FileDownloader, served by no registry):
// the listener told when stopping a download task succeeded or failed.
package downloader;

public interface DownloadCallback {

    void onSuccess(String url);

    void onFailure(String url, DownloadError error);

    /** Why a task could not be stopped. */
    class DownloadError {
        /** The task was not running: it has been stopped already. */
        public static final String RESTART_REASON = "task already stopped";

        public final String reason;

        public DownloadError(String reason) {
            this.reason = reason;
        }

        @Override
        public String toString() {
            return reason;
        }
    }
}
