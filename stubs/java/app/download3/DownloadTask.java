// Stands in for the wlf FileDownloader library (org.wlf:FileDownloader, served by no registry):
// one download: HTTP GET of the url into the record's file, retried after failed connections,
// with status and progress written to the record as it runs.
package app.download3;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import downloadapi.TaskRemovalHook;
import downloader.DownloadCallback;
import filedownloader.CacheEntry;
import filedownloader.CacheStore;
import listener.DownloadStatusListener;

public class DownloadTask implements Runnable, app.download2.SharedFileState, download.move.DownloadTask {

    /** Progress is written to the record at most this often. */
    static final long SAVE_INTERVAL_MS = 300;

    public final DownloadTaskService service;
    public final String url;
    public final DownloadStatusListener listener;
    public TaskRemovalHook finishHook;
    final List<DownloadCallback> stopCallbacks = new ArrayList<>();
    volatile boolean stopped;
    boolean finished;
    boolean completed;

    public DownloadTask(DownloadTaskService service, String url, DownloadStatusListener listener) {
        this.service = service;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public String key() {
        return url;
    }

    /** Asks the task to stop; false if it has ended already. */
    synchronized boolean stop(DownloadCallback callback) {
        if (finished) return false;
        stopped = true;
        stopCallbacks.add(callback);
        return true;
    }

    @Override
    public void run() {
        try {
            if (!stopped) download();
        } catch (RuntimeException e) {
            // the record went away (deleted) or the store failed
            utils.DownloaderUtils.log(DownloadTaskService.TAG, "download ended: " + url + ", " + e);
        } finally {
            finish();
        }
    }

    void download() {
        int tries = 0;
        while (true) {
            try {
                transfer();
                return;
            } catch (HttpStatusException e) {
                fail(e.getMessage());
                return;
            } catch (IOException e) {
                if (stopped) return;
                if (tries++ < service.config.retryTimes) {
                    utils.DownloaderUtils.log(DownloadTaskService.TAG, "retry " + tries + ": " + url + ", " + e);
                    continue;
                }
                fail(e.toString());
                return;
            }
        }
    }

    void transfer() throws IOException {
        CacheStore store = service.store;
        CacheEntry entry = store.getEntry(url);
        if (entry == null) return;
        setStatus(CacheEntry.STATUS_PREPARING, 0);
        File file = entry.getFile();
        file.getParentFile().mkdirs();
        long have = file.exists() ? file.length() : 0;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(service.config.connectTimeout);
        connection.setReadTimeout(service.config.connectTimeout);
        if (have > 0) connection.setRequestProperty("Range", "bytes=" + have + "-");
        try {
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                have = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                throw new HttpStatusException(code);
            }
            long length = connection.getContentLengthLong();
            store.updateSizes(url, have, length < 0 ? 0 : have + length);
            setStatus(CacheEntry.STATUS_PREPARED, 0);
            setStatus(CacheEntry.STATUS_DOWNLOADING, 0);
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(file, have > 0)) {
                byte[] buffer = new byte[8192];
                int unsaved = 0;
                long received = 0;
                long saved = System.currentTimeMillis();
                int n;
                while (!stopped && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    unsaved += n;
                    received += n;
                    if (System.currentTimeMillis() - saved >= SAVE_INTERVAL_MS) {
                        setStatus(CacheEntry.STATUS_DOWNLOADING, unsaved);
                        unsaved = 0;
                        saved = System.currentTimeMillis();
                    }
                }
                out.flush();
                if (!stopped && length >= 0 && received < length) {
                    throw new IOException("connection closed after " + received + " of " + length + " bytes");
                }
                completed = !stopped;
                // A stopped task only saves its progress here: finish() marks it paused once it
                // has left the running tasks, so a restart seen after that is not overwritten.
                setStatus(completed ? CacheEntry.STATUS_COMPLETED : CacheEntry.STATUS_DOWNLOADING, unsaved);
            }
        } finally {
            connection.disconnect();
        }
    }

    void fail(String reason) {
        utils.DownloaderUtils.log(DownloadTaskService.TAG, "download failed: " + url + ", " + reason);
        setStatus(CacheEntry.STATUS_ERROR, 0);
    }

    void setStatus(int status, int increaseSize) {
        service.store.updateStatus(url, status, increaseSize);
        service.notifyStatus(url, listener);
    }

    /** Ends the task: it leaves the running tasks, and whoever stopped it hears so. */
    void finish() {
        List<DownloadCallback> callbacks;
        synchronized (this) {
            if (finished) return;
            finished = true;
            callbacks = new ArrayList<>(stopCallbacks);
        }
        if (finishHook != null) finishHook.removeRunningTask();
        if (stopped && !completed) {
            CacheEntry entry = service.store.getEntry(url);
            if (entry != null && entry.status != CacheEntry.STATUS_ERROR && entry.status != CacheEntry.STATUS_PAUSED) {
                setStatus(CacheEntry.STATUS_PAUSED, 0);
            }
        }
        for (DownloadCallback callback : callbacks) {
            callback.onSuccess(url);
        }
    }

    /** An HTTP answer other than 200 or 206: the download ends in error without retrying. */
    static class HttpStatusException extends IOException {
        HttpStatusException(int code) {
            super("HTTP " + code);
        }
    }
}
