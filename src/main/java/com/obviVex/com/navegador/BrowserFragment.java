/*
 * Hosts one browser tab's WebView. onCreateView configures the view, points the shared static
 * webView at it, and wires a long-click handler and a BrowserWebViewClient; onStart then loads the
 * tab's url. Link taps go through shouldOverrideUrlLoading, which either offers a download dialog
 * or shows a progress animation and loads the link itself. onPageFinished pushes the finished
 * address into the search box, the host's listener and the history. searchOrLoad turns typed text
 * into an address or a search URL and loads it into whichever view the static field holds at that
 * moment.
 */
package com.obviVex.com.navegador;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.obviVex.Activitys.MainActivity;

import app.ads.AppHelper2;

import config.AppConfig;

import download.Downloader;

import info.Ecapps.obviVex.R;

import java.net.URLEncoder;

public class BrowserFragment extends Fragment implements View.OnLongClickListener{
    /**
     * Set in onAttach from the host and cleared in onDetach, so it is null outside attachment;
     * onPageFinished checks for that before calling it.
     */
    public OnUrlChangeListener listener;
    public BrowserFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement OnUrlChangeListener, otherwise attaching throws, so
        // every host has to supply onUrlChanged.
        if (context instanceof OnUrlChangeListener) {
            listener = (OnUrlChangeListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * The WebView of the tab shown, which searchOrLoad loads into: each new view takes it while
     * its tab is built, and TabPagerAdapter hands it to the shown tab once the pages exist.
     */
    public static WebView webView;
    /**
     * Filled from the "ARG_URL" argument, given a fallback in onStart, and overwritten by
     * onPageFinished with the last finished page, so a restart reloads where the tab left off.
     */
    public String url = "";
    /**
     * Found in onCreateView; shown and animated when a link is followed and hidden when a page
     * finishes.
     */
    public ProgressBar progressBar;

    // Text with a dot is treated as an address, anything else is sent to the selected search engine
    public static String searchOrLoad(String str){
        String PRE = "";

        try{
            // tipoBusqueda picks the search prefix: "1" Google, "2" Bing, "3" Yahoo, and any other
            // value falls back to Google.
            if (BrowserFragmentActivity.tipoBusqueda.equalsIgnoreCase("1")){
                PRE = "https://www.google.com/search?q=";
            }else if (BrowserFragmentActivity.tipoBusqueda.equalsIgnoreCase("2")){
                PRE = "https://www.bing.com/search?q=";
            }else if (BrowserFragmentActivity.tipoBusqueda.equalsIgnoreCase("3")){
                PRE = "https://search.yahoo.com/search;_ylt=A0oG7l7PeB5P3G0AKASl87UF?p=";
            }else{
                PRE = "https://www.google.com/search?q=";
            }

            str = (str.contains(".")) ? ((!str.contains("http://") && !str.contains("https://"))) ? "https://" + str : str : PRE + URLEncoder.encode(str, "UTF-8");
            try{
                // Loads into the view the static field points at now; with no view the method only
                // computes and returns the address.
                if (webView != null) webView.loadUrl(str);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }catch (Exception ex){
            Log.e("",ex.getMessage().toString());
            // A failure while building the address makes the method return "" instead of a URL.
            str = "";
        }
        return str;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps page callbacks that arrive after detaching from reaching
        // the old host.
        listener = null;
    }

    public interface OnUrlChangeListener {
        void onUrlChanged(String url);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments url stays "" here, and onStart then supplies a value.
            url = getArguments().getString("ARG_URL");
        }
    }
    /**
     * Compares everything from the last dot onward, dot included, with each comma-separated entry
     * of AppConfig.downloadExtensions (AppHelper2's default list while the remote config has not
     * set it), ignoring case. For example, ".../file.PDF" gives ".PDF",
     * which matches an entry ".pdf" but not "pdf". A null url throws.
     */
    public boolean isDownloadableFile(String url){
        boolean result = false;

        int dot = url.lastIndexOf(".");
        if (dot < 0) return false;
        String ext = url.substring(dot);
        String extens[] = (AppConfig.downloadExtensions != null ? AppConfig.downloadExtensions : AppHelper2.DEFAULT_DOWNLOAD_EXTENSIONS).split(",");

        for(int i = 0;i<extens.length;i++) if (ext.equalsIgnoreCase(extens[i])) result = true;

        return result;
    }

    /**
     * The dialog has three buttons: download, which hands url to Downloader and shows a toast;
     * copy, which puts url on the clipboard; and open, which loads url in the given view. The
     * toasts and clipboard use MainActivity.appContext, so that context must already be set.
     */
    public void showDownloadDialog(final WebView view, final String url, final boolean directDownload) {

        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

        alert.setTitle(getString(R.string.txtTituloDownload));

        alert.setMessage(url);

        alert.setPositiveButton(getString(R.string.txtDescargar), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String fileName="";
                try {
                    // Takes the text after the last slash, for example ".../docs/a.pdf" gives
                    // "a.pdf"; with no slash, -1 + 1 is 0 and the whole url is used.
                    Integer idx = url.lastIndexOf('/') +1;
                    fileName = url.substring(idx,url.length());

                    if (directDownload){
                        Downloader.startDownload(url);
                        Toast.makeText(MainActivity.appContext, MainActivity.appContext.getString(R.string.main__downloading),Toast.LENGTH_LONG).show();
                    }
                    else{
                        Downloader.startDownload(url);
                        Toast.makeText(MainActivity.appContext, MainActivity.appContext.getString(R.string.main__downloading),Toast.LENGTH_LONG).show();
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });

        alert.setNeutralButton(getString(R.string.txtCopiar), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                try{
                    ClipboardManager clipboard = (ClipboardManager) MainActivity.appContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData d = ClipData.newPlainText("Tex_Copy", url);
                    clipboard.setPrimaryClip(d);
                    Toast.makeText(MainActivity.appContext,MainActivity.appContext.getString(R.string.txtCopiado),Toast.LENGTH_SHORT).show();
                }catch (Exception ex){
                    ex.printStackTrace();
                }

            }
        });

        alert.setNegativeButton(getString(R.string.txtAbrir), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Open loads in the view passed in, which is not necessarily the shared static
                // one.
                if (view!=null) view.loadUrl(url);
            }
        });


        alert.show();
    }
    /**
     * Uses the same title, download and copy buttons as showDownloadDialog; only the negative
     * button differs, opening url in a new tab through BrowserFragmentActivity.addTab.
     */
    public void showNewTabDialog(final WebView view, final String url, final boolean directDownload) {

        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

        alert.setTitle(getString(R.string.txtTituloDownload));

        alert.setMessage(url);

        alert.setPositiveButton(getString(R.string.txtDescargar), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String fileName="";
                try {
                    Integer idx = url.lastIndexOf('/') +1;
                    fileName = url.substring(idx,url.length());

                    if (directDownload){
                        Downloader.startDownload(url);
                        Toast.makeText(MainActivity.appContext, MainActivity.appContext.getString(R.string.main__downloading),Toast.LENGTH_LONG).show();
                    }
                    else{
                        Downloader.startDownload(url);
                        Toast.makeText(MainActivity.appContext, MainActivity.appContext.getString(R.string.main__downloading),Toast.LENGTH_LONG).show();
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });

        alert.setNeutralButton(getString(R.string.txtCopiar), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                try{
                    ClipboardManager clipboard = (ClipboardManager) MainActivity.appContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData d = ClipData.newPlainText("Tex_Copy", url);
                    clipboard.setPrimaryClip(d);
                    Toast.makeText(MainActivity.appContext,MainActivity.appContext.getString(R.string.txtCopiado),Toast.LENGTH_SHORT).show();
                }catch (Exception ex){
                    ex.printStackTrace();
                }

            }
        });
        alert.setNegativeButton(getString(R.string.txtNuevaPestana), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // The view only gates the action; the new tab receives url itself.
                if (view!=null) BrowserFragmentActivity.addTab(url);
            }
        });


        alert.show();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab, container, false);

        // The tab being built takes the shared static webView until the pager hands it back.
        webView = view.findViewById(R.id.WebVieweFiles);
        // JavaScript, DOM storage, databases and geolocation are turned on so that ordinary web
        // apps run. With multiple-window support off, requests for new windows are handled in this
        // same view.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSaveFormData(true);

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setNeedInitialFocus(false);

        webSettings.setSupportMultipleWindows(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // A custom user agent is applied only when the activity has one; otherwise the WebView
        // keeps its default.
        if (BrowserFragmentActivity.userAgent!=null)
            webSettings.setUserAgentString(BrowserFragmentActivity.userAgent);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webView.setVerticalScrollbarOverlay(true);

        webView.setHorizontalScrollBarEnabled(false);
        webView.setOnLongClickListener(this);
        // The client is given this fragment so it can update url and reach the listener when a
        // page finishes.
        webView.setWebViewClient(new BrowserWebViewClient(this));
        this.progressBar = view.findViewById(R.id.progressBarHorizontal);
        // At this point the static webView is this tab's new view, so searchOrLoad loads the
        // activity's current page into it.
        if (!BrowserFragmentActivity.paginaActual.equalsIgnoreCase(""))
            searchOrLoad(BrowserFragmentActivity.paginaActual);
        return view;
    }
    @Override
    public boolean onLongClick(View v) {
        try {
            // getExtra holds the link or image URL under the finger. For other hit types it can be
            // null; isDownloadableFile then throws, the exception is caught below, and the method
            // returns false.
            WebView.HitTestResult result = ((WebView) v).getHitTestResult();
            if (isDownloadableFile(result.getExtra())){
                // The dialog receives the static webView, not v, so its open action targets the
                // currently shared view.
                showDownloadDialog(webView,result.getExtra(),true);
                return true;
            }
            else{
                showNewTabDialog(webView,result.getExtra(),true);
                // Returning false leaves the long press unconsumed, so the WebView's own handling
                // still runs after the new-tab dialog.
                return false;
            }
        } catch (Exception e) {
            Log.e("WebView", e.getMessage());
        }
        return false;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The shared view is let go with its tab, so it keeps no closed screen in memory.
        if (webView == getView().findViewById(R.id.WebVieweFiles)) webView = null;
    }
    @Override
    public void onStart() {
        super.onStart();
        try{
            if (url.isEmpty())
                url = getArguments().getString("ARG_URL");
            if (url.isEmpty())
                url = "http://google.com";
            if (!url.isEmpty())
                ((WebView) getView().findViewById(R.id.WebVieweFiles)).loadUrl(url);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    public class BrowserWebViewClient extends WebViewClient {
        public BrowserFragment fragment = null;

        public BrowserWebViewClient(BrowserFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(webView, url);
            try{
                // The search box shows the finished page's URL when the activity has one.
                EditText searchEditText = BrowserFragmentActivity.edtBusqueda;
                if (searchEditText != null)
                    searchEditText.setText(url);

                // Hides the bar however far the progress animation has run.
                BrowserFragment.this.progressBar.setVisibility(View.GONE);
                this.fragment.url = url;
                OnUrlChangeListener fragmentListener = this.fragment.listener;
                if (fragmentListener!=null) fragmentListener.onUrlChanged(url);
                // Only pages with a non-empty title are added to the history.
                if (!view.getTitle().equalsIgnoreCase("")){
                    BrowserFragmentActivity.addHistorial(view.getTitle(),url);
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try{
                // Links with a listed extension open the download dialog and are never loaded in
                // the page.
                if (isDownloadableFile(url)){
                    showDownloadDialog(view,url,false);
                }
                else{
                    BrowserFragment.this.progressBar.setVisibility(View.VISIBLE);
                    // The 0 to 100 animation over 4 seconds is timed and not tied to real loading;
                    // onPageFinished hides the bar when the page is done.
                    ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", 0, 100);
                    animator.setDuration(4000L);
                    animator.setInterpolator(new LinearInterpolator());
                    animator.start();

                    view.loadUrl(url);
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }

            // Returning true for every URL means the WebView never navigates on its own, so each
            // link load passes through the branch above.
            return true;
        }

    }
}
