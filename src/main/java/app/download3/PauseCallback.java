package app.download3;

import android.support.v4.media.b_2;
import app.download2.Logger2;
import downloader.DownloadCallback;

/**用于pauseInternal的回调**/
public class PauseCallback implements DownloadCallback {
    public final String url;
    public final DownloadCallback callback;
    public final DownloadManager2 downloader;

    public PauseCallback(DownloadManager2 downloader, String url, DownloadCallback callback) {
        this.downloader = downloader;
        this.url = url;
        this.callback = callback;
    }

    /**
     * Both callbacks report this.url, the one given at construction, not the url argument. A null
     * outer callback means the outcome is only logged.
     */
    @Override
    public void onSuccess(String url) {
        Logger2.appendAndLog(b_2.b("pauseInternal 暂停成功，url："), this.url, "h");
        if (this.callback != null) {
            this.callback.onSuccess(this.url);
        }
    }

    @Override
    public void onFailure(String url, DownloadCallback.DownloadError errorInfo) {
        Logger2.appendAndLog(b_2.b("pauseInternal 暂停失败，url：").append(this.url)
                .append(",failReason:"), errorInfo.reason, "h");
        if (this.callback != null) {
            this.callback.onFailure(this.url, errorInfo);
        }
    }
}
