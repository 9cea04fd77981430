// Stands in for the wlf FileDownloader library (org.wlf:FileDownloader, served by no registry):
// one download's record (a row of the task store).
package filedownloader;

import java.io.File;

public class CacheEntry {

    /** Status numbers, as FileDownloadManager's recovery reads them. */
    public static final int STATUS_WAITING = 1;
    public static final int STATUS_PREPARING = 2;
    public static final int STATUS_PREPARED = 3;
    public static final int STATUS_DOWNLOADING = 4;
    public static final int STATUS_COMPLETED = 5;
    public static final int STATUS_PAUSED = 6;
    public static final int STATUS_ERROR = 7;

    public String url;
    public String fileName;
    public String folder;
    public long downloadedSize;
    public long fileSize;
    public int status;

    public File getFile() {
        return new File(folder, fileName);
    }

    /** Percent downloaded, 0 while the size is unknown. */
    public int getProgress() {
        return fileSize > 0 ? (int) (downloadedSize * 100 / fileSize) : 0;
    }
}
