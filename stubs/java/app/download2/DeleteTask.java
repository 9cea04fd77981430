// Stands in for the wlf FileDownloader library (org.wlf:FileDownloader, served by no registry):
// deletes one download's record and, if asked, its file.
package app.download2;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

import downloader.DownloadCallback;
import downloader.DeleteListener;
import filedownloader.CacheEntry;

public class DeleteTask implements Runnable {
    public final String url;
    public final boolean deleteDownloadedFile;
    public final TaskStore deleter;
    public DeleteListener listener;
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DeleteTask(String url, boolean deleteDownloadedFile, TaskStore deleter) {
        this.url = url;
        this.deleteDownloadedFile = deleteDownloadedFile;
        this.deleter = deleter;
    }

    @Override
    public void run() {
        final CacheEntry entry = deleter.getEntry(url);
        if (entry == null) {
            failed(null, "no download record");
            return;
        }
        if (listener != null) mainHandler.post(() -> listener.onDeletePrepared(entry));
        File file = entry.getFile();
        if (deleteDownloadedFile && file.exists() && !file.delete()) {
            failed(entry, "file not deleted: " + file);
            return;
        }
        deleter.deleteEntry(url);
        if (listener != null) mainHandler.post(() -> listener.onDeleteSuccess(entry));
    }

    void failed(CacheEntry entry, String reason) {
        if (listener != null) {
            mainHandler.post(new app.listener.ListenerNotifier(listener, entry,
                    new DeleteListener.FailReason(url, new DownloadCallback.DownloadError(reason))));
        }
    }
}
