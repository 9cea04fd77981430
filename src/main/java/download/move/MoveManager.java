/*
 * Starts moves of downloaded files: move asks the Storage to pause the url and hands it a
 * MoveCallbackImpl holding this manager, whose store and executor the callback then uses to queue
 * the MoveTask.
 */
package download.move;

import core.Storage;

import java.util.concurrent.ExecutorService;

public class MoveManager {
    public static final String TAG ="c";

    public static final int DEFAULT_FLAG = 0;

    public TaskStore store;
    public ExecutorService executor;
    public Storage taskService;
    public TaskSlot current;

    public MoveManager(ExecutorService executor, TaskStore store, Storage taskService) {
        this.executor = executor;
        this.store = store;
        this.taskService = taskService;
    }

    /** Moves the download of the url to the target folder once its task is stopped. */
    public void move(String url, String targetDir, g8.MoveListener listener) {
        // Returns at once; the move or the error report follows whenever the pause callback fires.
        taskService.pause(url, new MoveCallbackImpl(this, url, targetDir, listener));
    }

    public static class TaskSlot{
        public DownloadTask task;

        public TaskSlot(DownloadTask task, MoveCallbackImpl callback) {
            this.task = task;
        }
    }
}
