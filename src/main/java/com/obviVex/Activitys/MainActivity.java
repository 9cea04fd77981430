/*
 * Builds the main screen and keeps the state other screens reach statically. onCreate publishes
 * the activity as appContext, starts the ads, creates the shared MediaPlayer once and fills the
 * drawer from the title, subtitle and icon arrays; a drawer tap calls selectItem, which either
 * starts another activity or swaps the content fragment and records the section. The options menu
 * is rebuilt from section and FileBrowserFragment.selectionMode, so every action that changes
 * either one invalidates the menu afterwards. The static updatePlayingMenuItem and
 * showNotification let other screens update the Playing item and the notification.
 */
package com.obviVex.Activitys;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.obviVex.com.navegador.BrowserFragmentActivity;

import info.Ecapps.obviVex.R;

import java.util.ArrayList;

import app.ads.AdManager;
import app.downloads.DeleteSelectionListener;
import app.downloads.DownloadsFragment;
import app.downloads.FileBrowserFragment;
import app.downloads.HomeFragment;
import app.downloads.ListRefreshListener;
import app.explorer.DrawerAdapter;

/**
 * Main screen: a toolbar, a navigation drawer whose rows switch the content between the home,
 * files and downloads sections or open the browser and the settings, and the state the other
 * screens share through static fields.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * These values are also drawer row positions: selectItem compares the tapped position with
     * them, so the order of drawer_titles must match.
     */
    public static final int SECTION_HOME = 0;
    public static final int SECTION_FILES = 1;
    public static final int SECTION_DOWNLOADS = 2;
    public static final int SECTION_BROWSER = 3;
    public static final int SECTION_OPTIONS = 4;

    /**
     * Notification channel id used by showNotification both to create the channel and to build the
     * notification.
     */
    public static final String CHANNEL_ID = "reproduciendo";
    /**
     * One fixed id, so each showNotification replaces the previous notification instead of adding
     * another.
     */
    public static final int NOTIFICATION_ID = 1;

    /**
     * The live MainActivity; the other screens use it as their dialog and UI context.
     */
    public static Context appContext;
    /**
     * Folders the screens list; index 0 is the storage root SplashActivity adds, and
     * pendingSection indexes the one Activity_Archivos and Reproductor open.
     */
    public static ArrayList<String> storagePaths = new ArrayList<>();
    public static int pendingSection;
    /**
     * The player shared by every screen; Reproductor replaces it for each track.
     */
    public static MediaPlayer mediaPlayer;
    public static String lastPlayedPath;
    /**
     * Version read from the remote configuration, shown in the settings.
     */
    public static String versionName;
    /**
     * Kept so the static updatePlayingMenuItem can reach the menu; null until onCreateOptionsMenu
     * first runs.
     */
    public static Menu optionsMenu;

    public DrawerLayout drawerLayout;
    public ListView drawerList;
    public ActionBarDrawerToggle drawerToggle;
    /**
     * Read by onCreateOptionsMenu; changed only in selectItem, for the Home, Files and Downloads
     * rows.
     */
    public int section = SECTION_HOME;
    /**
     * True while the toolbar shows the search bar; closeSearch does nothing when it is false.
     */
    public boolean searchVisible = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        appContext = this;
        // The ad tasks cast appContext to Activity, so it is set first.
        AdManager.initializeAds(this);
        // Being static, the player outlives this activity, so a recreated activity keeps the
        // existing instance rather than making a new one.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.left_drawer);

        String[] titles = getResources().getStringArray(R.array.drawer_titles);
        String[] subtitles = getResources().getStringArray(R.array.drawer_subtitles);
        // Icon resource ids are copied into an int array so the TypedArray can be recycled right
        // away; an entry that is not a resource gives 0.
        TypedArray iconArray = getResources().obtainTypedArray(R.array.drawer_icons);
        int[] icons = new int[iconArray.length()];
        for (int i = 0; i < icons.length; i++) {
            icons[i] = iconArray.getResourceId(i, 0);
        }
        iconArray.recycle();

        drawerList.setAdapter(new DrawerAdapter(this, titles, subtitles, icons));
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        // syncState makes the toggle icon match whether the drawer is open.
        drawerToggle.syncState();

        // On recreation the fragment manager restores the content fragment itself, so Home is
        // selected only on a fresh start.
        if (savedInstanceState == null) {
            selectItem(SECTION_HOME);
        }
    }

    /**
     * Home, Files and Downloads replace the content; Browser and Options open their own screens.
     */
    public void selectItem(int position) {
        // The drawer closes for every row, including the two that open other screens.
        drawerLayout.closeDrawer(drawerList);

        // Returns before section and the checked row change, so after coming back the previous
        // section stays selected.
        if (position == SECTION_BROWSER) {
            startActivity(new Intent(this, BrowserFragmentActivity.class));
            return;
        }
        if (position == SECTION_OPTIONS) {
            startActivity(new Intent(this, ActivityOpciones.class));
            return;
        }

        Fragment fragment;
        if (position == SECTION_FILES) {
            fragment = new FileBrowserFragment();
        } else if (position == SECTION_DOWNLOADS) {
            fragment = new DownloadsFragment();
        } else {
            fragment = new HomeFragment();
        }
        // section is set before invalidateOptionsMenu so the rebuilt menu sees the new section.
        section = position;
        drawerList.setItemChecked(position, true);
        // Home and Files set their own titles when their views are made.
        setTitle((String) drawerList.getAdapter().getItem(position));
        // Selection mode and the search bar belong to the files list, so both are reset before
        // another fragment comes in.
        FileBrowserFragment.selectionMode = false;
        closeSearch();
        getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Stored before inflating; updatePlayingMenuItem below then finds the Playing item in this
        // menu.
        optionsMenu = menu;
        getMenuInflater().inflate(R.menu.main_menu_principal, menu);

        // The Files section shows the selection items while selecting and the browsing items
        // otherwise; the other sections show only Playing.
        boolean files = section == SECTION_FILES;
        menu.setGroupVisible(R.id.group_archivos, files && !FileBrowserFragment.selectionMode);
        menu.setGroupVisible(R.id.group_seleccion, files && FileBrowserFragment.selectionMode);

        updatePlayingMenuItem();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Each selection-mode change is followed by invalidateOptionsMenu, since the menu groups
        // are chosen only when the menu is rebuilt.
        if (id == R.id.action_MultiSelection) {
            FileBrowserFragment.selectionMode = true;
            invalidateOptionsMenu();
            setTitle(getString(R.string.txtSelecciona));
            return true;
        } else if (id == R.id.action_Cancelar_Seleccion) {
            FileBrowserFragment.selectionMode = false;
            invalidateOptionsMenu();
            setTitle(getString(R.string.txtArchivos));
            // Reloads the list with an empty text, the same call that closing the search makes.
            FileBrowserFragment.loadFiles(FileBrowserFragment.instance, "");
            return true;
        } else if (id == R.id.action_delete) {
            FileBrowserFragment.selectionMode = false;
            invalidateOptionsMenu();

            // Yes runs DeleteSelectionListener and No runs ListRefreshListener; since the dialog
            // is cancelable, dismissing it with back runs neither.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setIcon(R.drawable.ic_action_about);
            builder.setTitle(getString(R.string.txtMensaje));
            builder.setMessage(getString(R.string.txtEliminarSeleccion));
            builder.setPositiveButton(getString(R.string.txtSi), new DeleteSelectionListener());
            builder.setNegativeButton(getString(R.string.txtNo), new ListRefreshListener());
            builder.create().show();
            return true;
        } else if (id == R.id.action_copy) {
            FileBrowserFragment.selectionMode = false;
            // Copy and move differ only in the third argument, true for copy and false for move.
            FileBrowserFragment.showTransferDialog(0, null, true, true);
            invalidateOptionsMenu();
            return true;
        } else if (id == R.id.action_move) {
            FileBrowserFragment.selectionMode = false;
            FileBrowserFragment.showTransferDialog(0, null, false, true);
            invalidateOptionsMenu();
            return true;
        } else if (id == R.id.action_Add) {
            FileBrowserFragment.showCreateFolderDialog();
            return true;
        } else if (id == R.id.action_Buscar) {
            // The search item toggles: a second press hides the bar and reloads the list with an
            // empty text.
            if (searchVisible) {
                closeSearch();
                FileBrowserFragment.loadFiles(FileBrowserFragment.instance, "");
            } else {
                openSearch();
            }
            return true;
        } else if (id == R.id.action_Playing) {
            // Both statics are set before Reproductor starts, and the title is read from
            // Reproductor.songTitle, which must already exist.
            Reproductor.restoring = true;
            Reproductor.pendingTitle = Reproductor.songTitle.getText().toString();
            startActivity(new Intent(this, Reproductor.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the search bar in the toolbar; the search key lists the current folder filtered by
     * the typed text.
     */
    public void openSearch() {
        ActionBar actionBar = getSupportActionBar();
        // The custom view takes the title's place in the toolbar; closeSearch reverses both flags.
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.search_bar);
        actionBar.setDisplayShowTitleEnabled(false);

        // Declared final so the listener below can read the typed text.
        final EditText searchEdit = (EditText) actionBar.getCustomView().findViewById(R.id.edtSearch);
        searchEdit.setHint(getString(R.string.txtHintArchivo));
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs the filter; returning false for other
                // actions leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    FileBrowserFragment.loadFiles(FileBrowserFragment.instance, searchEdit.getText().toString());
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
        // Focus comes first so the keyboard opens on the search field; SHOW_IMPLICIT marks the
        // request as not made explicitly by the user.
        searchEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchEdit, InputMethodManager.SHOW_IMPLICIT);
        searchVisible = true;
    }

    public void closeSearch() {
        // Returns early, so selectItem can call this whether or not the bar is shown.
        if (!searchVisible) {
            return;
        }
        ActionBar actionBar = getSupportActionBar();
        // The custom view is read before it is hidden so its window token can close the keyboard.
        View custom = actionBar.getCustomView();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayShowTitleEnabled(true);
        if (custom != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(custom.getWindowToken(), 0);
        }
        searchVisible = false;
    }

    /**
     * The Playing item is visible only while the shared player is playing. Does nothing before
     * the options menu exists.
     */
    public static void updatePlayingMenuItem() {
        if (optionsMenu == null) {
            return;
        }
        MenuItem playing = optionsMenu.findItem(R.id.action_Playing);
        // findItem returns null when the menu lacks the Playing item, so the visibility is then
        // left alone.
        if (playing != null) {
            playing.setVisible(mediaPlayer != null && mediaPlayer.isPlaying());
        }
    }

    /**
     * Posts the "now playing" notification with the track title, on its own channel.
     */
    public static void showNotification(Context context, String title) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; creating one again with the same id keeps the
        // existing channel, so doing it on every post adds none. IMPORTANCE_LOW shows it without
        // sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, context.getString(R.string.txtCanalReproduciendo), NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel);
        }
        // setOnlyAlertOnce keeps a notification reposted under the same id from alerting again.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.btn_play)
                .setContentTitle(title)
                .setContentText(context.getString(R.string.txtReproduciendo))
                .setOnlyAlertOnce(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
