// Stands in for the wlf FileDownloader library (org.wlf:FileDownloader, served by no registry):
// the listener told of a download's status and progress (on the main thread).
package listener;

import filedownloader.CacheEntry;

public interface DownloadStatusListener {

    void onStatusChanged(CacheEntry entry);
}
