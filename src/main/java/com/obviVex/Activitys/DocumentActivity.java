/*
 * Displays a local document in a WebView and hands PDFs to an external viewer. The caller sets the
 * static documentPath and then starts the activity; onCreate turns that path into a file URL and
 * loads it. The nested client checks each page as it starts loading: a URL containing ".pdf" is
 * launched with ACTION_VIEW, as a FileProvider content URI if it is a file URL, and this activity
 * then finishes. Any other URL, including followed links, stays in the same WebView.
 */
package com.obviVex.Activitys;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.safedk.android.utils.Logger;

import info.Ecapps.obviVex.R;

import java.io.File;

public class DocumentActivity extends AppCompatActivity

{
    public WebView webView;
    /**
     * Static and set from outside before launch; a null value makes new File in onCreate throw
     * NullPointerException.
     */
    public static String documentPath;

    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.maindocument);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        webView = (WebView)findViewById(R.id.WebVieweFiles);
        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // File access lets the WebView open the file URL built below, while the next two settings
        // stop script in file pages from reading other files or other origins.
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // Together with the wide viewport, zooms the page out to fit the screen width.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        webView.setWebViewClient(new DocumentWebViewClient());
        final Uri documentUri = Uri.fromFile(new File(documentPath));
        webView.loadUrl(documentUri.toString());
    }

    public class DocumentWebViewClient extends WebViewClient
    {
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(webView, url);
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
            if (url.contains(".pdf"))
            {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri pdfUri = Uri.parse(url);
                // A local file goes out as a content URI of the app's FileProvider, which the
                // viewer may read through the grant below.
                if ("file".equals(pdfUri.getScheme()))
                {
                    // The authority is the package name plus ".fileprovider" and has to match the
                    // provider the app declares; getUriForFile throws IllegalArgumentException for
                    // a path outside that provider's configured roots.
                    pdfUri = FileProvider.getUriForFile(DocumentActivity.this, getPackageName() + ".fileprovider", new File(pdfUri.getPath()));
                }
                intent.setDataAndType(pdfUri, "application/pdf");
                // The intent carries FLAG_ACTIVITY_CLEAR_TOP and the read grant, set before starting it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try
                {
                    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
                    startActivity(intent);
                    // Finishing after a successful launch removes this screen, so going back from
                    // the viewer skips past it.
                    finish();
                    return;
                }
                catch (ActivityNotFoundException ex)
                {
                    // On either failure a toast appears and this activity stays open with its
                    // WebView as it was.
                    Toast.makeText(MainActivity.appContext, "No PDF application found", Toast.LENGTH_SHORT).show();
                    return;
                }
                catch (Exception ex)
                {
                    Toast.makeText(MainActivity.appContext, "Unknown error", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Every clicked link loads in this same WebView, and returning true keeps the system
            // from also handling it; the new page again passes through onPageStarted, so PDF links
            // still go out.
            view.loadUrl(url);
            return true;
        }
    }
}
