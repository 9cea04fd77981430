// Stands in for the wlf FileDownloader library (org.wlf:FileDownloader, served by no registry):
// the engine's configuration and its builder.
package filedownloader;

import android.content.Context;
import android.os.Environment;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadConfig {

    public final Builder builder;
    /** Runs the delete, rename and move tasks. */
    public final ExecutorService executor;
    public final String downloadDir;
    public final int taskCount;
    public final int retryTimes;
    public final int connectTimeout;

    DownloadConfig(Builder builder) {
        this.builder = builder;
        this.downloadDir = builder.downloadDir;
        this.taskCount = builder.taskCount;
        this.retryTimes = builder.retryTimes;
        this.connectTimeout = builder.connectTimeout;
        this.executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "download-files");
            thread.setDaemon(true);
            return thread;
        });
    }

    public static class Builder {
        public final Context context;
        String downloadDir = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS;
        int taskCount = 2;
        int retryTimes = 0;
        int connectTimeout = 15000;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setDownloadDir(String dir) {
            this.downloadDir = dir;
            return this;
        }

        /** How many downloads run at once. */
        public Builder setTaskCount(int count) {
            this.taskCount = count;
            return this;
        }

        /** How many more times a download tries after a failed connection. */
        public Builder setRetryTimes(int times) {
            this.retryTimes = times;
            return this;
        }

        public Builder setConnectTimeout(int millis) {
            this.connectTimeout = millis;
            return this;
        }

        public DownloadConfig build() {
            return new DownloadConfig(this);
        }
    }
}
