package download;

import filedownloader.FileDownloader;

/**
 * The browser's download entry: hands the url to the download engine the Application configured.
 */
public class Downloader {

    /** Downloads the url into the configured folder; the downloads list shows its progress. */
    public static void startDownload(String url) {
        FileDownloader.getManager().getTaskService().start(url, null);
    }
}
