package app.download3;

import downloader.DownloadCallback;
import listener.ItemClickListener;

public class ResumeCallback implements DownloadCallback {
    public final String url;
    public final ItemClickListener taskInfo;
    public final DownloadTaskService downloader;

    public ResumeCallback(DownloadTaskService downloader, String url, ItemClickListener taskInfo) {
        this.downloader = downloader;
        this.url = url;
        this.taskInfo = taskInfo;
    }

    @Override
    public void onSuccess(String url) {
        this.downloader.onResumeSuccess(this.url, true, this.taskInfo);
    }

    /**
     * A restart reason restarts the task and returns, so onResumeFailure is skipped. A null
     * errorInfo counts as an ordinary failure.
     */
    @Override
    public void onFailure(String url, DownloadCallback.DownloadError errorInfo) {
        if (errorInfo != null && DownloadCallback.DownloadError.RESTART_REASON.equals(errorInfo.reason)) {
            // 该失败原因下重新开始任务
            DownloadTaskService.restartTask(this.downloader, this.url, true, this.taskInfo);
            return;
        }
        // The last argument tells whether the task is still found.
        this.downloader.onResumeFailure(this.url, errorInfo, DownloadTaskService.findTask(this.downloader, this.url) != null);
    }
}
