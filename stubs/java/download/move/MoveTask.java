// Stands in for the wlf FileDownloader library (org.wlf:FileDownloader, served by no registry):
// moves one download's file and record to another folder.
package download.move;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import downloader.DownloadCallback;
import filedownloader.CacheEntry;
import g8.MoveListener;
import g8.ResultDelivery;

public class MoveTask implements Runnable {
    public final String url;
    public final String targetDir;
    public final TaskStore mover;
    public MoveListener moveListener;
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MoveTask(String url, String targetDir, TaskStore mover) {
        this.url = url;
        this.targetDir = targetDir;
        this.mover = mover;
    }

    @Override
    public void run() {
        CacheEntry entry = mover.getEntry(url);
        if (entry == null) {
            failed(null, "no download record");
            return;
        }
        File from = entry.getFile();
        File to = new File(targetDir, entry.fileName);
        if (to.exists()) {
            failed(entry, "file exists: " + to);
            return;
        }
        if (from.exists()) {
            to.getParentFile().mkdirs();
            if (!from.renameTo(to)) {
                try {
                    copy(from, to);
                } catch (IOException e) {
                    to.delete();
                    failed(entry, e.toString());
                    return;
                }
                from.delete();
            }
        }
        mover.moveEntry(url, targetDir);
        final CacheEntry moved = mover.getEntry(url);
        if (moveListener != null) mainHandler.post(() -> moveListener.onMoveSuccess(moved));
    }

    static void copy(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    void failed(CacheEntry entry, String reason) {
        if (moveListener != null) {
            mainHandler.post(new ResultDelivery(moveListener, entry,
                    new MoveListener.MoveError(url, new DownloadCallback.DownloadError(reason))));
        }
    }
}
