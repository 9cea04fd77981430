/*
 * Reports the outcome of a resume request back to DownloadTaskService: success goes to
 * onResumeSuccess, a failure with RESTART_REASON restarts the task, and other failures go to
 * onResumeFailure.
 */
package app.download3;

import downloader.DownloadCallback;
import listener.DownloadStatusListener;

public class ResumeCallback implements DownloadCallback {
    public final String url;
    public final DownloadStatusListener listener;
    public final DownloadTaskService downloader;

    public ResumeCallback(DownloadTaskService downloader, String url, DownloadStatusListener listener) {
        this.downloader = downloader;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String url) {
        this.downloader.onResumeSuccess(this.url, true, this.listener);
    }

    @Override
    public void onFailure(String url, DownloadCallback.DownloadError errorInfo) {
        // A null errorInfo skips the restart check and goes on to onResumeFailure.
        if (errorInfo != null && DownloadCallback.DownloadError.RESTART_REASON.equals(errorInfo.reason)) {
            // 该失败原因下重新开始任务
            DownloadTaskService.restartTask(this.downloader, this.url, true, this.listener);
            return;
        }
        // The last argument says whether findTask still finds a task for this url.
        this.downloader.onResumeFailure(this.url, errorInfo, DownloadTaskService.findTask(this.downloader, this.url) != null);
    }
}
