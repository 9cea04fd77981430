// Stands in for the wlf FileDownloader library (org.wlf:FileDownloader, served by no registry):
// a download task as the move manager holds it.
package download.move;

public interface DownloadTask {

    String key();
}
