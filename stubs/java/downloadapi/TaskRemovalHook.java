// Stands in for the wlf FileDownloader library (org.wlf:FileDownloader, served by no registry):
// the hook a download task calls when its run has ended.
package downloadapi;

public interface TaskRemovalHook {

    void removeRunningTask();
}
