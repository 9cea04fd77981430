/*
 * Collects static helpers used by the player and the file browser. The log methods share two
 * static switches: nothing is written unless debugEnabled is true, and each level is then compared
 * with logLevel. listFiles turns a directory into FileItem rows, using formatFileSize for file
 * sizes. It also keeps one of two screens' selection-flag lists in step with those rows. The class
 * further serves as a Gson ObjectConstructor and holds attribute id arrays and an API region read
 * by getApiBaseUrl.
 */
package app.player;

import android.util.Log;

import com.applovin.sdk.R;
import com.obviVex.Activitys.Activity_Archivos;
import com.obviVex.Activitys.MainActivity;

import com.google.common.base.Predicate;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.downloads.FileBrowserFragment;

import com.google.common.collect.Sets;
import com.google.common.collect.UnmodifiableIterator;

import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import model.FileItem;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.internal.DispatchedContinuationKt;

/**
 * Static helpers for logging, file listing and size formatting. Each call to construct() returns a
 * new, empty ConcurrentHashMap.
 */
public class PlayerUtils implements ObjectConstructor {
    /**
     * Master switch for every log method here; while it is false they return before logLevel or
     * the message is checked.
     */
    public static boolean debugEnabled = false;
    /**
     * A message is written only when logLevel is at or below the method's level, so the default
     * INFO drops logDebug and logDebugWithThrowable output.
     */
    public static int logLevel = Log.INFO;
	public PlayerUtils(ConstructorConstructor config)
	{
	}
	public static int apiRegion = 0xFF;
	/**
	 * Attribute ids grouped per view type; where such an array is passed to a styled-attribute
	 * lookup, its order sets each attribute's index.
	 */
	public static final int[] resizeModeAttrs = {R.attr.resize_mode};
	public static final int[] timeBarAttrs = {R.attr.ad_marker_color, R.attr.ad_marker_width, R.attr.bar_gravity,
			R.attr.bar_height, R.attr.buffered_color, R.attr.played_ad_marker_color, R.attr.played_color,
			R.attr.scrubber_color, R.attr.scrubber_disabled_size, R.attr.scrubber_dragged_size,
			R.attr.scrubber_drawable, R.attr.scrubber_enabled_size, R.attr.touch_target_height, R.attr.unplayed_color};
	public static final int[] controlViewAttrs = {R.attr.ad_marker_color, R.attr.ad_marker_width, R.attr.bar_gravity,
			R.attr.bar_height, R.attr.buffered_color, R.attr.controller_layout_id, R.attr.played_ad_marker_color,
			R.attr.played_color, R.attr.repeat_toggle_modes, R.attr.scrubber_color, R.attr.scrubber_disabled_size,
			R.attr.scrubber_dragged_size, R.attr.scrubber_drawable, R.attr.scrubber_enabled_size,
			R.attr.show_fastforward_button, R.attr.show_next_button, R.attr.show_previous_button,
			R.attr.show_rewind_button, R.attr.show_shuffle_button, R.attr.show_timeout,
			R.attr.time_bar_min_update_interval, R.attr.touch_target_height, R.attr.unplayed_color};
	public static final int[] playerViewAttrs = {R.attr.ad_marker_color, R.attr.ad_marker_width, R.attr.auto_show,
			R.attr.bar_height, R.attr.buffered_color, R.attr.controller_layout_id, R.attr.default_artwork,
			R.attr.hide_during_ads, R.attr.hide_on_touch, R.attr.keep_content_on_player_reset,
			R.attr.played_ad_marker_color, R.attr.played_color, R.attr.player_layout_id, R.attr.repeat_toggle_modes,
			R.attr.resize_mode, R.attr.scrubber_color, R.attr.scrubber_disabled_size, R.attr.scrubber_dragged_size,
			R.attr.scrubber_drawable, R.attr.scrubber_enabled_size, R.attr.show_buffering, R.attr.show_shuffle_button,
			R.attr.show_timeout, R.attr.shutter_background_color, R.attr.surface_type,
			R.attr.time_bar_min_update_interval, R.attr.touch_target_height, R.attr.unplayed_color, R.attr.use_artwork,
			R.attr.use_controller};
	public static String apiHost = "";

	/**
	 * Every argument, null included, is followed by a space. For example, join("a", null) gives "a
	 * null  ", with a trailing space.
	 */
	public static String join(Object... obj) {
		if (obj.length == 0) {
			return "";
		}
		StringBuilder stringBuilder = new StringBuilder();

		for (Object o : obj) {
			if (o != null) {
				stringBuilder.append(o.toString());
			} else {
				stringBuilder.append(" null ");
			}
			stringBuilder.append(" ");
		}
		return stringBuilder.toString();
	}

	public static void logDebug(String tag, String msg) {
		if (!debugEnabled) return;

		// A null msg is dropped here and in logInfo, while the Throwable variants pass msg through
		// unchecked.
		if (msg == null) return;

		if (logLevel <= Log.DEBUG) {

			Log.d(tag, msg);
		}
	}

	public static void logDebugWithThrowable(String tag, String msg, Throwable throwable) {
		if (!debugEnabled) return;

		if (logLevel <= Log.DEBUG) {
			Log.d(tag, msg, throwable);
		}
	}

	public static void logInfo(String tag, String msg) {
		if (!debugEnabled) return;

		if (msg == null) return;

		if (logLevel <= Log.INFO) {
			Log.i(tag, msg);
		}
	}

	/**
	 * Gated at the INFO threshold, like logInfo, but written at verbose level, with args joined by
	 * join.
	 */
	public static void logVerbose(String tag, Object... args) {
		if (!debugEnabled) return;

		if (logLevel <= Log.INFO) {
			Log.v(tag, join(args));
		}
	}

	public static void logError(String tag, String msg, Throwable throwable) {
		if (!debugEnabled) return;

		if (logLevel <= Log.ERROR) {
			Log.e(tag, msg, throwable);
		}
	}
	
	/**
	 * Returns a row for each entry of ruta whose name contains FiltroArchivos, compared
	 * case-insensitively; an empty filter keeps every entry. A from of 0 or 1 picks which screen's
	 * selectedFlags gets one "0" per kept row, so row and flag indexes match; other values touch
	 * neither list.
	 */
	public static List listFiles(String ruta, String FiltroArchivos, int from) {
        List pathList = new ArrayList<>();
		 try {
			 File folderStruct = new File(ruta);
			 File[] files = folderStruct.listFiles();

			 // Cleared before the loop so that the flags added below line up with the rows of this
			 // listing only.
			 if (from == 0) {
				 FileBrowserFragment.selectedFlags.clear();
			 } else if (from == 1) {
				 Activity_Archivos.selectedFlags.clear();
			 }

			 for (int i = 0; i < files.length; i++) {
				 File file = new File(String.valueOf(files[i]));
				 String name = file.getName();
				 String path = file.getPath();

				 String sizeText = "";
				 String extension = "";
				 String folderOrFile = "Document";
				 
				 if (file.isFile()) {
					 sizeText = formatFileSize(file.length());
					 // For "song.mp3" this gives "mp3"; for a name with no dot, lastIndexOf
					 // returns -1 and the whole name is kept.
					 extension = name.substring(name.lastIndexOf(".") + 1,name.length());
				 }
				 // Directories are relabelled from "Document" to "Folder" and show the localized
				 // folder text in place of a size; their extension stays empty.
				 if (file.isDirectory()) {
					 folderOrFile = "Folder";
					 sizeText = MainActivity.appContext.getString(info.Ecapps.obviVex.R.string.txtCarpeta);
				 }
				 if (FiltroArchivos.equalsIgnoreCase("")) {
					 pathList.add(new FileItem(name, sizeText, extension, path, folderOrFile));
					 if (from == 0) {
						 FileBrowserFragment.selectedFlags.add("0");
					 } else if (from == 1) {
						 Activity_Archivos.selectedFlags.add("0");
					 }
				 } else if (name.toUpperCase().contains(FiltroArchivos.toUpperCase())) {
					 pathList.add(new FileItem(name, sizeText, extension, path, folderOrFile));
					 if (from == 0) {
						 FileBrowserFragment.selectedFlags.add("0");
					 } else if (from == 1) {
						 Activity_Archivos.selectedFlags.add("0");
					 }
				 }
			 }
		}catch (Exception e) {
			 Log.e("Error", e.getMessage());
		 }
		return pathList;
	}
	
	/**
	 * Returns the first element, or defaultValue when there is none. iterable must be a Sets.SetView,
	 * otherwise a ClassCastException is thrown.
	 */
	public static Object firstOrDefault(Iterable iterable, Object defaultValue) {
	      Sets.SetView source = (Sets.SetView) iterable;
	      UnmodifiableIterator<Object> iterator = source.iterator();
	      return iterator.hasNext()?iterator.next():defaultValue;
	}
	
	/**
	 * Chooses the unit from 1024-based thresholds and prints two decimals. For example, 1,572,864
	 * bytes is at least 1,048,576 but under a GB, so it prints as 1.50 MB. Sizes under 1 MB stay
	 * in KB, so 512 bytes prints as 0.50 KB.
	 */
	public static String formatFileSize(long sizeInBytes) {
		String sizeText = "";
		float kb = 1024;
		float mb = kb * kb;
		float gb = mb * kb;
		float tb = gb * kb;

		DecimalFormat format = new DecimalFormat("0.00");
		if (sizeInBytes < mb) {
			sizeText = format.format(sizeInBytes/kb) + " KB";
		} else if (sizeInBytes < gb) {
			sizeText = format.format(sizeInBytes/mb) + " MB";
		} else if (sizeInBytes < tb) {
			sizeText = format.format(sizeInBytes/gb) + " GB";
		}
		return sizeText;
	}

	/**
	 * First walks from the end of the list down to index to+1, removing each element the filter
	 * accepts; going backwards keeps the indexes not yet visited valid as elements shift. It then
	 * removes indexes to-1 down to from without testing them. Example: with 10 elements, from 2
	 * and to 5, indexes 9 to 6 are filtered, then 4, 3 and 2 are removed, and index 5 stays.
	 */
	public static void removeMatchingInRange(List list, Predicate filter, int from, int to) {
        for (int index = list.size() - 1; index > to; index--) {
			if (filter.apply(list.get(index))) {
                list.remove(index);
            }
        }
        while (true) {
            to--;
            if (to >= from) {
                list.remove(to);
            } else {
                return;
            }
        }
    }

	/**
	 * Creates the coroutine for function on receiver with completion as its continuation, passes
	 * it through the context's interceptor and resumes it with Unit in cancellable mode. If
	 * starting throws, completion receives the failure and the throwable is rethrown.
	 */
	public static void runAndResume(Function2 function, Object receiver, Continuation completion, Function1 onCancellation, int flags) {
      try {
         DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(function, receiver, completion)), Unit.INSTANCE, null);
      } catch (Throwable e) {
         completion.resumeWith(ResultKt.createFailure(e));
         throw e;
      }
   }

	@Override
	public Object construct()
	{
		return new ConcurrentHashMap<>();
	}

	/**
	 * Only region values 2 and 3 select a fixed host; every other value yields the empty string.
	 */
	public static String getApiBaseUrl() {
		String apiBaseUrl = "";
		// apiRegion starts at 0xFF, which matches neither case.
		switch (apiRegion) {
			case 2:
				apiBaseUrl = "https://bds-sg.byteoversea.com";
				break;
			case 3:
				apiBaseUrl = "https://bds-va.byteoversea.com";
				break;
			default:
				apiBaseUrl = "";
				break;
		}

		return apiBaseUrl;
	}
}
