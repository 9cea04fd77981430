/*
 * Defines the download task type, whose only content is a nested listener interface. The listener
 * receives lifecycle events (start, success, failure, pause, cancel, retry, resume toggling), the
 * server response, error and warning codes, and progress reported as byte deltas, byte totals and
 * a percentage.
 */
package downloader.http;

import response.DownloadResponse;

public interface DownloadTask {


    public interface DownloadTaskListener {
        void onSuccess(DownloadTask task);

        void onFailed(DownloadTask task);

        void onPaused(DownloadTask task);

        void onCancelled(DownloadTask task);

        void onStarted(DownloadTask task);

        void onRetry(DownloadTask task, int retryCount);

        void onResumeChanged(DownloadTask task, boolean enable);

        void onResponse(DownloadTask task, DownloadResponse response);

        void onErrorDetail(DownloadTask task, int errorCode, int httpCode, int contentLengthCharacter);

        /**
         * Reports only the bytes added since the previous call, while onProgressTotal carries
         * running totals.
         */
        void onBytesReceived(DownloadTask task, long deltaBytes);

        void onProgressTotal(DownloadTask task, long downloadBytes, long totalBytes);

        void onProgressUpdate(DownloadTask task, int progress, int transferredSize);

        void onWarning(DownloadTask task, int warningCode);


    }
}
