// Stands in for the wlf FileDownloader library (org.wlf:FileDownloader, served by no registry):
// the task service: starts, stops and restarts the downloads, at most the configured number at once.
package app.download3;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import downloader.DownloadCallback;
import filedownloader.CacheEntry;
import filedownloader.CacheStore;
import filedownloader.DownloadConfig;
import listener.DownloadStatusListener;

public class DownloadTaskService implements core.Storage {

    public static final String TAG = "h";

    /** Told when a batch of restores has ended. */
    public interface CompletionCallback {
    }

    public final DownloadConfig config;
    public final CacheStore store;
    /** Tasks stopped by pause, kept so restore can start them again. */
    public final Map<String, DownloadTask> pendingTasks = new ConcurrentHashMap<>();
    /** Waiting and running tasks; guarded by runningLock. */
    public final Map<String, DownloadTask> runningTaskMap = new HashMap<>();
    public final Object runningLock = new Object();
    /** Told of every task's status, besides each task's own listener. */
    public final List<DownloadStatusListener> statusListeners = new CopyOnWriteArrayList<>();
    public final ThreadPoolExecutor downloadPool;
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownloadTaskService(DownloadConfig config, CacheStore store) {
        this.config = config;
        this.store = store;
        this.downloadPool = new ThreadPoolExecutor(config.taskCount, config.taskCount, 0L,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), runnable -> {
                    Thread thread = new Thread(runnable, "download");
                    thread.setDaemon(true);
                    return thread;
                });
    }

    public boolean isDownloading(String url) {
        synchronized (runningLock) {
            return runningTaskMap.containsKey(url);
        }
    }

    /**
     * Downloads the url into the configured folder. A paused or failed download goes on where it
     * stopped, a finished one starts again; a running one is stopped and started again.
     */
    public void start(String url, DownloadStatusListener listener) {
        pendingTasks.remove(url);
        if (isDownloading(url)) {
            pauseInternal(url, new ResumeCallback(this, url, listener));
            return;
        }
        CacheEntry entry = store.getEntry(url);
        startTask(url, listener, entry != null && entry.status != CacheEntry.STATUS_COMPLETED);
    }

    /** Stops the task; it stays among the paused tasks that restore can start again. */
    @Override
    public void pause(String url, DownloadCallback listener) {
        DownloadTask task = findTask(this, url);
        if (task != null) {
            pendingTasks.put(url, task);
        }
        pauseInternal(url, new PauseCallback(this, url, listener));
    }

    /** Starts a paused task again; the callback hears at once whether it was started. */
    public void restore(String url, DownloadCallback callback) {
        DownloadTask paused = pendingTasks.get(url);
        CacheEntry entry = store.getEntry(url);
        if (paused == null || entry == null || entry.status != CacheEntry.STATUS_PAUSED) {
            callback.onFailure(url, new DownloadCallback.DownloadError("no paused task"));
            return;
        }
        startTask(url, paused.listener, true);
        callback.onSuccess(url);
    }

    /** Ends a batch of restores: paused tasks that are no longer paused leave pendingTasks. */
    public static void notifyCompletion(DownloadTaskService manager, CompletionCallback callback) {
        for (String url : new ArrayList<>(manager.pendingTasks.keySet())) {
            CacheEntry entry = manager.store.getEntry(url);
            if (entry == null || entry.status != CacheEntry.STATUS_PAUSED) {
                manager.pendingTasks.remove(url);
            }
        }
        utils.DownloaderUtils.log(TAG, "restore finished, paused tasks left: " + manager.pendingTasks.size()
                + ", " + callback);
    }

    void pauseInternal(String url, DownloadCallback callback) {
        DownloadTask task = findTask(this, url);
        if (task == null || !task.stop(callback)) {
            callback.onFailure(url, new DownloadCallback.DownloadError(DownloadCallback.DownloadError.RESTART_REASON));
            return;
        }
        // A task still waiting for a thread ends here.
        if (downloadPool.remove(task)) {
            task.finish();
        }
    }

    public void onResumeSuccess(String url, boolean resume, DownloadStatusListener listener) {
        utils.DownloaderUtils.log(TAG, "restart, stopped: " + url);
        restartTask(this, url, resume, listener);
    }

    public static void restartTask(DownloadTaskService manager, String url, boolean resume, DownloadStatusListener listener) {
        manager.startTask(url, listener, resume);
    }

    /** The task could not be stopped for a restart; if it is gone too, its record ends in error. */
    public void onResumeFailure(String url, DownloadCallback.DownloadError error, boolean taskStillPresent) {
        utils.DownloaderUtils.log(TAG, "restart failed: " + url + ", " + error);
        if (!taskStillPresent && store.getEntry(url) != null) {
            store.updateStatus(url, CacheEntry.STATUS_ERROR, 0);
            notifyStatus(url, null);
        }
    }

    public static DownloadTask findTask(DownloadTaskService manager, String url) {
        synchronized (manager.runningLock) {
            return manager.runningTaskMap.get(url);
        }
    }

    void startTask(String url, DownloadStatusListener listener, boolean resume) {
        CacheEntry entry = store.getEntry(url);
        if (entry == null) {
            entry = new CacheEntry();
            entry.url = url;
            entry.fileName = fileNameOf(url);
            entry.folder = config.downloadDir;
            store.put(entry);
        } else if (!resume) {
            entry.getFile().delete();
            store.updateSizes(url, 0, 0);
        }
        store.updateStatus(url, CacheEntry.STATUS_WAITING, 0);
        DownloadTask task = new DownloadTask(this, url, listener);
        task.finishHook = new DownloadTaskRemover(this, task);
        synchronized (runningLock) {
            runningTaskMap.put(url, task);
        }
        notifyStatus(url, listener);
        downloadPool.execute(task);
    }

    /** Tells the listeners of the record's current state, on the main thread. */
    void notifyStatus(String url, final DownloadStatusListener listener) {
        final CacheEntry entry = store.getEntry(url);
        if (entry == null) return;
        mainHandler.post(() -> {
            if (listener != null) listener.onStatusChanged(entry);
            for (DownloadStatusListener l : statusListeners) {
                l.onStatusChanged(entry);
            }
        });
    }

    static String fileNameOf(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        return name == null || name.isEmpty() ? "download" : new File(name).getName();
    }
}
