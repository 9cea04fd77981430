// Stands in for ExoPlayer's util.Log under the code's name: log(tag, msg) is Log.e(tag, msg).
package app.util;

import com.google.android.exoplayer2.util.Log;

public final class Logger {
    private Logger() {}

    public static void log(String tag, String msg) {
        Log.e(tag, msg);
    }
}
