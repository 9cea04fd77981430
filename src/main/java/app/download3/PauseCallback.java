/*
 * Wraps a caller's DownloadCallback for pauseInternal: each outcome is logged with tag "h" and
 * then passed on to the wrapped callback when one was given.
 */
package app.download3;

import downloader.DownloadCallback;
import utils.DownloaderUtils;

/**用于pauseInternal的回调**/
public class PauseCallback implements DownloadCallback {
    public final String url;
    public final DownloadCallback callback;
    public final DownloadTaskService downloader;

    public PauseCallback(DownloadTaskService downloader, String url, DownloadCallback callback) {
        this.downloader = downloader;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String url) {
        DownloaderUtils.log("h", "pauseInternal 暂停成功，url：" + this.url);
        // The wrapped callback is optional, so a null callback only gets the log line.
        if (this.callback != null) {
            // Passes on the url stored at construction, not the one given to this method, so the
            // caller sees the url it asked to pause.
            this.callback.onSuccess(this.url);
        }
    }

    @Override
    public void onFailure(String url, DownloadCallback.DownloadError errorInfo) {
        DownloaderUtils.log("h", "pauseInternal 暂停失败，url：" + this.url
                + ",failReason:" + errorInfo.reason);
        if (this.callback != null) {
            this.callback.onFailure(this.url, errorInfo);
        }
    }
}
