// Stands in for the wlf FileDownloader library (org.wlf:FileDownloader, served by no registry):
// what can stop a download task (the task service).
package core;

import downloader.DownloadCallback;

public interface Storage {

    /** Stops the task of the url; the listener hears when it has stopped, or why not. */
    void pause(String url, DownloadCallback listener);
}
