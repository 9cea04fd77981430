/*
 * Wraps android.util.Log behind a shared tag prefix. Each method first builds the prefixed tag
 * with tagFor and checks Log.isLoggable for it, so String.format runs only when the message will
 * be written; logError passes format through unformatted.
 */
package app.log;

import android.os.Build;
import android.util.Log;

public final class RuntimeLog {

	public static void logDebug(String tag, String format, Object arg0) {
		tag = tagFor(tag);
		if (Log.isLoggable(tag, Log.DEBUG)) {
			Log.d(tag, String.format(format, arg0));
		}
	}

	public static void logDebugArgs(String tag, String format, Object... args) {
		tag = tagFor(tag);
		if (Log.isLoggable(tag, Log.DEBUG)) {
			Log.d(tag, String.format(format, args));
		}
	}

	public static void logError(String tag, String format, Throwable throwable) {
		tag = tagFor(tag);
		if (Log.isLoggable(tag, Log.ERROR)) {
			Log.e(tag, format, throwable);
		}
	}

	/**
	 * Example: below API 24 a 20-character tag becomes 29 characters once the 9-character prefix
	 * is added, and is cut to its first 23.
	 */
	public static String tagFor(String tag) {
		if (Build.VERSION.SDK_INT < 24) {
			tag = "TRuntime." + tag;
			// older releases limit log tags to 23 characters
			if (tag.length() > 23) {
				return tag.substring(0, 23);
			}
			return tag;
		}
		return "TRuntime." + tag;
	}

	public static void logInfo(String tag, String format, Object arg0) {
		tag = tagFor(tag);
		if (Log.isLoggable(tag, Log.INFO)) {
			Log.i(tag, String.format(format, arg0));
		}
	}
}
