// Stand-in for SafeDK's instrumentation logger (com.safedk.android.utils.Logger, AppLovin SafeDK;
// no public artifact). Only writes the message to the Android log.
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
