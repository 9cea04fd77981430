// Stands in for the wlf FileDownloader library (org.wlf:FileDownloader, served by no registry):
// what renames a download's record (the task store).
package app.download;

import filedownloader.CacheEntry;

public interface Provider {

    CacheEntry getEntry(String url);

    void renameEntry(String url, String newFileName);
}
