package com.ralnevan.insight.util;

import android.util.Log;

/**
 * The insight library's log: one info line per message under the tag "Insight".
 */
public class LogUtils {
    public static final String TAG = "Insight";

    public static void log(Object message) {
        Log.i(TAG, String.valueOf(message));
    }
}
