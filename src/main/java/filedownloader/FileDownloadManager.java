/*
 * Owns the shared task database and lazily builds the task service and the delete, move and rename
 * managers around one configuration. The single instance is created by getInstance, and the
 * constructor immediately repairs task statuses left behind by an interrupted run. The
 * configuration is assigned later by FileDownloader.setConfig; every accessor except isConfigured
 * and getConfig calls checkInitialized first, so it throws until that assignment has happened. All
 * helper managers share the configuration's executor, the database and the task service.
 */
package filedownloader;

import android.content.Context;

import app.download3.DownloadTaskService;
import utils.DownloaderUtils;

import java.util.List;

@Deprecated
public final class FileDownloadManager {

    /**
     * Stays null until FileDownloader.setConfig assigns it; it is read and written under lock.
     */
    public DownloadConfig config;
    /**
     * Guards config so isConfigured, getConfig and setConfig see a consistent value across
     * threads.
     */
    public Object lock = new Object();
    public DownloadTaskService taskService;
    public CacheStore taskDatabase;
    public app.download2.DeleteManager deleteManager;
    public download.move.MoveManager moveManager;
    public app.download.RenameManager renameManager;

    public FileDownloadManager(final Context context) {
        //任务初始化
        this.taskDatabase = new CacheStore(context.getApplicationContext());
        // Every stored task is checked once here, before any download can start through this
        // instance.
        final List<CacheEntry> tasks = taskDatabase.getAll();
        DownloaderUtils.log("f", "checkAndRecoveryExceptionStatus 异常恢复检查！");
        if (!DownloaderUtils.isEmpty(tasks)) {
            for (CacheEntry task : tasks) {
                if (!DownloaderUtils.isNotNull(task)) continue;
                if (isConfigured() && getTaskService().isDownloading(task.url)) continue;
                String url = task.url;
                // Statuses 1 to 4 become 6, statuses 5 to 7 stay, any other becomes 7
                switch (task.status) {
                    case CacheEntry.STATUS_WAITING:
                    case CacheEntry.STATUS_PREPARING:
                    case CacheEntry.STATUS_PREPARED:
                    case CacheEntry.STATUS_DOWNLOADING:
                        try {
                            // A task caught mid-download is marked paused so it can be resumed
                            // instead of appearing active forever.
                            taskDatabase.updateStatus(url, CacheEntry.STATUS_PAUSED, 0);
                        } catch (Exception e) {
                            // Each update's failure is only printed, so one bad row does not stop
                            // recovery of the remaining tasks.
                            e.printStackTrace();
                        }
                        break;
                    case CacheEntry.STATUS_COMPLETED:
                    case CacheEntry.STATUS_PAUSED:
                    case CacheEntry.STATUS_ERROR:
                        break;
                    default:
                        try {
                            taskDatabase.updateStatus(url, CacheEntry.STATUS_ERROR, 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }
    }

    /**
     * Volatile so the unlocked null check in getInstance sees a fully constructed instance.
     */
    public static volatile FileDownloadManager instance;

    /**
     * The context is used only when the instance is first created; later calls ignore it.
     */
    public static FileDownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (FileDownloadManager.class) {
                if (instance == null) {
                    instance = new FileDownloadManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns null both when no instance exists and when the instance has not been configured yet.
     */
    public static DownloadConfig getConfig() {
        if (instance != null) {
            synchronized (instance.lock) {
                if (instance != null) {
                    return instance.config;
                }
            }
        }
        return null;
    }

    /**
     * Throws IllegalStateException while config is null, so lazy getters below never read a null
     * config.
     */
    public final void checkInitialized() {
        if (!isConfigured()) {
            throw new IllegalStateException("Please init the file-downloader by using "
                    + FileDownloader.class.getSimpleName() + ".init(FileDownloadConfiguration) or "
                    + FileDownloadManager.class.getSimpleName()
                    + ".init(FileDownloadConfiguration) if the version is below 0.2.0 !");
        }
    }

    /**
     * Checks if is configured.
     *
     * @return the boolean
     */
    public boolean isConfigured() {
        synchronized (lock) {
            return config != null;
        }
    }

    /**
     * Created once per manager and then reused; the task service passed in is the shared one.
     */
    public final app.download2.DeleteManager getDeleteManager() {
        checkInitialized();
        if (deleteManager == null) {
            deleteManager = new app.download2.DeleteManager(
                    config.executor, taskDatabase, getTaskService());
        }
        return deleteManager;
    }

    /**
     * Built from the same executor, database and task service as the delete manager.
     */
    public final download.move.MoveManager getMoveManager() {
        checkInitialized();
        if (moveManager == null) {
            moveManager = new download.move.MoveManager(
                    config.executor, taskDatabase, getTaskService());
        }
        return moveManager;
    }

    /**
     * The rename manager, built like the move manager from the shared executor, database and task
     * service.
     */
    public final app.download.RenameManager getRenameManager() {
        checkInitialized();
        if (renameManager == null) {
            renameManager = new app.download.RenameManager(
                    config.executor, taskDatabase, getTaskService());
        }
        return renameManager;
    }

    /**
     * Built on first use from the configuration and the database; the delete, move and rename
     * managers all receive this same instance.
     */
    public final DownloadTaskService getTaskService() {
        checkInitialized();
        if (taskService == null) {
            taskService = new DownloadTaskService(config, taskDatabase);
        }
        return taskService;
    }

}
