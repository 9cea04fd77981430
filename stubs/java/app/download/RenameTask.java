// Stands in for the wlf FileDownloader library (org.wlf:FileDownloader, served by no registry):
// renames one download's file and record.
package app.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

import callback.CallbackRunnable;
import callback.RenameListener;
import filedownloader.CacheEntry;

public class RenameTask implements Runnable {
    public final String url;
    public final String newName;
    /** Keep the old name's extension when the new name has none. */
    public final boolean keepSuffix;
    public final Provider renamer;
    public RenameListener callback;
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RenameTask(String url, String newName, boolean keepSuffix, Provider renamer) {
        this.url = url;
        this.newName = newName;
        this.keepSuffix = keepSuffix;
        this.renamer = renamer;
    }

    @Override
    public void run() {
        CacheEntry entry = renamer.getEntry(url);
        if (entry == null) {
            failed(null, "no download record");
            return;
        }
        String name = newName;
        if (name.isEmpty() || name.contains("/")) {
            failed(entry, "illegal name: " + name);
            return;
        }
        int dot = entry.fileName.lastIndexOf('.');
        if (keepSuffix && dot > 0 && name.indexOf('.') < 0) {
            name = name + entry.fileName.substring(dot);
        }
        File from = entry.getFile();
        File to = new File(entry.folder, name);
        if (to.exists()) {
            failed(entry, "file exists: " + to);
            return;
        }
        if (from.exists() && !from.renameTo(to)) {
            failed(entry, "file not renamed: " + from);
            return;
        }
        renamer.renameEntry(url, name);
        final CacheEntry renamed = renamer.getEntry(url);
        if (callback != null) mainHandler.post(() -> callback.onRenameSuccess(renamed));
    }

    void failed(CacheEntry entry, String reason) {
        if (callback != null) {
            mainHandler.post(new CallbackRunnable(callback, entry, new RenameListener.RenameError(url,
                    new downloader.DownloadCallback.DownloadError(reason))));
        }
    }
}
