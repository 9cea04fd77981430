package filedownloader;

import app.download3.DownloadManager2;

/**
 * Completion callback that keeps a reference to the {@link FileDownloadManager}.
 */
public class ManagerCallback implements DownloadManager2.CompletionCallback {

  public final FileDownloadManager manager;

  /**
   * The manager is fixed at construction; the field is final.
   */
  public ManagerCallback(FileDownloadManager manager) {
    this.manager = manager;
  }

}
