package com.obviVex.Activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DocumentActivityTest {

    private File write(String name) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), name);
        try (FileWriter w = new FileWriter(f)) {
            w.write("<html><body>nota</body></html>");
        }
        return f;
    }

    private DocumentActivity open(File f) {
        DocumentActivity.documentPath = f.getPath();
        DocumentActivity activity = Robolectric.setupActivity(DocumentActivity.class);
        MainActivity.appContext = activity;
        return activity;
    }

    @Test
    public void showsTheFileInTheWebView() throws Exception {
        File f = write("nota.html");
        DocumentActivity activity = open(f);
        assertEquals(Uri.fromFile(f).toString(), shadowOf(activity.webView).getLastLoadedUrl());
        // Not a pdf: the page stays here.
        shadowOf(activity.webView).performSuccessfulPageLoadClientCallbacks();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pdfWithoutViewerShowsToastAndStays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).checkActivities(true);
        DocumentActivity activity = open(write("libro.pdf"));
        shadowOf(activity.webView).performSuccessfulPageLoadClientCallbacks();
        assertEquals("No PDF application found", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pdfGoesToTheViewerAndCloses() throws Exception {
        File f = write("libro.pdf");
        Application app = RuntimeEnvironment.getApplication();
        Intent view = new Intent(Intent.ACTION_VIEW);
        view.setDataAndType(Uri.fromFile(f), "application/pdf");
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "pdf.viewer";
        viewer.activityInfo.name = "pdf.viewer.View";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(view, viewer);
        shadowOf(app).checkActivities(true);
        DocumentActivity activity = open(f);
        shadowOf(activity.webView).performSuccessfulPageLoadClientCallbacks();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("application/pdf", started.getType());
        assertEquals(Uri.fromFile(f), started.getData());
        assertTrue(activity.isFinishing());
    }
}
