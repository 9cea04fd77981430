package filedownloader;

import app.download3.DownloadTaskService;

/**
 * Completion callback that keeps a reference to the {@link FileDownloadManager}.
 */
public class ManagerCallback implements DownloadTaskService.CompletionCallback {

  public final FileDownloadManager manager;

  /**
   * The manager is fixed at construction; the field is final.
   */
  public ManagerCallback(FileDownloadManager manager) {
    this.manager = manager;
  }

}
