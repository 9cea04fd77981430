// Stands in for the wlf FileDownloader library (org.wlf:FileDownloader, served by no registry):
// its debug log and collection helpers.
package utils;

import android.util.Log;

import java.util.Collection;

public final class DownloaderUtils {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotNull(Object o) {
        return o != null;
    }
}
