/*
 * Exercises the browser screen and its tab fragments through the real activity: the home grid
 * built from stored history, the search bar, tab menu actions, BACK handling, long-press link
 * dialogs, download detection and the history limit. The activity keeps its tabs, bar, settings
 * and current web view in static fields, so reset puts them back before each test, and start
 * builds the activity with MainActivity.appContext already pointing at it. The helpers read that
 * shared state: tab reads the raw tab list, card forces a layout so grid cards exist, and
 * lastLoaded reads the last URL of the static web view.
 */
package com.obviVex.com.navegador;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obviVex.Activitys.MainActivity;
import com.obviVex.Activitys.Reproductor;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.explorer.HistoryAdapter;
import app.history.HistoryEntry;
import config.AppConfig;
import download.TestServer;
import filedownloader.CacheEntry;
import info.Ecapps.obviVex.R;

@RunWith(RobolectricTestRunner.class)
public class BrowserFragmentActivityTest {
    @Rule
    public TestServer server = new TestServer();

    @Before
    public void reset() {
        // Created by hand before each test's first activity, so Picasso has its provider whenever
        // a screen loads images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Static fields outlive a single test, so each is put back to a known start: no tabs or
        // views, an empty history, limit 0 and search type "1". Any value a test sees after start
        // therefore came from its own settings.
        BrowserFragmentActivity.tabAdapter = null;
        BrowserFragmentActivity.tabList = null;
        BrowserFragmentActivity.tabFrame = null;
        BrowserFragmentActivity.edtBusqueda = null;
        BrowserFragmentActivity.menu = null;
        BrowserFragmentActivity.historial = new ArrayList<>();
        BrowserFragmentActivity.paginaActual = "";
        BrowserFragmentActivity.limitHistorial = 0;
        BrowserFragmentActivity.tipoBusqueda = "1";
        BrowserFragmentActivity.userAgent = null;
        BrowserFragment.webView = null;
        MainActivity.mediaPlayer = null;
    }

    private BrowserFragmentActivity start(Intent intent) {
        ActivityController<BrowserFragmentActivity> controller =
                Robolectric.buildActivity(BrowserFragmentActivity.class, intent);
        // Set before setup, so it already points at this activity while the creation steps run.
        MainActivity.appContext = controller.get();
        controller.setup();
        idle();
        return controller.get();
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private static BrowserFragment tab(int index) {
        // store is the raw list behind tabList; the cast assumes every element is a
        // BrowserFragment, indexed by tab position.
        return (BrowserFragment) ((ArrayList) BrowserFragmentActivity.tabList.store).get(index);
    }

    private static RecyclerView.ViewHolder card(RecyclerView grid, int position) {
        // A RecyclerView creates no view holders until it is measured and laid out; this 1080 by
        // 1920 pass makes the holder at that position exist, and repeating it after a removal
        // rebinds the rows.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid.findViewHolderForAdapterPosition(position);
    }

    private static String lastLoaded() {
        // BrowserFragment.webView follows the tab being shown, so this is that tab's last loaded
        // URL.
        return shadowOf(BrowserFragment.webView).getLastLoadedUrl();
    }

    @Test
    public void homeSeedsTopSitesWhenEmptyAndTheirIconsOpenOrRemoveThem() {
        Context context = RuntimeEnvironment.getApplication();
        // An empty stored list is what triggers the seeding of eight sites, which are then written
        // back under the same key.
        context.getSharedPreferences("OBVIVEX", Context.MODE_PRIVATE).edit().putString("HISTORIAL", "[]").commit();
        BrowserFragmentActivity activity = start(new Intent());

        RecyclerView grid = activity.findViewById(R.id.recycler_view_historial);
        assertEquals(8, grid.getAdapter().getItemCount());
        String json = context.getSharedPreferences("OBVIVEX", Context.MODE_PRIVATE).getString("HISTORIAL", "");
        assertTrue(json, json.contains("\"url\":\"https://www.google.com\""));

        // Newest first: Google was seeded last. Its close icon removes it; taps again on the
        // removed row do nothing.
        View removed = card(grid, 0).itemView;
        removed.findViewById(R.id.close).performClick();
        // The second close tap and the thumbnail tap hit the row that is already removed: the
        // count drops only once, to 7, and no tab opens.
        removed.findViewById(R.id.close).performClick();
        removed.findViewById(R.id.thumbnail).performClick();
        idle();
        HistoryAdapter adapter = (HistoryAdapter) grid.getAdapter();
        assertEquals(7, adapter.getItemCount());
        assertEquals("Facebook", adapter.items.get(0).title);

        // After the new layout pass, position 0 holds the next entry; tapping its thumbnail leaves
        // home and opens exactly one tab on that site's URL.
        card(grid, 0).itemView.findViewById(R.id.thumbnail).performClick();
        idle();
        assertFalse(activity.mostrandoHome);
        assertEquals(1, BrowserFragmentActivity.tabAdapter.getCount());
        assertEquals("https://www.facebook.com", tab(0).url);
    }

    @Test
    public void searchBarUsesTheSettingsEngineAndLoadsAddresses() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("searchType", "2").putString("KeyPaginaPrincipal", "www.bing.com")
                .putString("count_Historial_Type", "3").putString("agenteType", "6").commit();
        BrowserFragmentActivity activity = start(new Intent());
        assertEquals("https://www.bing.com", BrowserFragmentActivity.paginaActual);
        assertEquals(500, BrowserFragmentActivity.limitHistorial);

        BrowserFragmentActivity.edtBusqueda.setText("hola mundo");
        // Text with a space is searched rather than loaded as an address, and its spaces become +
        // signs.
        BrowserFragmentActivity.edtBusqueda.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertFalse(activity.mostrandoHome);
        assertEquals("https://www.bing.com/search?q=hola+mundo", tab(0).url);
        assertEquals("https://www.bing.com/search?q=hola+mundo", lastLoaded());
        assertTrue(BrowserFragment.webView.getSettings().getUserAgentString().contains("Firefox"));

        // The query text is form-encoded: "+" becomes %2B, "&" becomes %26, "#" becomes %23 and
        // spaces become +, so these symbols cannot break the URL.
        BrowserFragmentActivity.edtBusqueda.setText("c++ & #1");
        BrowserFragmentActivity.edtBusqueda.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("https://www.bing.com/search?q=c%2B%2B+%26+%231", lastLoaded());

        BrowserFragmentActivity.edtBusqueda.setText("example.org/pagina");
        BrowserFragmentActivity.edtBusqueda.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("https://example.org/pagina", lastLoaded());
    }

    @Test
    public void tabsAddRemoveAndSwitchWithTheBarFollowingAndBackWalksHistoryHomeThenCloses() {
        BrowserFragmentActivity activity = start(new Intent());
        // Starting from home with no tabs, each AddTab opens a tab on the home page and moves to
        // it, so three clicks leave tab 2 current.
        for (int i = 0; i < 3; i++) shadowOf(activity).clickMenuItem(R.id.action_AddTab);
        idle();
        assertEquals(3, BrowserFragmentActivity.tabAdapter.getCount());
        assertEquals(2, BrowserFragmentActivity.tabFrame.getCurrentItem());
        assertEquals("https://www.google.com", tab(2).url);

        // Setting the url field directly shows that switching tabs copies the newly shown tab's
        // url into the bar.
        tab(1).url = "https://uno.example/";
        shadowOf(activity).clickMenuItem(R.id.action_AnteriorTab);
        assertEquals(1, BrowserFragmentActivity.tabFrame.getCurrentItem());
        assertEquals("https://uno.example/", BrowserFragmentActivity.edtBusqueda.getText().toString());
        shadowOf(activity).clickMenuItem(R.id.action_SiguienteTab);
        assertEquals(2, BrowserFragmentActivity.tabFrame.getCurrentItem());

        // Removing the middle tab shows the one after it in its place.
        BrowserFragment second = tab(1), third = tab(2);
        shadowOf(activity).clickMenuItem(R.id.action_AnteriorTab);
        shadowOf(activity).clickMenuItem(R.id.action_RemoverTab);
        idle();
        assertEquals(2, BrowserFragmentActivity.tabAdapter.getCount());
        // The toast numbers tabs from 1, so removing index 1 reports tab 2.
        assertEquals(activity.getString(R.string.txtTabRemovida) + " 2", ShadowToast.getTextOfLatestToast());
        // A second of simulated time lets the pager finish its page change and the old fragment's
        // removal before the fragment states are checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(second.isAdded());
        assertTrue(third.isResumed());

        // The first tab is never removed.
        shadowOf(activity).clickMenuItem(R.id.action_AnteriorTab);
        shadowOf(activity).clickMenuItem(R.id.action_RemoverTab);
        idle();
        // With tab 0 shown, the remove action keeps it current and the count stays at 2.
        assertEquals(0, BrowserFragmentActivity.tabFrame.getCurrentItem());
        assertEquals(2, BrowserFragmentActivity.tabAdapter.getCount());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // BACK first steps back within the page when it can, then returns to home, and from home
        // finishes the activity; each press is checked after one step.
        shadowOf(BrowserFragment.webView).setCanGoBack(true);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, shadowOf(BrowserFragment.webView).getGoBackInvocations());
        shadowOf(BrowserFragment.webView).setCanGoBack(false);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.mostrandoHome);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    private static WebView view(int tab) {
        // Each tab's own web view, found inside its fragment's view, unlike the static webView,
        // which follows the tab being shown.
        return tab(tab).getView().findViewById(R.id.WebVieweFiles);
    }

    @Test
    public void newTabsTheBarAndBackActOnTheTabShown() {
        BrowserFragmentActivity activity = start(new Intent());
        BrowserFragmentActivity.edtBusqueda.setText("gatos negros");
        // The search opens tab 0 from home; AddTab then adds tab 1 and shows it.
        BrowserFragmentActivity.edtBusqueda.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        shadowOf(activity).clickMenuItem(R.id.action_AddTab);
        idle();
        // A link opened in a new tab from tab 1's long-press dialog.
        shadowOf(view(1)).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://dos.example/"));
        tab(1).onLongClick(view(1));
        // For an ordinary link the dialog's negative button opens it in a new tab, which becomes
        // index 2 and loads it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("https://dos.example/", shadowOf(view(2)).getLastLoadedUrl());
        shadowOf(activity).clickMenuItem(R.id.action_AnteriorTab);
        idle();
        // Back on tab 1, a bar search loads into tab 1's view and leaves tab 2's last URL as it
        // was.
        BrowserFragmentActivity.edtBusqueda.setText("example.net/uno");
        BrowserFragmentActivity.edtBusqueda.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("https://example.net/uno", shadowOf(view(1)).getLastLoadedUrl());
        assertEquals("https://dos.example/", shadowOf(view(2)).getLastLoadedUrl());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        shadowOf(view(1)).setCanGoBack(true);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, shadowOf(view(1)).getGoBackInvocations());

        // Removing tab 1 shows the last tab in its place: BACK acts on that one.
        shadowOf(activity).clickMenuItem(R.id.action_RemoverTab);
        idle();
        // After the removal the former tab 2 sits at index 1, so view(1) now returns its view,
        // whose own count of back steps starts at zero.
        shadowOf(view(1)).setCanGoBack(true);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, shadowOf(view(1)).getGoBackInvocations());
    }

    @Test
    public void startsOnTheUrlAbrirExtraOrTheDataUri() {
        start(new Intent().putExtra("url_abrir", "example.com"));
        assertEquals("https://example.com", BrowserFragmentActivity.edtBusqueda.getText().toString());
        assertEquals("example.com", tab(0).url);
        // The settings' history limit holds here too: finished pages are recorded.
        WebView view = BrowserFragment.webView;
        view.loadUrl("https://example.org/");
        shadowOf(view).getWebViewClient().onPageFinished(view, "https://example.org/");
        // loadHistory with true puts the newest entry first; with false, as in the limit test, the
        // newest comes last.
        assertEquals("https://example.org/", BrowserFragmentActivity.historialStore.loadHistory(view.getContext(), true).get(0).url);

        // A view intent's data URI opens straight into a tab instead of the home grid.
        BrowserFragmentActivity activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.net/")));
        assertFalse(activity.mostrandoHome);
        assertEquals("https://example.net/", tab(0).url);
    }

    @Test
    public void theDataUriOpensOneTabAndANewOneFromHomeShowsItsOwn() {
        ActivityController<BrowserFragmentActivity> controller = Robolectric.buildActivity(
                BrowserFragmentActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.net/")));
        MainActivity.appContext = controller.get();
        // The pause and resume show that resuming does not open the data URI a second time: one
        // tab remains.
        controller.setup().pause().resume();
        idle();
        assertEquals(1, BrowserFragmentActivity.tabAdapter.getCount());

        // BACK with no page history returns to home; a new view intent then opens its URI, the
        // count stays at one and tab 0 carries the new address.
        controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/")));
        idle();
        assertFalse(controller.get().mostrandoHome);
        assertEquals(1, BrowserFragmentActivity.tabAdapter.getCount());
        assertEquals("https://example.org/", tab(0).url);
    }

    @Test
    public void finishedPagesWithATitleGoIntoHistory() {
        BrowserFragmentActivity activity = start(new Intent());
        shadowOf(activity).clickMenuItem(R.id.action_AddTab);
        idle();
        WebView view = BrowserFragment.webView;
        view.loadUrl("https://example.org/");
        // Invoking the client's onPageFinished directly updates the tab's url, the bar and the
        // stored history, as asserted below.
        shadowOf(view).getWebViewClient().onPageFinished(view, "https://example.org/");

        assertEquals("https://example.org/", tab(0).url);
        assertEquals("https://example.org/", BrowserFragmentActivity.edtBusqueda.getText().toString());
        List<HistoryEntry> saved = BrowserFragmentActivity.historialStore.loadHistory(activity, true);
        assertEquals("https://example.org/", saved.get(0).url);
    }

    @Test
    public void historyRemovesBeforeAddingAndStopsAtTheLimit() {
        BrowserFragmentActivity activity = start(new Intent());
        // limitHistorial was reset to 0, so 100 shows that start read it from the default
        // settings.
        assertEquals(100, BrowserFragmentActivity.limitHistorial);
        // Same title as the seeded Google entry: that entry goes, the new one is added last.
        BrowserFragmentActivity.addHistorial("Google", "https://otra.example/");
        List<HistoryEntry> saved = BrowserFragmentActivity.historialStore.loadHistory(activity, false);
        assertEquals(8, saved.size());
        assertEquals("https://otra.example/", saved.get(7).url);
        for (HistoryEntry entry : saved) assertFalse(entry.url.equals("https://www.google.com"));

        // The settings' limit of 100 counts what is stored: 92 of these go in.
        for (int i = 0; i < 100; i++) BrowserFragmentActivity.addHistorial("Pagina " + i, "https://p" + i + ".example/");
        assertEquals(100, BrowserFragmentActivity.historialStore.loadHistory(activity, false).size());
    }

    @Test
    public void longPressOffersDownloadForFileLinksAndNewTabForOthers() throws Exception {
        // Only these two extensions count as downloadable in this test.
        AppConfig.downloadExtensions = ".pdf,.zip";
        BrowserFragmentActivity activity = start(new Intent());
        shadowOf(activity).clickMenuItem(R.id.action_AddTab);
        idle();
        WebView view = BrowserFragment.webView;

        // The upper-case extension still matches ".pdf", because the check ignores case; the
        // served file is 2000 bytes long.
        String pdf = server.url("doc.PDF", 2000);
        shadowOf(view).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, pdf));
        // For a file link onLongClick returns true, and its dialog offers open on the negative
        // button, copy on the neutral one and download on the positive one, as the steps below
        // use.
        assertTrue(tab(0).onLongClick(view));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.txtAbrir), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(pdf, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        tab(0).onLongClick(view);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the download's cache entry reports completed, then checks the saved file
        // against the 2000 bytes served.
        TestServer.assertContent(TestServer.awaitStatus(pdf, CacheEntry.STATUS_COMPLETED).getFile(), 2000);

        shadowOf(view).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://example.org/pagina"));
        // An ordinary link makes onLongClick return false, and its dialog's negative button opens
        // it in a second tab.
        assertFalse(tab(0).onLongClick(view));
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(2, BrowserFragmentActivity.tabAdapter.getCount());
        assertEquals("https://example.org/pagina", tab(1).url);
    }

    @Test
    public void withNoConfigurationLinksLoadAndFileLinksOfferTheDownload() {
        AppConfig.downloadExtensions = null;
        BrowserFragmentActivity activity = start(new Intent());
        shadowOf(activity).clickMenuItem(R.id.action_AddTab);
        idle();
        WebView view = BrowserFragment.webView;
        // Calls the client's hook directly: an ordinary link is loaded in the view, while a .pdf
        // link, even with no configured extensions, shows a dialog whose message is the link.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://example.org/pagina");
        assertEquals("https://example.org/pagina", lastLoaded());
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://example.org/libro.pdf");
        assertEquals("https://example.org/libro.pdf", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void downloadableFileNeedsAnExtensionMatchingAnEntryWithItsDot() {
        // A fragment built with new and never attached is enough, so the check depends only on the
        // URL and AppConfig.downloadExtensions.
        BrowserFragment fragment = new BrowserFragment();
        AppConfig.downloadExtensions = ".pdf,.zip";
        // Matching ignores case, a URL with no dot never matches, and a list entry must carry its
        // dot: "pdf" does not match a.pdf.
        assertTrue(fragment.isDownloadableFile("https://example.org/a.ZIP"));
        assertFalse(fragment.isDownloadableFile("sin-punto"));
        assertFalse(fragment.isDownloadableFile("https://example.org/a.exe"));
        AppConfig.downloadExtensions = "pdf";
        assertFalse(fragment.isDownloadableFile("https://example.org/a.pdf"));
    }

    @Test
    public void searchOrLoadAddsTheSchemeOrSearchesFallingBackToGoogle() {
        // Cleared so these calls run with no web view at all.
        BrowserFragment.webView = null;
        assertEquals("https://example.com", BrowserFragment.searchOrLoad("example.com"));
        assertEquals("http://example.com/a", BrowserFragment.searchOrLoad("http://example.com/a"));
        assertEquals("https://www.google.com/search?q=hola+mundo", BrowserFragment.searchOrLoad("hola mundo"));
        BrowserFragmentActivity.tipoBusqueda = "3";
        assertTrue(BrowserFragment.searchOrLoad("hola").startsWith("https://search.yahoo.com/search"));
        // An unknown search type such as "9" falls back to the Google search URL.
        BrowserFragmentActivity.tipoBusqueda = "9";
        assertEquals("https://www.google.com/search?q=hola", BrowserFragment.searchOrLoad("hola"));
    }

    @Test
    public void playingItemOpensThePlayerRestoringItsTitle() {
        BrowserFragmentActivity activity = start(new Intent());
        // The title the menu action has to carry over is read from this static text view.
        Reproductor.songTitle = new TextView(activity);
        Reproductor.songTitle.setText("Cancion");
        Reproductor.restoring = false;
        // The Playing action marks the player as restoring, copies the title into pendingTitle and
        // starts the Reproductor activity.
        shadowOf(activity).clickMenuItem(R.id.action_Playing);
        assertTrue(Reproductor.restoring);
        assertEquals("Cancion", Reproductor.pendingTitle);
        assertEquals(Reproductor.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
