package app.download2;

import java.util.concurrent.ExecutorService;

import app.callback.Storage;

/**
 * Holds the executor that runs each DeleteTask and the settings every DeleteTask receives.
 */
public class DownloadManager2 {

    public class TaskEntry {
        public SharedFileState task;

        public TaskEntry(SharedFileState task, DeleteTaskCallback deleteTaskCallback) {
            this.task = task;
        }
    }

    public static final int DEFAULT_STATE = 0;

    public ExecutorService executor;

    /**
     * Must also implement CacheStore, because DeleteTaskCallback.onError casts it.
     */
    public DownloadConfig settings;

    public Storage storage;

    public TaskEntry entry;

    public DownloadManager2(ExecutorService executor, DownloadConfig settings,
                            Storage storage){
        this.executor = executor;
        this.settings = settings;
        this.storage = storage;
    }
}
