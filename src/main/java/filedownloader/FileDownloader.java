/*
 * Static entry point over the FileDownloadManager singleton. setConfig creates the manager if
 * needed and stores the configuration, after which getManager, restoreTasks and pauseTask can
 * reach the task service. release pauses running tasks, shuts down both executors and clears the
 * singleton.
 */
package filedownloader;

import app.download3.BatchCompletionListener;
import app.download3.DownloadTaskService;

import java.util.ArrayList;
import java.util.Set;

public final class FileDownloader {

    public static FileDownloadManager getManager() {
        if (FileDownloadManager.getConfig() == null) {
            throw new IllegalStateException("Please init the file-downloader by using "
                    + FileDownloader.class.getSimpleName() + ".init(FileDownloadConfiguration) !");
        }

        // A non-null config is only ever held by the existing instance, so this returns that
        // instance rather than building a new one.
        return FileDownloadManager.getInstance(FileDownloadManager.getConfig().builder.context);


    }

    public static void setConfig(DownloadConfig config) {
        // Creating the manager first runs its status recovery before the configuration is visible
        // to other callers.
        FileDownloadManager manager = FileDownloadManager.getInstance(config.builder.context);
        synchronized (manager.lock) {
            manager.config = config;
        }
    }

    public static void restoreTasks() {
        // Returns silently instead of throwing when no configuration has been set.
        if (FileDownloadManager.getConfig() == null) return;

        if (FileDownloadManager.getConfig() != null) {
            if (!getManager().isConfigured()) return;
        }
        FileDownloadManager manager = getManager();
        final DownloadTaskService taskService = manager.getTaskService();
        final ManagerCallback callback = new ManagerCallback(manager);

        final Set<String> set = taskService.pendingTasks.keySet();
        // The loop walks a copy, while the listener receives the live key set of pending tasks.
        ArrayList<String> list = new ArrayList<>(set);
        BatchCompletionListener listener = new BatchCompletionListener(taskService, set, callback);
        for (String id : list) {
            taskService.restore(id, listener);
        }


    }

    public static void pauseTask(String id) {
        // Throws IllegalStateException through getManager if setConfig has not been called.
        getManager().getTaskService().pause(id, null);
    }

    /**
     * Stops every running task and drops the manager; the next setConfig builds a new one.
     */
    public static void release() {
        FileDownloadManager manager = FileDownloadManager.instance;
        if (manager == null) return;
        if (manager.isConfigured()) {
            DownloadTaskService taskService = manager.getTaskService();
            ArrayList<String> running;
            synchronized (taskService.runningLock) {
                // The running keys are copied under runningLock so pause can be called outside
                // that lock.
                running = new ArrayList<>(taskService.runningTaskMap.keySet());
            }
            for (String url : running) {
                taskService.pause(url, null);
            }
            // Pools are shut down only after every running task has been asked to pause.
            taskService.downloadPool.shutdown();
            manager.config.executor.shutdown();
        }
        // Uses the same class lock as getInstance, so a concurrent getInstance sees either the old
        // instance or null.
        synchronized (FileDownloadManager.class) {
            FileDownloadManager.instance = null;
        }
    }


}
