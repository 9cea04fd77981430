// Stands in for the wlf FileDownloader library (org.wlf:FileDownloader, served by no registry):
// what deletes a download's record (the task store).
package app.download2;

import filedownloader.CacheEntry;

public interface TaskStore {

    CacheEntry getEntry(String url);

    void deleteEntry(String url);
}
