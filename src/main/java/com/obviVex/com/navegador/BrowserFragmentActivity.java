/*
 * Runs an in-app browser with two layouts that it swaps with setContentView: a home screen showing
 * a two-column grid of saved top sites, and a web view whose ViewPager holds one BrowserFragment
 * per tab. Static fields keep the current search box, pager, adapter and menu, so static methods
 * such as addTab, ocultarTeclado and updatePlayingMenuItem can act on them without an instance. A
 * layout must be built before its views are used. mostrarVistaWeb has to run before addTab, which
 * is why each tab-opening path checks mostrandoHome first. Search type, history limit and user
 * agent come from the default SharedPreferences when the activity is created.
 */
package com.obviVex.com.navegador;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obviVex.Activitys.MainActivity;
import com.obviVex.Activitys.Reproductor;

import lib.version.ConnectionStore;

import info.Ecapps.obviVex.R;

import java.util.ArrayList;
import java.util.List;

import callbacks.HistoryClickListener;
import adapter.TabPagerAdapter;

import app.explorer.HistoryAdapter;

import app.ads.AdManager;
import app.ads.AppHelper2;
import app.ads.HistoryStore;

import app.history.HistoryEntry;

public class BrowserFragmentActivity extends AppCompatActivity implements BrowserFragment.OnUrlChangeListener {

    /**
     * Index of the selected tab, -1 until a tab is added or a page is selected. addTab and
     * onPageSelected set it.
     */
    public static int currentTabIndex = -1;

    public static FragmentManager fragmentManager;
    public static EditText edtBusqueda;
    public static ViewPager tabFrame;
    public static TabPagerAdapter tabAdapter;
    /**
     * Holds the tab fragments in its store field, cast to an ArrayList wherever tabs are read or
     * removed. Each mostrarVistaWeb call replaces it with a new, empty store.
     */
    public static ConnectionStore tabList;

    /**
     * Rows shown in the top-site grid. Each cargarTopsites call replaces it, and the close click
     * looks up its entry here by adapter position.
     */
    public static ArrayList<HistoryEntry> historial = new ArrayList<>();
    public static Context contextNaregador;
    /**
     * Start page after searchOrLoad, and the address opened by the add-tab menu item.
     */
    public static String paginaActual = "";
    /**
     * Maximum stored history size for addHistorial. It stays 0 until setHistorialLimit matches a
     * known option, and while it is 0 no entry is accepted once any stored list exists.
     */
    public static int limitHistorial = 0;

    public static String tipoBusqueda = "1";

    /**
     * Null stands for option "1"; the other options put a fixed string here.
     */
    public static String userAgent = null;
    /**
     * Kept so the static updatePlayingMenuItem can reach the menu; null until onCreateOptionsMenu
     * runs.
     */
    public static Menu menu;

    /**
     * True while the home layout is on screen. Tab-opening paths check it and switch to the web
     * layout before calling addTab.
     */
    public boolean mostrandoHome = true;
    public static HistoryStore historialStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contextNaregador = this;
        historialStore = new HistoryStore();

        // The home layout is built first in every case, because it creates edtBusqueda, which the
        // extra branch writes to below.
        mostrarHome();

        if (getIntent().getStringExtra("url_abrir") != null) {
            // addTab needs the pager and adapter, which only the web layout creates.
            if (mostrandoHome) mostrarVistaWeb();

            // The settings apply to the extra too; the start page is the extra itself.
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            tipoBusqueda = sp.getString("searchType", "1");
            setHistorialLimit(sp.getString("count_Historial_Type","1"));
            setUserAgentType(sp.getString("agenteType","1"));

            // The search box shows the searchOrLoad result, but the tab is opened with the raw
            // extra.
            paginaActual = BrowserFragment.searchOrLoad(getIntent().getStringExtra("url_abrir"));
            edtBusqueda.setText(paginaActual);
            addTab(getIntent().getStringExtra("url_abrir"));

            AdManager.showNextAd((Activity) com.obviVex.Activitys.MainActivity.appContext, Boolean.FALSE);

        } else {
            try {
                // Without the extra, the home screen stays and no tab is opened. The preferences
                // are read through MainActivity.appContext here, so any exception, including a
                // missing context, leaves the earlier values of the static settings in place.
                SharedPreferences sp = PreferenceManager
                        .getDefaultSharedPreferences(com.obviVex.Activitys.MainActivity.appContext);

                tipoBusqueda = sp.getString("searchType", "1");

                // The stored start page falls back to a string resource when the preference is
                // absent.
                paginaActual = sp.getString("KeyPaginaPrincipal", getString(R.string.txtPaginaDefaul));

                paginaActual = BrowserFragment.searchOrLoad(paginaActual);

                setHistorialLimit(sp.getString("count_Historial_Type","1"));
                setUserAgentType(sp.getString("agenteType","1"));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Hides the keyboard that cargarBarraBusqueda opened while the layout was being built.
        ocultarTeclado();
    }

    public static void ocultarTeclado() {
        try {
            if (edtBusqueda != null) {
                // Uses MainActivity.appContext rather than an instance, so the method can stay
                // static. When there is no search box, nothing happens.
                InputMethodManager imm = (InputMethodManager) com.obviVex.Activitys.MainActivity.appContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow((edtBusqueda)
                        .getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * setContentView replaces the whole view tree, so the toolbar, search bar and top-site grid
     * are rebuilt on every call and edtBusqueda points at the new box.
     */
    public void mostrarHome() {
        mostrandoHome = true;
        setContentView(R.layout.activity_browser_home);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        cargarTopsites();
        cargarBarraBusqueda();
    }


    public void mostrarVistaWeb() {

        mostrandoHome = false;
        // Switching layouts discards the previous pager. Together with the new ConnectionStore
        // below, this means each return to the web view starts with no tabs.
        setContentView(R.layout.activity_browser);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // configuramos Tabs
        this.fragmentManager = getSupportFragmentManager();

        tabList = new ConnectionStore(2);
        this.tabAdapter = new TabPagerAdapter(this.fragmentManager, tabList);
        this.tabFrame = (ViewPager) findViewById(R.id.tabFrame);
        this.tabFrame.setAdapter(tabAdapter);

        this.tabFrame.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the search box in step with the page the user swiped to, by showing that
                // fragment's url field.
                currentTabIndex = position;
                TabPagerAdapter fragmentAdapter = tabAdapter;
                int selectedTab = tabFrame.getCurrentItem();
                BrowserFragment currentFragment = (BrowserFragment) ((ArrayList) fragmentAdapter.store.store).get(selectedTab);
                edtBusqueda.setText(currentFragment.url);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        cargarBarraBusqueda();
    }

    public static void addTab(String url) {
        try {

            // The count before adding is the index the new tab will get. For example, with 2 tabs
            // the new one gets index 2.
            currentTabIndex = tabAdapter.getCount();
            Fragment browser = new BrowserFragment();
            Bundle args = new Bundle();
            args.putString("ARG_URL", url);
            browser.setArguments(args);
            ((ArrayList) tabAdapter.store.store).add(browser);
            // The adapter must learn about the new fragment before setCurrentItem can select its
            // page. If the web layout was never built, tabAdapter is null, the exception is
            // printed and no tab is added.
            tabAdapter.notifyDataSetChanged();
            tabFrame.setCurrentItem(currentTabIndex);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called through BrowserFragment.OnUrlChangeListener when a page's address changes. It mirrors
     * the address into the search box and hides the keyboard.
     */
    @Override
    public void onUrlChanged(String url) {
        try {
            if (edtBusqueda != null) {
                edtBusqueda.setText(url);

                ocultarTeclado();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cargarBarraBusqueda() {
        try {
            // Needs setSupportActionBar to have run first. Otherwise the action bar is null and
            // the exception is printed.
            ActionBar bar = getSupportActionBar();
            bar.setDisplayShowCustomEnabled(true);
            bar.setCustomView(R.layout.search_bar);
            bar.setDisplayShowTitleEnabled(false);
            View toolbarView = bar.getCustomView();

            edtBusqueda = (EditText) toolbarView.findViewById(R.id.edtSearch);
            edtBusqueda.setTextSize(15);
            edtBusqueda.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the IME search action is handled; other actions return false so the
                    // system processes them.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        String url = edtBusqueda.getText().toString();
                        // From home, the typed text goes through searchOrLoad and opens as the
                        // first tab of a fresh web view.
                        if (mostrandoHome) {
                            mostrarVistaWeb();
                            addTab(BrowserFragment.searchOrLoad(url));
                        } else {
                            // In the web view, the text is stored as the selected fragment's url.
                            // With no tabs nothing changes, but the action is still consumed.
                            if (((ArrayList) tabList.store).size() > 0) {
                                int selectedTab = tabFrame.getCurrentItem();
                                BrowserFragment browser = ((BrowserFragment) ((ArrayList) tabList.store).get(selectedTab));
                                browser.url = url;
                                BrowserFragment.searchOrLoad(url);

                                ocultarTeclado();
                            }
                        }

                        return true;
                    }
                    return false;
                }
            });

            // Focus and the soft keyboard go to the new search box. onCreate hides the keyboard
            // again after the first build.
            edtBusqueda.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput((edtBusqueda),
                    InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Seeds the stored list with eight fixed entries. Each entry gets its own load, append and
     * save round trip, so every save starts from the list the previous save wrote, and the entries
     * end up in the order they are appended here. Any failure stops the seeding at that point, and
     * earlier saves are kept.
     */
    public void addTopsitesDefecto() {
        try {

            HistoryEntry googleHistoryEntry = new HistoryEntry("Google", "https://www.google.com", "");
            HistoryEntry facebookHistoryEntry = new HistoryEntry("Facebook", "https://www.facebook.com", "");
            HistoryEntry twitterHistoryEntry = new HistoryEntry("Twitter", "https://www.twitter.com", "");
            HistoryEntry pinterestHistoryEntry = new HistoryEntry("Pinterest", "https://www.pinterest.com/", "");
            HistoryEntry yahooHistoryEntry = new HistoryEntry("Yahoo", "https://www.yahoo.com/", "");
            HistoryEntry bingHistoryEntry = new HistoryEntry("Bing", "https://www.bing.com/", "");
            HistoryEntry wikiHistoryEntry = new HistoryEntry("wikipedia", "https://www.wikipedia.org/", "");
            HistoryEntry gmailHistoryEntry = new HistoryEntry("Gmail", "https://www.google.com/gmail/", "");

            HistoryStore historial = this.historialStore;
            List<HistoryEntry> list = historial.loadHistory(this, false);;
            if (list == null) {
                list = new ArrayList<HistoryEntry>();
            }

            list.add(pinterestHistoryEntry);
            historial.saveHistory(this, list);

            historial = this.historialStore;
            list = historial.loadHistory(this, false);;
            if (list == null) {
                list = new ArrayList<HistoryEntry>();
            }

            list.add(yahooHistoryEntry);
            historial.saveHistory(this, list);

            historial = this.historialStore;
            list = historial.loadHistory(this, false);
            if (list == null) {
                list = new ArrayList<HistoryEntry>();
            }

            list.add(bingHistoryEntry);
            historial.saveHistory(this, list);

            historial = this.historialStore;
            list = historial.loadHistory(this, false);
            if (list == null) {
                list = new ArrayList<HistoryEntry>();
            }

            list.add(wikiHistoryEntry);
            historial.saveHistory(this, list);

            historial = this.historialStore;
            list = historial.loadHistory(this, false);
            if (list == null) {
                list = new ArrayList<HistoryEntry>();
            }

            list.add(gmailHistoryEntry);
            historial.saveHistory(this, list);

            historial = this.historialStore;
            list = historial.loadHistory(this, false);
            if (list == null) {
                list = new ArrayList<HistoryEntry>();
            }
            list.add(twitterHistoryEntry);
            historial.saveHistory(this, list);

            historial = this.historialStore;
            list = historial.loadHistory(this, false);
            if (list == null) {
                list = new ArrayList<HistoryEntry>();
            }
            list.add(facebookHistoryEntry);
            historial.saveHistory(this, list);

            historial = this.historialStore;
            list = historial.loadHistory(this, false);
            if (list == null) {
                list = new ArrayList<HistoryEntry>();
            }
            list.add(googleHistoryEntry);
            historial.saveHistory(this, list);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cargarTopsites() {
        try {
            // The stored top sites are loaded; if the result is null or empty, the defaults are
            // seeded and the list is loaded again.
            historial = historialStore.loadHistory(this,true);
            if (historial == null) {

                addTopsitesDefecto();

                historial = historialStore.loadHistory(this,true);
            } else {

                // An empty stored list is seeded like a missing one. Closing the last
                // top site therefore brings the default set back on the reload below.
                if (historial.size() == 0) {

                    addTopsitesDefecto();

                    historial = historialStore.loadHistory(this,true);
                }
            }
            //Reference to RecyclerView
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view_historial);

            // A new adapter and listener are created on every reload. The listener closes over
            // this activity, so it always reads the current historial.
            HistoryAdapter mAdapter = new HistoryAdapter(com.obviVex.Activitys.MainActivity.appContext, historial, new HistoryClickListener() {
                @Override
                public void onItemClick(View view, int position, String url, boolean isClose) {

                    // A normal tap opens the site in a new tab, switching to the web view first if
                    // needed. A close tap deletes the entry at that position and rebuilds the grid
                    // by calling this method again.
                    if (!isClose) {
                        if (mostrandoHome) mostrarVistaWeb();
                        addTab(url);
                        AdManager.showNextAd((Activity) com.obviVex.Activitys.MainActivity.appContext, Boolean.FALSE);
                    } else {
                        HistoryEntry item = historial.get(position);

                        historialStore.removeHistoryEntry(contextNaregador, item);

                        cargarTopsites();
                    }
                }
            });
            // A RecyclerView without an adapter is new, because mostrarHome inflates a fresh one.
            // Only then are the grid manager and 5 dp spacing added, so reloads only swap the
            // adapter and do not stack decorations.
            if (recyclerView.getAdapter() == null) {
                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(com.obviVex.Activitys.MainActivity.appContext, 2);
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.addItemDecoration(new AppHelper2.GridSpacingDecoration(2, AppHelper2.dpToPx(5), true));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(mAdapter);
            } else {
                recyclerView.setAdapter(mAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps option strings to sizes: "1"→100, "2"→200, "3"→500, "4"→800, "5"→1000, "6"→1500,
     * "7"→5000. Any other value keeps the previous limit, and a null value throws an exception
     * that is printed.
     */
    public void setHistorialLimit(String tipo){
        try {
            if (tipo.equalsIgnoreCase("1")) {
                limitHistorial = 100;
            }else  if (tipo.equalsIgnoreCase("2")) {
                limitHistorial = 200;
            }else  if (tipo.equalsIgnoreCase("3")) {
                limitHistorial = 500;
            }else  if (tipo.equalsIgnoreCase("4")) {
                limitHistorial = 800;
            }else  if (tipo.equalsIgnoreCase("5")) {
                limitHistorial = 1000;
            }else  if (tipo.equalsIgnoreCase("6")) {
                limitHistorial = 1500;
            }  else  if (tipo.equalsIgnoreCase("7")) {
                limitHistorial = 5000;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Options "2" to "8" select fixed user-agent strings and "1" clears userAgent to null.
     * Unmatched values keep the previous value.
     */
    public void setUserAgentType(String tipo){
        try {
            if (tipo.equalsIgnoreCase("1")) {
                userAgent = null;
            }else  if (tipo.equalsIgnoreCase("2")) {
                userAgent = "Mozilla/5.0 (Linux; Android 7.0; SM-G930V Build/NRD90M) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/59.0.3071.125 Mobile Safari/537.36";
            }else  if (tipo.equalsIgnoreCase("3")) {
                userAgent = "Mozilla/5.0 (iPhone; CPU iPhone OS 10_3_1 like Mac OS X) AppleWebKit/603.1.30 (KHTML, like Gecko) Version/10.0 Mobile/14E304 Safari/602.1";
            }else  if (tipo.equalsIgnoreCase("4")) {
                userAgent = "Opera/9.80 (Android 4.1.2; Linux; Opera Mobi/ADR-1305251841) Presto/2.11.355 Version/12.10";
            }else  if (tipo.equalsIgnoreCase("5")) {
                userAgent = "Opera/9.80 (J2ME/MIDP; Opera Mini/5.1.21214/28.2725; U; ru) Presto/2.8.119 Version/11.10";
            }  else  if (tipo.equalsIgnoreCase("6")) {
                userAgent = "Mozilla/5.0 (Android 7.0; Mobile; rv:54.0) Gecko/54.0 Firefox/54.0";
            }  else  if (tipo.equalsIgnoreCase("7")) {
                userAgent="Mozilla/5.0 (Linux; Android 7.0; SAMSUNG SM-G955U Build/NRD90M) AppleWebKit/537.36 (KHTML, like Gecko) SamsungBrowser/5.4 Chrome/51.0.2704.106 Mobile Safari/537.36";
            } else  if (tipo.equalsIgnoreCase("8")) {
                userAgent = "Mozilla/5.0 (BB10; Kbd) AppleWebKit/537.35+ (KHTML, like Gecko) Version/10.3.3.2205 Mobile Safari/537.35+";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Static, so it can be called without an instance. It does nothing until onCreate has created
     * historialStore.
     */
    public static void addHistorial(String titulo, String url) {
        try {

            HistoryEntry historialHistoryEntry = new HistoryEntry(titulo, url, "");

            if (historialStore!=null){

                // New entries are accepted only while the stored history holds fewer than
                // limitHistorial items. Nothing stored yet skips this check.
                List<HistoryEntry> guardado = historialStore.loadHistory(com.obviVex.Activitys.MainActivity.appContext, false);
                // The check runs before the removal below, so at the limit even an already stored
                // page is not removed and added again.
                if (guardado !=null && guardado.size()>= limitHistorial) return;

                historialStore.removeHistoryEntry(com.obviVex.Activitys.MainActivity.appContext,historialHistoryEntry);
                historialStore.addHistoryEntry(com.obviVex.Activitys.MainActivity.appContext, historialHistoryEntry);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menuOptions) {
        // Stored before the update so that updatePlayingMenuItem has a menu to change.
        this.menu = menuOptions;
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_menu_navegador, menuOptions);
        updatePlayingMenuItem();
        return true;
    }

    /**
     * The playing item is visible only when MainActivity.mediaPlayer exists and is playing. Each
     * other case hides it, and without a menu nothing changes.
     */
    public static void updatePlayingMenuItem() {
        try {
            if (com.obviVex.Activitys.MainActivity.mediaPlayer!=null){
                if (com.obviVex.Activitys.MainActivity.mediaPlayer.isPlaying()){
                    if (menu!=null) menu.findItem(R.id.action_Playing).setVisible(true);
                } else {
                    if (menu!=null) menu.findItem(R.id.action_Playing).setVisible(false);
                }
            } else {
                if (menu!=null) menu.findItem(R.id.action_Playing).setVisible(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem menu) {


        int id = menu.getItemId();
        if (id == R.id.action_Salir_Navegador) {
            finish();
            return true;
        }

        if (id == R.id.action_Calificar) {
            AppHelper2.rateApp(this);
            return true;
        }

        if (id == R.id.action_AddTab) {
            if (mostrandoHome) mostrarVistaWeb();
            addTab(paginaActual);
            return true;
        }

        // The tab at index 0 is never removed. The toast numbers tabs from 1, so removing index 2
        // reports 3.
        if (id == R.id.action_RemoverTab) {
            try {
                if (tabFrame != null) {
                    if (tabFrame.getCurrentItem() != 0) {
                        String mensaje = com.obviVex.Activitys.MainActivity.appContext.getString(R.string.txtTabRemovida) + " " + (tabFrame.getCurrentItem() + 1 );
                        Toast.makeText(contextNaregador, mensaje, Toast.LENGTH_LONG).show();

                        // Uses the count taken before the removal as the page to select
                        // afterwards.
                        currentTabIndex = tabAdapter.getCount();
                        int selectedTab = tabFrame.getCurrentItem();
                        ((ArrayList) tabAdapter.store.store).remove(selectedTab);
                        tabAdapter.notifyDataSetChanged();
                        tabFrame.setCurrentItem(currentTabIndex);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        }

        if (id == R.id.action_SiguienteTab) {
            // Next-tab works only in the web view and stops at the last index, count − 1.
            boolean siguienteTab = false;
            if (mostrandoHome) {
                siguienteTab =false;
            } else if (tabFrame.getCurrentItem() < tabAdapter.getCount() - 1) {
                siguienteTab =true;
            }

            if (siguienteTab) tabFrame.setCurrentItem(tabFrame.getCurrentItem() + 1);
            return true;
        }

        if (id == R.id.action_AnteriorTab) {
            // Previous-tab works only in the web view and stops at index 0.
            boolean siguienteTab = false;
            if (mostrandoHome) {
                siguienteTab =false;
            } else if (tabFrame.getCurrentItem() > 0) {
                siguienteTab =true;
            }

            if (siguienteTab) tabFrame.setCurrentItem(tabFrame.getCurrentItem() - 1);
            return true;
        }
        if (id == R.id.action_Playing) {
            // Requires Reproductor.songTitle to exist, because its text is read without a check
            // before the player activity starts.
            Reproductor.restoring =true;
            Reproductor.pendingTitle = Reproductor.songTitle.getText().toString();

            startActivity(new Intent(com.obviVex.Activitys.MainActivity.appContext, Reproductor.class));
            return true;
        }

        return super.onOptionsItemSelected(menu);
    }

    /**
     * Only the data URI of the new intent is used, opened as an extra tab in the web view.
     */
    @Override
    public void onNewIntent(Intent intent) {
        // The base call does not replace getIntent(), so onResume still sees the launch intent
        // rather than this one.
        super.onNewIntent(intent);
        try {
            Uri uriData = intent.getData();
            if (uriData != null) {
                if (mostrandoHome) mostrarVistaWeb();
                addTab(uriData.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first goes back in BrowserFragment's shared webView history. When there is no
        // history, the web view returns to home and home closes the activity. The key is consumed
        // in every case.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            try {
                if (BrowserFragment.webView != null) {
                    if (BrowserFragment.webView.canGoBack()) {
                        BrowserFragment.webView.goBack();
                    } else {
                        if (mostrandoHome) {
                            finish();
                        } else {
                            mostrarHome();
                        }
                    }
                } else {
                    if (mostrandoHome) {
                        finish();
                    } else {
                        mostrarHome();
                    }
                }
            } catch (Exception ex) {
                Log.e("Error", ex.getMessage());
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The first resume opens the launch intent's data URI as a tab when one is present.
     */
    @Override
    public void onResume() {
        super.onResume();
        Intent intent = getIntent();
        try {
            Uri uriData = intent.getData();
            if (uriData != null) {
                if (mostrandoHome) mostrarVistaWeb();
                addTab(uriData.toString());
                // Opened once: later resumes leave the tabs as they are.
                intent.setData(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Keeps the playing item up to date after returning, for example from the player activity.
        if (menu != null) updatePlayingMenuItem();
    }

}
