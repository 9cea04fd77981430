// Stands in for R8 outline helpers of the wlf FileDownloader library's log calls: append the url or
// value to the prefix and log it under the tag.
package app.download2;

import utils.ItemClickListener;

public final class Logger2 {

    public static void log(StringBuilder prefix, String url, String tag) {
        ItemClickListener.log(tag, prefix.append(url).toString());
    }

    public static void appendAndLog(StringBuilder prefix, Object value, String tag) {
        ItemClickListener.log(tag, prefix.append(value).toString());
    }
}
