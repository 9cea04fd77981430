// Stands in for the wlf FileDownloader library (org.wlf:FileDownloader, served by no registry):
// a download task as the delete manager holds it.
package app.download2;

public interface SharedFileState {

    String key();
}
