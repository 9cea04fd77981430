/*
 * Starts a rename by asking config to pause the url's task and passing a RenameAfterPauseListener
 * that carries this manager, the url, the new name, keepName and the callback; the rename work
 * itself runs in that listener once the pause ends.
 */
package app.download;

import core.Storage;

import java.util.concurrent.ExecutorService;

/**
 * Listeners read the executor and provider from these public fields when a pause completes, not at
 * construction.
 */
public class RenameManager {
    public ExecutorService executor;
    public Provider provider;
    public Storage config;
    public static final int initialCode;
    static {
        initialCode = 0;
    }
    public RenameManager(ExecutorService executorService, Provider provider, Storage config) {
        this.executor = executorService;
        this.provider = provider;
        this.config = config;
    }

    /** Renames the download of the url once its task is stopped. */
    public void rename(String url, String newName, boolean keepName, callback.RenameListener callback) {
        config.pause(url, new RenameAfterPauseListener(this, url, newName, keepName, callback));
    }
}
