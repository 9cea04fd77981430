/*
 * Robolectric tests of how DocumentActivity shows a file chosen through the static documentPath,
 * which must be set before the activity is built. The WebView's load is read back from its shadow.
 * The client's page-start callback is then called by hand, as the WebView would call it. A plain
 * page stays in the activity. A pdf is handed to another app as a content URI, with a toast and no
 * finish when no app can take it.
 */
package com.obviVex.Activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileWriter;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DocumentActivityTest {

    /**
     * Every file gets the same small HTML body, even one named ".pdf", so the viewer handoff the
     * tests expect never depends on the bytes being a real pdf.
     */
    private File write(String name) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), name);
        try (FileWriter w = new FileWriter(f)) {
            w.write("<html><body>nota</body></html>");
        }
        return f;
    }

    /**
     * documentPath is read while setupActivity runs onCreate, so it has to be assigned first.
     * appContext is a static shared with the other tests and is pointed at this activity once it
     * exists.
     */
    private DocumentActivity open(File f) {
        DocumentActivity.documentPath = f.getPath();
        // FileProvider keeps its roots for the process; each test has its own storage folder.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        DocumentActivity activity = Robolectric.setupActivity(DocumentActivity.class);
        MainActivity.appContext = activity;
        return activity;
    }

    // What the WebView does when it starts loading the page the activity gave it.
    private void pageStarts(DocumentActivity activity) {
        ShadowWebView web = shadowOf(activity.webView);
        // The URL passed is the one the activity last loaded, so the callback sees the same file
        // URI it was given.
        web.getWebViewClient().onPageStarted(activity.webView, web.getLastLoadedUrl(), null);
    }

    @Test
    public void showsTheFileInTheWebView() throws Exception {
        File f = write("nota.html");
        DocumentActivity activity = open(f);
        // The activity is expected to load a file URI built from the path, not a content URI.
        assertEquals(Uri.fromFile(f).toString(), shadowOf(activity.webView).getLastLoadedUrl());
        // Not a pdf: the page stays here.
        pageStarts(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pdfWithoutViewerShowsToastAndStays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With checkActivities on, starting an intent that no installed app resolves throws
        // instead of being recorded, which drives the activity's no-viewer branch.
        shadowOf(app).checkActivities(true);
        DocumentActivity activity = open(write("libro.pdf"));
        pageStarts(activity);
        assertEquals("No PDF application found", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pdfGoesToTheViewerAndCloses() throws Exception {
        File f = write("libro.pdf");
        DocumentActivity activity = open(f);
        pageStarts(activity);
        // Without checkActivities the shadow records the intent even though no pdf app is
        // installed.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("application/pdf", started.getType());
        // A content URI of the app's provider that the viewer is granted to read, not a file URI.
        Uri data = started.getData();
        assertEquals("content", data.getScheme());
        assertTrue((started.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The provider has to be registered before the content resolver can answer a query on the
        // URI.
        Robolectric.setupContentProvider(FileProvider.class);
        try (Cursor c = activity.getContentResolver().query(data, null, null, null, null)) {
            c.moveToFirst();
            assertEquals("libro.pdf", c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // The size column must equal the bytes written by write, which shows the URI points at
            // that same file.
            assertEquals(f.length(), c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }
        assertTrue(activity.isFinishing());
    }
}
