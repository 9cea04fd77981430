/*
 * Receives the outcome of pausing a download and decides whether its deletion goes ahead. A
 * successful pause, or a failure whose reason is RESTART_REASON, builds a DeleteTask from the
 * stored url, file flag and the manager's settings, attaches the listener and runs it on the
 * manager's executor. Any other failure instead reports a FailReason to the listener on the main
 * thread.
 */
package app.download2;

import android.os.Handler;
import android.os.Looper;

import java.util.Objects;

import downloader.DownloadCallback;
import downloader.DeleteListener;
import app.listener.ListenerNotifier;
import filedownloader.CacheEntry;
import utils.DownloaderUtils;

/**
 * 删除前先暂停下载任务，用作暂停结果的回调实例，暂停结束后继续完成删除
 */
public class DeleteTaskCallback implements DownloadCallback {

    public final DeleteManager manager;

    public final DeleteListener listener;

    public final String url;

    /**
     * Forwarded unchanged to every DeleteTask this callback creates.
     */
    public final boolean deleteDownloadedFile;

    public DeleteTaskCallback(DeleteManager manager, String url, boolean deleteDownloadedFile, DeleteListener listener) {
        this.manager = manager;
        this.url = url;
        this.deleteDownloadedFile = deleteDownloadedFile;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String url) {
        DownloaderUtils.log("e", "e.delete 暂停下载任务成功，开始删除，url:" + this.url);
        Objects.requireNonNull(manager);
        // The task uses the url captured at construction, not the url argument passed to this
        // callback.
        DeleteTask task = new DeleteTask(this.url, deleteDownloadedFile, manager.settings);
        task.listener = listener;
        manager.executor.execute(task);
    }

    @Override
    public void onFailure(String url, DownloadError e) {
        // A null error or any reason other than RESTART_REASON cancels the deletion and reports the
        // failure instead.
        if (e == null ||
            !DownloadError.RESTART_REASON.equals(e.reason)) {
            DownloaderUtils.log("e", "e.delete 暂停下载任务失败，无法删除，url:" + this.url);
            // The cache entry is looked up here so the listener receives it together with the
            // failure.
            CacheEntry entry = manager.settings.getEntry(this.url);
            DeleteListener.FailReason result = new DeleteListener.FailReason(this.url, e);
            if (listener != null) {
                // Posting to the main looper runs the notification on the main thread rather than
                // on the thread that reported the failure.
                new Handler(Looper.getMainLooper()).post(new ListenerNotifier(listener, entry, result));
            }
            return;
        }

        // 该错误类型不妨碍删除，照常删除
        Objects.requireNonNull(manager);
        DeleteTask task = new DeleteTask(this.url, deleteDownloadedFile, manager.settings);
        task.listener = listener;
        manager.executor.execute(task);
    }
}
