/*
 * Removal hook that removes one task's key from the service's running-task map while holding the
 * service's running lock, then logs the key, the task's hash code and the current live thread
 * count.
 */
package app.download3;

public class DownloadTaskRemover implements downloadapi.TaskRemovalHook {
  public final DownloadTaskService manager;
  public final DownloadTask task;

  public DownloadTaskRemover(DownloadTaskService manager, DownloadTask task) {
    this.manager = manager;
    this.task = task;
  }

  @Override
  public void removeRunningTask() {
    synchronized (manager.runningLock) {
      manager.runningTaskMap.remove(task.key());
      utils.DownloaderUtils.log("h", "mRunningDownloadTaskMap，--移除--：" + task.key() + "，task：" + task.hashCode() + "，线程数：" + Thread.getAllStackTraces().size());
    }
  }
}
