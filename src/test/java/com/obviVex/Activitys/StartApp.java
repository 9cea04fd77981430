/*
 * Runs the app end to end and prints what each screen shows, with no assertions. start owns the
 * loopback server and calls run inside try/finally, so the server always stops, even when run
 * throws. run prepares fake storage and disk figures, resolves the launcher, waits for the
 * activity it starts, opens that one with the same intent and then clicks two drawer rows. print,
 * collect and texts turn each screen's view tree into indented lines on standard output.
 */
package com.obviVex.Activitys;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;

import config.AppConfig;

/**
 * The start command (not a test: run by the "start" Maven profile). Serves stubs/config on
 * 127.0.0.1, launches the manifest's launcher activity as a user would, follows the activity it
 * starts and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Read once up front; the handler resends the same bytes on every request, with their
        // exact length as the content length.
        byte[] config = Files.readAllBytes(new File("stubs/config/config.json").toPath());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only this path is served; any other path gets the server's default not-found reply.
        server.createContext("/config.json", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, config.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(config);
            }
        });
        server.start();
        System.setProperty("config.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/config.json");
        try {
            run();
        } finally {
            server.stop(0);
        }
    }

    private void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric creates no manifest providers; the file list loads its icons with Picasso.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // A 64 GB data partition with 24 GB free (4 KB blocks) for the home screen's figures.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 16_777_216, 6_291_456, 6_291_456);
        // Marked as mounted so external storage counts as available, then filled with four
        // zero-filled files of known sizes so the storage screens have something to list.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File root = Environment.getExternalStorageDirectory();
        sample(new File(root, Environment.DIRECTORY_DOWNLOADS + "/manual.pdf"), 2048);
        sample(new File(root, Environment.DIRECTORY_MUSIC + "/cancion.mp3"), 4096);
        sample(new File(root, Environment.DIRECTORY_PICTURES + "/foto.jpg"), 1024);
        sample(new File(root, "notas.txt"), 100);
        System.out.println("== storage: " + root);

        // The launcher is looked up through the package manager rather than named here, so it
        // follows whatever the manifest declares; the first match is taken.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
        String launcherName = launchers.get(0).activityInfo.name;
        // The launch intent is handed to the activity as well, so it sees the same action and
        // category a home screen would send.
        Activity splash = Robolectric.buildActivity(Class.forName(launcherName).asSubclass(Activity.class), launch).setup().get();
        print("launcher " + launcherName, splash);

        Intent next = null;
        // Up to 400 rounds of 25 ms, each running what the main looper has queued, until the
        // launcher starts another activity.
        for (int i = 0; i < 400 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(25);
            }
        }
        // A launcher that starts nothing ends the run with a message rather than a failure.
        if (next == null) {
            System.out.println("== nothing started; the launcher stays open");
            return;
        }
        System.out.println("== config loaded: version " + MainActivity.versionName + ", download extensions "
                + AppConfig.downloadExtensions + ", launcher finishing: " + splash.isFinishing());

        // Built from the class and intent the launcher actually sent, so any extras it put on the
        // intent reach the next screen.
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Runs whatever the new screen posted during creation before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        print(next.getComponent().getShortClassName(), main);

        // Open each content section from the drawer as a user would.
        ListView drawer = main.findViewById(info.Ecapps.obviVex.R.id.left_drawer);
        System.out.println("== drawer rows:");
        // getView with no recycled view inflates each row afresh, so rows can be read without
        // laying out the list.
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            View row = drawer.getAdapter().getView(i, null, drawer);
            System.out.println("   " + texts(row));
        }
        // Rows 1 and 2 are clicked in turn; performItemClick passes the position as the row id as
        // well.
        for (int position = 1; position <= 2; position++) {
            drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
            // Commits the fragment change at once, so print reads the new section and not the one
            // before it.
            main.getFragmentManager().executePendingTransactions();
            shadowOf(Looper.getMainLooper()).idle();
            print("drawer row " + drawer.getAdapter().getItem(position), main);
        }
    }

    /**
     * Creates any missing parent directories and writes size zero bytes, replacing a file already
     * there; 2048 gives a file of exactly 2 KB.
     */
    private static void sample(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    /**
     * The latest dialog is tracked across the whole run, so one left showing by an earlier screen
     * is printed again here.
     */
    private static void print(String what, Activity activity) {
        System.out.println("== " + what + ": title \"" + activity.getTitle() + "\"");
        StringBuilder lines = new StringBuilder();
        collect(activity.getWindow().getDecorView(), lines);
        System.out.print(lines);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("   dialog:");
            StringBuilder dialogLines = new StringBuilder();
            collect(dialog.getWindow().getDecorView(), dialogLines);
            System.out.print(dialogLines);
        }
    }

    /**
     * Depth-first walk in child order; a view that is not shown, by itself or through a hidden
     * ancestor, is skipped along with its whole subtree. Each TextView with non-empty text,
     * buttons and edit fields included, becomes one line indented by three spaces.
     */
    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.append("   ").append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /**
     * Unlike collect this checks no visibility: a row returned by getView is not attached to a
     * window, and isShown reports false for such a view. Texts are joined depth-first, each
     * followed by " | ", so two text views give "a | b | ".
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(texts(group.getChildAt(i)));
            }
        }
        return out.toString();
    }
}
