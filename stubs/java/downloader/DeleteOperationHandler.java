// Stands in for the wlf FileDownloader library (org.wlf:FileDownloader, served by no registry):
// the listener of deleting several downloads; the project declares none of its methods.
package downloader;

public interface DeleteOperationHandler {
}
