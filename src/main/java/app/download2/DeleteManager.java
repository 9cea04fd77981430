/*
 * Starts a delete by asking storage to pause the url's task with a DeleteTaskCallback carrying
 * this manager, the url, the delete-file flag and the listener; the deleting runs from that
 * callback after the pause. The executor and settings fields are public so that callback can reach
 * them.
 */
package app.download2;

import java.util.concurrent.ExecutorService;

import core.Storage;

/**
 * Holds the executor that runs each DeleteTask and the settings every DeleteTask receives.
 */
public class DeleteManager {

    public class TaskEntry {
        public SharedFileState task;

        public TaskEntry(SharedFileState task, DeleteTaskCallback deleteTaskCallback) {
            this.task = task;
        }
    }

    public static final int DEFAULT_STATE = 0;

    public ExecutorService executor;

    public TaskStore settings;

    public Storage storage;

    public TaskEntry entry;

    public DeleteManager(ExecutorService executor, TaskStore settings,
                            Storage storage){
        this.executor = executor;
        this.settings = settings;
        this.storage = storage;
    }

    /** Deletes the download of the url (record, and file if asked) once its task is stopped. */
    public void delete(String url, boolean deleteDownloadedFile, downloader.DeleteListener listener) {
        storage.pause(url, new DeleteTaskCallback(this, url, deleteDownloadedFile, listener));
    }
}
