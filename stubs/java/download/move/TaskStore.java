// Stands in for the wlf FileDownloader library (org.wlf:FileDownloader, served by no registry):
// what moves a download's record to another folder (the task store).
package download.move;

import filedownloader.CacheEntry;

public interface TaskStore {

    CacheEntry getEntry(String url);

    void moveEntry(String url, String newFolder);
}
