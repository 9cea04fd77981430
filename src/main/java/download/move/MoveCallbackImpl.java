/*
 * Turns the result of a pause request into a file move. On success it builds a MoveTask from the
 * url and target path given at construction, attaches the listener and runs it on the manager's
 * executor. On any other failure it reads the cache entry from the manager's store and posts a
 * MoveError to the listener on the main thread.
 */
package download.move;

import android.os.Handler;
import android.os.Looper;

import downloader.DownloadCallback;
import g8.MoveListener;
import g8.ResultDelivery;
import filedownloader.CacheEntry;
import utils.DownloaderUtils;

import java.util.Objects;

/**
 * 暂停下载任务后移动已下载文件
 */
public class MoveCallbackImpl implements DownloadCallback {
    public final String url;
    public final String targetPath;
    public final MoveManager manager;
    public final MoveListener listener;

    public MoveCallbackImpl(MoveManager manager, String url, String targetPath, MoveListener listener) {
        this.url = url;
        this.targetPath = targetPath;
        this.listener = listener;
        this.manager = manager;
    }

    @Override
    public void onSuccess(String url) {
        // The url argument is not used; the url captured at construction drives the move.
        DownloaderUtils.log(MoveManager.TAG, MoveManager.TAG + ".move 暂停下载任务成功，开始移动，url:" + this.url);

        // Throws NullPointerException before any task is queued if no manager was given.
        Objects.requireNonNull(manager);
        MoveTask task = new MoveTask(this.url, targetPath, manager.store);
        task.moveListener = listener;
        manager.executor.execute(task);
    }

    @Override
    public void onFailure(String url, DownloadCallback.DownloadError error) {
        // Only RESTART_REASON schedules a fresh move with the same url, target and listener;
        // nothing here limits how often this repeats.
        if (error != null && (DownloadCallback.DownloadError.RESTART_REASON.equals(error.reason))){
            Objects.requireNonNull(manager);
            MoveTask task = new MoveTask(this.url, targetPath, manager.store);
            task.moveListener = listener;
            manager.executor.execute(task);
        }else{
            DownloaderUtils.log(MoveManager.TAG, MoveManager.TAG + ".move 暂停下载任务失败，无法移动，url:" + this.url);
            CacheEntry cacheEntry = manager.store.getEntry(this.url);
            MoveListener.MoveError moveError = new MoveListener.MoveError(this.url, error);
            if (listener != null){
                // Posted through a main-looper Handler so the listener runs on the UI thread; with
                // a null listener the error is dropped.
                new Handler(Looper.getMainLooper()).post(new ResultDelivery(listener, cacheEntry, moveError));
            }
        }
    }
}
