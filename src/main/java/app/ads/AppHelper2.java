/*
 * Static helpers with no state of their own, used by the file browser and its dialogs. The type
 * tests match a bare extension against a comma list taken from AppConfig, or from the built-in
 * lists while the config value is null. Copy, move, size, delete and zip all recurse through
 * folders with File.listFiles. Every byte copy, including zip writing and extraction, goes through
 * copyStream. The intent and dialog helpers start system screens from the Context given or from
 * MainActivity.appContext.
 */
package app.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.StrictMode;
import android.provider.Settings;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.MimeTypeMap;
import android.webkit.WebStorage;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import app.player.PlayerUtils;

import com.obviVex.Activitys.MainActivity;

import config.AppConfig;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * The file browser's static helpers: file type rules over AppConfig's extension lists, copy/move,
 * delete, zip/unzip, sizes, intents (open with, install, rate, storage permission), dialogs and
 * the grid spacing of the folder dialogs.
 */
public class AppHelper2 {

    // Used while the remote config has not set a list (the lists of stubs/config/config.json).
    private static final String DEFAULT_AUDIO_EXTENSIONS = ".mp3,.aac,.flac,.ogg,.wav,.m4a";
    private static final String DEFAULT_IMAGE_EXTENSIONS = ".jpg,.jpeg,.png,.gif,.bmp,.ico";
    private static final String DEFAULT_VIDEO_EXTENSIONS = ".mp4,.mkv,.avi,.3gp,.mpeg";
    private static final String DEFAULT_DOCUMENT_EXTENSIONS = ".pdf,.doc,.docx,.txt,.xml,.html,.csv,.pptx";
    private static final String DEFAULT_ZIP_EXTENSIONS = ".zip,.rar,.7z,.gz";
    public static final String DEFAULT_DOWNLOAD_EXTENSIONS = ".pdf,.zip,.rar,.apk,.mp3,.mp4,.jpg,.png,.doc,.docx,.txt";

    // ---------------------------------------------------------------- file types

    /** True when ext (without dot, any case) is in the comma list (entries with or without dot). */
    private static boolean hasExtension(String list, String ext) {
        // A null or empty extension never matches, so a file name without a dot belongs to no
        // type.
        if (ext == null || ext.isEmpty())
            return false;
        for (String e : list.split(",")) {
            // Example: for the list " .MP3,aac" and ext "mp3", " .MP3" trims to ".MP3", drops the
            // dot and matches ignoring case.
            e = e.trim();
            if (e.startsWith("."))
                e = e.substring(1);
            if (e.equalsIgnoreCase(ext))
                return true;
        }
        return false;
    }

    public static boolean isAudio(String ext) {
        // Any non-null config list replaces the default entirely rather than adding to it; the
        // same holds for the four tests below.
        return hasExtension(AppConfig.audioExtensions != null ? AppConfig.audioExtensions : DEFAULT_AUDIO_EXTENSIONS, ext);
    }

    public static boolean isImage(String ext) {
        return hasExtension(AppConfig.imageExtensions != null ? AppConfig.imageExtensions : DEFAULT_IMAGE_EXTENSIONS, ext);
    }

    public static boolean isVideo(String ext) {
        return hasExtension(AppConfig.videoExtensions != null ? AppConfig.videoExtensions : DEFAULT_VIDEO_EXTENSIONS, ext);
    }

    public static boolean isDocument(String ext) {
        return hasExtension(AppConfig.documentExtensions != null ? AppConfig.documentExtensions : DEFAULT_DOCUMENT_EXTENSIONS, ext);
    }

    public static boolean isCompressed(String ext) {
        return hasExtension(AppConfig.zipExtensions != null ? AppConfig.zipExtensions : DEFAULT_ZIP_EXTENSIONS, ext);
    }

    // ---------------------------------------------------------------- file operations

    /**
     * Copies srcPath (file or folder, recursively) into the folder destDir under its own name.
     * With move, the source is deleted after the copy.
     */
    public static void transferFile(String srcPath, String destDir, boolean move) throws IOException {
        File src = new File(srcPath);
        File dest = new File(destDir, src.getName());
        // Copying a file onto itself would truncate it when the output stream opens. Comparing
        // canonical paths also catches the match through ".." or links. Example: /sdcard/a.txt
        // into /sdcard resolves to itself, so nothing is done.
        if (dest.getCanonicalPath().equals(src.getCanonicalPath()))
            return;
        // The source is deleted only after the whole copy returns; an IOException leaves it in
        // place, possibly with a partial copy at dest.
        copy(src, dest);
        if (move) {
            if (src.isDirectory())
                deleteFolder(src.getPath());
            else
                deleteFile(src.getPath());
        }
    }

    private static void copy(File src, File dest) throws IOException {
        if (src.isDirectory()) {
            // An existing destination folder is merged into, and files of the same name in it are
            // overwritten.
            if (!dest.exists() && !dest.mkdirs())
                throw new IOException("Cannot create " + dest);
            File[] children = src.listFiles();
            // listFiles gives null when a folder can't be listed; such a folder is copied as
            // empty.
            if (children != null)
                for (File child : children)
                    copy(child, new File(dest, child.getName()));
        } else {
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
                copyStream(in, out);
            }
        }
    }

    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        // Stops at end of stream (-1); every chunk is written before the next read reuses the
        // buffer.
        while ((n = in.read(buffer)) > 0)
            out.write(buffer, 0, n);
    }

    public static void deleteFile(String path) {
        // The result of delete is ignored, so a failed delete is silent.
        new File(path).delete();
    }

    /** Deletes the folder with everything in it. */
    public static void deleteFolder(String path) {
        File folder = new File(path);
        File[] children = folder.listFiles();
        // Children are removed first because File.delete fails on a non-empty folder.
        if (children != null)
            for (File child : children) {
                if (child.isDirectory())
                    deleteFolder(child.getPath());
                else
                    child.delete();
            }
        folder.delete();
    }

    /** Writes srcPath (a file, or a folder with its contents under the folder's name) to zipPath. */
    public static void compressToZip(String srcPath, String zipPath) throws IOException {
        File src = new File(srcPath);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipPath))) {
            // Entry names start with the source's own name; for example, folder docs holding a.txt
            // gives the entries docs/ and docs/a.txt.
            addToZip(zip, src, src.getName());
        }
    }

    private static void addToZip(ZipOutputStream zip, File file, String entryName) throws IOException {
        if (file.isDirectory()) {
            // The trailing slash marks a folder entry, which is what ZipEntry.isDirectory checks
            // on extraction.
            zip.putNextEntry(new ZipEntry(entryName + "/"));
            zip.closeEntry();
            File[] children = file.listFiles();
            if (children != null)
                for (File child : children)
                    addToZip(zip, child, entryName + "/" + child.getName());
        } else {
            zip.putNextEntry(new ZipEntry(entryName));
            try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
                // copyStream writes into the open entry; closing the buffered input leaves the zip
                // stream open for the next entry.
                copyStream(in, zip);
            }
            zip.closeEntry();
        }
    }

    /** Extracts the archive dir/name into dir. */
    public static void extractZip(String dir, String name) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(new FileInputStream(new File(dir, name))))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    // Parent folders are made for each file, since an archive need not list a
                    // folder entry before its files.
                    File parent = out.getParentFile();
                    if (parent != null)
                        parent.mkdirs();
                    try (OutputStream os = new FileOutputStream(out)) {
                        // The zip stream reads only up to the end of the current entry, so
                        // copyStream stops there; an existing file of the same name is
                        // overwritten.
                        copyStream(zip, os);
                    }
                }
                zip.closeEntry();
            }
        }
    }

    // ---------------------------------------------------------------- sizes

    /** Total size of the files under path (a file gives its own length), as "12,34 MB" text. */
    public static String folderSize(String path) {
        return PlayerUtils.formatFileSize(sizeOf(new File(path)));
    }

    private static long sizeOf(File file) {
        // A folder that can't be listed adds 0; the total is in bytes.
        if (file.isFile())
            return file.length();
        long total = 0;
        File[] children = file.listFiles();
        if (children != null)
            for (File child : children)
                total += sizeOf(child);
        return total;
    }

    public static String availableInternalSize() {
        StatFs stats = new StatFs(Environment.getDataDirectory().getPath());
        // Both factors are long, so the product doesn't overflow on large storage.
        return PlayerUtils.formatFileSize(stats.getAvailableBlocksLong() * stats.getBlockSizeLong());
    }

    public static String totalInternalSize() {
        StatFs stats = new StatFs(Environment.getDataDirectory().getPath());
        return PlayerUtils.formatFileSize(stats.getBlockCountLong() * stats.getBlockSizeLong());
    }

    /** Whole megabytes, as an integer string. */
    public static String formatSizeValue(long bytes) {
        // Integer division truncates: 1,572,864 bytes (1.5 MB) gives "1", and anything below 1 MB
        // gives "0".
        return String.valueOf(bytes / (1024 * 1024));
    }

    public static int dpToPx(int dp) {
        // Uses the system display density; for example, 8 dp at density 2.75 gives 22 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    // ---------------------------------------------------------------- intents

    private static Uri fileUri(File file) {
        // file:// uris are passed on as they are (the FileProvider serves DocumentActivity's PDFs).
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        return Uri.fromFile(file);
    }

    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(fileUri(file), "application/vnd.android.package-archive");
        // NEW_TASK lets a non-Activity context start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /** Offers the apps that can open file ("open in..."). */
    public static void openWith(File file) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String mime = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(fileUri(file), mime != null ? mime : "*/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, file.getName());
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Started from MainActivity.appContext, which must be set; NEW_TASK lets it start even
        // when that context is not an Activity.
        MainActivity.appContext.startActivity(chooser);
    }

    /** From API 30 opens the all-files access setting; before it asks for the storage permission. */
    public static void requestStoragePermission(Context context) {
        // Below API 30 only an Activity can ask, and any other context does nothing; the request
        // code 1 is what comes back in the Activity's permission result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // When nothing handles the per-app settings screen, the general all-files access
                // list opens instead.
                Intent all = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                all.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(all);
            }
        } else if (context instanceof Activity) {
            ((Activity) context).requestPermissions(new String[]{
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    public static void rateApp(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // Without an app for market: links, the store's web page opens instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    /** Removes the browser's cookies and cache. */
    public static void clearWebData(Context context) {
        CookieManager cookies = CookieManager.getInstance();
        // The null callback means the removal's result isn't waited for; flush then writes the
        // cookie store out.
        cookies.removeAllCookies(null);
        cookies.flush();
        WebStorage.getInstance().deleteAllData();
        // A throwaway WebView is enough because its cache is shared by the whole app; creating it
        // requires the main thread.
        new WebView(context).clearCache(true);
    }

    // ---------------------------------------------------------------- dialogs

    public static void showMessage(String title, String msg) {
        // MainActivity.appContext must hold an Activity, or the cast throws.
        showMessage(title, msg, (Activity) MainActivity.appContext);
    }

    public static void showMessage(String title, String msg, Activity activity) {
        // The null listener makes OK simply dismiss the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    // ---------------------------------------------------------------- grid spacing

    /** Equal spacing between the cells of a grid with spanCount columns. */
    public static class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        private final int spanCount;
        private final int spacing;
        private final boolean includeEdge;

        public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // Each cell takes a share of the spacing so all gaps come out equal. Example with 3
            // columns and 30 px including edges: left/right are 30/10, 20/20 and 10/30, so each
            // inner gap is 10 + 20 = 30.
            int column = position % spanCount;
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
                // Only the first row gets top spacing while every row gets bottom spacing, so rows
                // are spacing apart with edges at both ends.
                if (position < spanCount)
                    outRect.top = spacing;
                outRect.bottom = spacing;
            } else {
                // Without edges the same example gives 0/20, 10/10 and 20/0, so the outer edges
                // get none and inner gaps are still 30.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                // Without edges, rows after the first get top spacing only, so there is none above
                // the first row or below the last.
                if (position >= spanCount)
                    outRect.top = spacing;
            }
        }
    }
}
