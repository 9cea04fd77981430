/*
 * Sets up the application process: multidex support as the base context attaches, then one global
 * FileDownloader configuration in onCreate, and release of the downloader in onTerminate.
 */
package com.obviVex;

import android.content.Context;
import android.os.Environment;
import androidx.multidex.MultiDex;

import androidx.multidex.MultiDexApplication;

import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import filedownloader.DownloadConfig;
import filedownloader.FileDownloader;

public class Application extends MultiDexApplication {

    @Override
    public void onTerminate() {
        super.onTerminate();
        FileDownloader.release();
    }

    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/obviVex/Application;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();

        DownloadConfig.Builder builder = new DownloadConfig.Builder(this);
        // Files go to the Download folder at the external storage root, the path being that root
        // plus "/Download".
        builder.setDownloadDir(Environment.getExternalStorageDirectory().toString() + "/" + Environment.DIRECTORY_DOWNLOADS);
        builder.setTaskCount(3);
        builder.setRetryTimes(5);
        builder.setConnectTimeout(25000);
        // Set in Application.onCreate, which runs before any activity, so it is in place before
        // any screen can start a download.
        FileDownloader.setConfig(builder.build());

    }
}
