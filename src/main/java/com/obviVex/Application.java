package com.obviVex;

import android.content.Context;
import android.os.Environment;
import android.support.multidex.MultiDex;

import androidx.multidex.MultiDexApplication;

import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import filedownloader.d_2;
import filedownloader.g_2;

public class Application extends MultiDexApplication {

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only in emulated process environments, so this cleanup cannot
        // be relied on for real devices.
        g_2.c();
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
        // Runs before super.onCreate so it precedes the rest of this method.
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();

        d_2.b_2 builder = new d_2.b_2(this);
        // Downloads go to the shared Downloads folder on external storage.
        builder.d(Environment.getExternalStorageDirectory().toString() + "/" + Environment.DIRECTORY_DOWNLOADS);
        builder.c(3);
        builder.e(5);
        builder.b(25000);
        g_2.b(builder.a());

    }
}
