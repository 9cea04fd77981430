/*
 * Shows one folder's contents as a list and lets the user open, select, copy, move, delete,
 * rename, zip, unzip and create items. The folder shown is MainActivity.storagePaths at index
 * MainActivity.pendingSection. Opening a sub-folder appends its path, increments pendingSection
 * and starts another instance, and a finishing instance removes its entry again in onPause. Copy
 * and move targets are picked in a dialog that lists sub-folders of pathStack at pathIndex through
 * FolderLoadTask. The file work itself is handed to handler classes such as CopyMoveTask,
 * CompressTask and the delete and rename listeners. All UI state sits in static fields, so the
 * static helpers act on whichever instance last ran onResume.
 */
package com.obviVex.Activitys;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.explorer.ArchiveDialogAdapter;
import app.explorer.FileListAdapter;

import handlers.CancelListener;
import handlers.CompressTask;
import handlers.CopyMoveTask;
import handlers.CreateFolderListener;
import handlers.DeleteConfirmListener;
import handlers.DeleteListener;
import app.ads.NoOpClickListener;
import handlers.RenameListener;
import handlers.SearchActionListener;

import model.FileItem;

import info.Ecapps.obviVex.R;

import listeners.FileItemListener;

import app.player.PlayerUtils;

import app.ads.AppHelper;
import app.ads.AppHelper2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements FileItemListener so that row taps, long presses and info-button presses from
 * FileListAdapter arrive in onItemAction; loadFiles sets this activity as the adapter's listener.
 */
public class Activity_Archivos extends AppCompatActivity implements FileItemListener
{
    /**
     * Screen state is kept in static fields shared by every instance. Each folder opened creates a
     * new instance; onResume points these fields at the screen in front.
     */
    public static List<FileItem> files;
    public static RecyclerView fileRecycler;
    /**
     * Replaced by a new adapter on every loadFiles call, so any reference held elsewhere goes
     * stale after a reload.
     */
    public static FileListAdapter fileAdapter;
    public static Activity_Archivos activity;
    public static Context context;
    public static TextView pathText, nameText, locationText;
    /**
     * The most recent info dialog; showUnzipDialog dismisses it if it is set, and its buttons
     * dismiss it after starting their action.
     */
    public static Dialog infoDialog;

    /**
     * Rebound each time showMoveCopyDialog builds a dialog; FolderLoadTask's onPostExecute writes
     * its adapter into whichever recycler is stored here when it finishes.
     */
    public static RecyclerView moveCopyRecycler;
    public static Button okButton, cancelButton, backButton;
    public static ArchiveDialogAdapter moveCopyAdapter;

    public static RelativeLayout emptyHolder;
    public static Menu optionsMenu;
    /**
     * Chooses which menu onCreateOptionsMenu inflates and whether a tap in onItemAction toggles
     * selection or opens the item.
     */
    public static boolean multiSelectMode;
    public static EditText searchEdit;
    public static Dialog moveCopyDialog;
    /**
     * Holds the sub-folder list from the last FolderLoadTask run and backs the move/copy dialog's
     * adapter.
     */
    public static ArrayList<FileItem> folderItems  = new ArrayList<FileItem>();
    /**
     * Each entry is a path in the move/copy dialog's folder history, and pathIndex marks the entry
     * being shown; the back button removes the entry at pathIndex and steps down one.
     */
    public static ArrayList<String> pathStack = new ArrayList<>();
    public static int pathIndex;
    /**
     * Unlike the other fields this is per instance, so each folder screen tracks its own search
     * bar toggle.
     */
    public boolean searchVisible = false;
    /**
     * One "1" or "0" string per list position, indexed by the adapter position passed to
     * onItemAction; "1" marks a selected row.
     */
    public static ArrayList<String> selectedFlags = new ArrayList<>();
    public static ProgressDialog progressDialog;


    /**
     * Inflates the layout and sets up the toolbar, but leaves the recycler's layout manager,
     * adapter and data to onResume, which always runs next.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_archivos);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The first instance puts the storage root at the bottom of pathStack. The move/copy dialog
        // opens at whatever entry pathIndex already points to.
        if (pathStack.isEmpty()) pathStack.add(Environment.getExternalStorageDirectory().toString());
        // Set before updateTitle, because updateTitle calls setTitle on the static activity.
        activity = this;
        context = this;
        // At the root (pendingSection 0) this title stays; deeper, updateTitle replaces it with
        // the folder's name.
        setTitle(getString(R.string.txtArchivos));

        updateTitle();

        fileRecycler = (RecyclerView) findViewById(R.id.recyclerView);
        // The flag is static, so opening a new folder screen clears multi-select for every screen.
        multiSelectMode = false;

        emptyHolder = findViewById(R.id.nothing_found_holder);
    }

    /**
     * Inflates the multi-select menu or the normal one based on multiSelectMode; the other
     * handlers call invalidateOptionsMenu to rebuild the menu after changing that flag.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Stored so the static updatePlayingMenu can show or hide the Playing item later without a
        // menu argument.
        optionsMenu = menu;

        if (multiSelectMode)
        {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.main_menu_multiselect, optionsMenu);
        }
        else
        {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.main_menu_archivo_activity, optionsMenu);
        }

        // Shows the Playing item only while MainActivity's media player exists and is playing.
        updatePlayingMenu();
        return true;
    }

    /**
     * Dispatches on the menu item id; every branch handled here returns true, and unknown ids go
     * to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle item selection
        int id = item.getItemId();

        // Turning the flag on before invalidating makes the rebuilt menu the multi-select one.
        if (id == R.id.action_MultiSelection)
        {
            multiSelectMode = true;

            invalidateOptionsMenu();

            setTitle(getString(R.string.txtSelecciona));
            return true;
        }
        else if (id == R.id.action_Cancelar_Seleccion)
        {
            // Leaving multi-select reloads the list with no filter, which also builds a fresh
            // adapter.
            multiSelectMode = false;

            invalidateOptionsMenu();

            setTitle(getString(R.string.txtArchivos));

            if (activity != null)
                loadFiles(activity, "");

            return true;
        }
        else if (id == R.id.action_delete)
        {
            // Multi-select is closed before the confirmation appears; DeleteConfirmListener does
            // the work if the user answers yes, and CancelListener handles no.
            multiSelectMode = false;

            invalidateOptionsMenu();

            if (activity != null)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setCancelable(true);
                builder.setIcon(R.drawable.ic_action_about);
                builder.setTitle(MainActivity.appContext.getString(R.string.txtMensaje));
                builder.setMessage(MainActivity.appContext.getString(R.string.txtEliminarSeleccion));
                builder.setPositiveButton(MainActivity.appContext.getString(R.string.txtSi), new DeleteConfirmListener());
                builder.setNegativeButton(MainActivity.appContext.getString(R.string.txtNo), new CancelListener());

                AlertDialog alert = builder.create();
                alert.show();
            }

            return true;
        }
        else if (id == R.id.action_copy)
        {
            // Copies the selection: a null item with isMultiSelector true reaches CopyMoveTask
            // when OK is pressed in the dialog.
            multiSelectMode = false;

            showMoveCopyDialog(0, null, true, true);

            invalidateOptionsMenu();
            return true;
        }
        else if (id == R.id.action_move)
        {
            multiSelectMode = false;

            // Same as copy, but isCopy is false, so the OK button reads Move.
            showMoveCopyDialog(0, null, false, true);

            invalidateOptionsMenu();
            return true;
        }
        else if (id == R.id.action_Playing)
        {
            // The player screen is told it is restoring and is given the title currently shown in
            // its own song title view before it is started.
            Reproductor.restoring = true;
            Reproductor.pendingTitle = Reproductor.songTitle.getText().toString();

            Activity_Archivos.this.startActivity(new Intent(activity, Reproductor.class));
            return true;
        }
        else if (id == R.id.action_Buscar)
        {
            // Second press: removes the search bar from the action bar, brings the title back,
            // hides the keyboard and reloads the unfiltered list.
            if (searchVisible)
            {
                try
                {
                    if (searchEdit != null)
                    {
                        // The custom view is turned off before the title comes back, so the action
                        // bar shows only the title again.
                        ActionBar actionBar = getSupportActionBar();
                        actionBar.setDisplayShowCustomEnabled(false);
                        actionBar.setDisplayShowTitleEnabled(true);
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }

                loadFiles(activity, "");
                searchVisible = false;
            }
            else
            {
                // First press: puts the search_bar layout into the action bar as a custom view,
                // attaches SearchActionListener to its field, then focuses it and asks for the
                // keyboard.
                try
                {
                    ActionBar actionBar = getSupportActionBar();
                    actionBar.setDisplayShowCustomEnabled(true);
                    actionBar.setCustomView(R.layout.search_bar);
                    actionBar.setDisplayShowTitleEnabled(false);

                    searchEdit = (EditText) actionBar.getCustomView().findViewById(R.id.edtSearch);
                    SearchActionListener searchListener = new SearchActionListener(this);
                    searchEdit.setOnEditorActionListener(searchListener);

                    searchEdit.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(searchEdit, InputMethodManager.SHOW_IMPLICIT);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }

                // The hint is set outside the try, so it is skipped only when the search field
                // could not be found.
                String hint = MainActivity.appContext.getString(R.string.txtHintArchivo);

                if (searchEdit != null)
                    searchEdit.setHint(hint);

                searchVisible = true;
            }

            return true;
        }
        else if (id == R.id.action_Add)
        {
            // On Android 11 (API 30) and later, creating a folder needs all-files access; without
            // it the permission request opens and the folder prompt is not shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            {
                if (!Environment.isExternalStorageManager())
                {
                    AppHelper2.requestStoragePermission(context);
                    return true;
                }
            }

            // CreateFolderListener receives this EditText and reads the typed name from it when
            // Create is pressed.
            final EditText edt = new EditText(activity);
            edt.setHint(MainActivity.appContext.getString(R.string.txtNombreCarpeta));

            AlertDialog alertDialog = new AlertDialog.Builder(activity)
                    .setTitle(MainActivity.appContext.getString(R.string.txtCrearCarpeta))
                    .setView(edt)
                    .setIcon(R.drawable.ic_action_about)
                    .setPositiveButton(MainActivity.appContext.getString(R.string.txtCrear), new CreateFolderListener(edt))
                    .setNegativeButton(MainActivity.appContext.getString(R.string.txtCancelar), null).create();

            alertDialog.show();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // Lists the sub-folders of the current move/copy target path
    public static class FolderLoadTask extends AsyncTask
    {
        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
        }

        /**
         * Runs off the UI thread and reads pathStack at pathIndex, so both must be set before
         * execute is called.
         */
        @Override
            public ArrayList<FileItem> doInBackground(Object[] params)
            {
                ArrayList<FileItem> items = new ArrayList<FileItem>();
                String path = pathStack.get(pathIndex);

                try
                {
                    File f = new File(path);
                    File[] files = f.listFiles();

                    // If listFiles returns null, for example for an unreadable path, reading its
                    // length throws; the catch logs it and the list built so far is returned.
                    for (int i = 0; i < files.length; i++)
                    {
                        File file = files[i];

                        // Builds a new File from the same path, so name and path read the same as
                        // from the original entry.
                        File newFile = new File(String.valueOf(file));
                        String aName = newFile.getName();
                        String aPath = newFile.getPath();

                        // Only folders are listed, since a copy or move target has to be a folder.
                        // Their extension is left empty.
                        if (newFile.isDirectory())
                        {
                            String aSize = MainActivity.appContext.getString(R.string.txtCarpeta);
                            String aExtension = "";

                            FileItem item = new FileItem(aName, aSize, aExtension, aPath, "Folder");
                            items.add(item);
                        }
                    }
                }
                catch (Exception ex)
                {
                    Log.e("Error", ex.getMessage());
                }

                return items;
            }

            /**
             * Runs on the UI thread: it swaps in the new folder list and builds a new adapter for
             * the dialog's grid.
             */
            @Override
            public void onPostExecute(Object result)
            {
                ArrayList<FileItem> items = (ArrayList<FileItem>) result;
                super.onPostExecute(items);

                folderItems = items;

                moveCopyAdapter = new ArchiveDialogAdapter(activity, folderItems, new AppHelper());

                // Layout manager, spacing decoration and animator are set only on a recycler that
                // has no adapter yet, so a reload into the same dialog does not add a second
                // spacing decoration; a new dialog brings a new recycler, which gets them once.
                if (moveCopyRecycler.getAdapter() == null)
                {
                    // Two columns with 5 dp between cells, turned into pixels by dpToPx;
                    // includeEdge also puts spacing around the outer edges.
                    int spanCount = 2;
                    int spacing = AppHelper2.dpToPx(5);
                    boolean includeEdge = true;

                    moveCopyRecycler.setLayoutManager(new GridLayoutManager(activity, spanCount));
                    moveCopyRecycler.addItemDecoration(new AppHelper2.GridSpacingDecoration(spanCount, spacing, includeEdge));
                    moveCopyRecycler.setItemAnimator(new DefaultItemAnimator());
                    moveCopyRecycler.setAdapter(moveCopyAdapter);
                }
                else
                    moveCopyRecycler.setAdapter(moveCopyAdapter);
            }
    }

    /**
     * Asks before extracting; CompressTask gets false here to extract, while the zip button in the
     * info dialog passes true to compress.
     */
    public static void showUnzipDialog(FileItem item)
    {
        // Copied into a final local so the anonymous click listener below can capture it.
        final FileItem fItem = item;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(true);
        builder.setIcon(R.drawable.ic_action_about);
        builder.setTitle(MainActivity.appContext.getString(R.string.txtMensaje));
        builder.setMessage(MainActivity.appContext.getString(R.string.txtDetalleDescomprecion));
        builder.setPositiveButton(MainActivity.appContext.getString(R.string.txtDescomprimirAqui),
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // The info dialog may still be open behind this prompt when extraction
                        // starts, so it is closed first.
                        if (infoDialog != null)
                            infoDialog.dismiss();

                        AsyncTask<Void, Void, String> task = new CompressTask(activity, activity,
                                false, fItem);
                        task.execute();
                    }
                });
        builder.setNegativeButton(MainActivity.appContext.getString(R.string.txtNo),
                new DialogInterface.OnClickListener()
                {
                    // No does nothing more; the dialog closes itself.
                    public void onClick(DialogInterface dialog, int which)
                    {
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Builds a new dialog on every call and stores its views in static fields so FolderLoadTask
     * and the button listeners can reach them. The item, isCopy and isMultiSelector arguments are
     * captured by the OK listener and passed to CopyMoveTask.
     */
    public static void showMoveCopyDialog(int position, FileItem item, boolean isCopy, boolean isMultiSelector)
    {
        moveCopyDialog = new Dialog(activity);
        String title = context.getString(R.string.txtTituloDownload);
        moveCopyDialog.setTitle(title);
        // Not cancelable, so only the Cancel and OK buttons close it.
        moveCopyDialog.setCancelable(false);
        moveCopyDialog.setContentView(R.layout.dialog_mover_copiar);

        moveCopyRecycler = (RecyclerView) moveCopyDialog.findViewById(R.id.recycler_view_mover_copy);
        pathText = (TextView) moveCopyDialog.findViewById(R.id.DmMoverCopiarTextViewRuta);

        cancelButton = (Button) moveCopyDialog.findViewById(R.id.btnDialogMoverCopiar_Cancelar);
        backButton = (Button) moveCopyDialog.findViewById(R.id.btnDialogMoverCopiar_Back);
        okButton = (Button) moveCopyDialog.findViewById(R.id.btnDialogMoverCopiar_OK);

        String aPath = pathStack.get(pathIndex);
        pathText.setText(aPath);

        if (isCopy)
            okButton.setText(MainActivity.appContext.getString(R.string.txtCopiar));
        else
            okButton.setText(MainActivity.appContext.getString(R.string.txtMover));

        // The string array argument is not read by doInBackground, which takes its path from
        // pathStack at pathIndex.
        new FolderLoadTask().execute(new String[]{""});

        cancelButton.setOnClickListener(new android.view.View.OnClickListener()
        {
            @Override
            public void onClick(android.view.View v)
            {
                // Cancel closes the dialog and reloads the file list with no filter.
                moveCopyDialog.dismiss();
                loadFiles(activity, "");
            }
        });

        okButton.setOnClickListener(new android.view.View.OnClickListener()
        {
            @Override
            public void onClick(android.view.View v)
            {
                // The task starts before the dialog closes; it runs on its own, so dismissing does
                // not stop it.
                AsyncTask<Void, Void, String> task = new CopyMoveTask(activity, activity,
                        isMultiSelector, isCopy, item);
                task.execute();
                moveCopyDialog.dismiss();
            }
        });

        backButton.setOnClickListener(new android.view.View.OnClickListener()
        {
            @Override
            public void onClick(android.view.View v)
            {
                try
                {
                    // At index 0 the back button does nothing, so the first entry is never
                    // removed. Example: with entries [root, root/A, root/A/B] and pathIndex 2, the
                    // last entry is removed, pathIndex becomes 1, and root/A is shown and listed.
                    if (pathIndex > 0)
                    {
                        pathStack.remove(pathIndex);
                        --pathIndex;

                        String aPath = pathStack.get(pathIndex);
                        pathText.setText(aPath);

                        new FolderLoadTask().execute(new String[]{""});
                    }
                }
                catch (Exception ex)
                {
                    Log.e("Error", ex.getMessage());
                }
            }
        });

        moveCopyDialog.show();
    }

    /**
     * Shows the Playing item only when MainActivity.mediaPlayer is non-null and playing, and hides
     * it otherwise; any exception is printed and the menu is left as it is.
     */
    public static void updatePlayingMenu()
    {
        try
        {
            if (MainActivity.mediaPlayer != null)
            {
                if (MainActivity.mediaPlayer.isPlaying())
                {
                    if (optionsMenu != null)
                        optionsMenu.findItem(R.id.action_Playing).setVisible(true);
                }
                else
                {
                    if (optionsMenu != null)
                        optionsMenu.findItem(R.id.action_Playing).setVisible(false);
                }
            }
            else
            {
                if (optionsMenu != null)
                    optionsMenu.findItem(R.id.action_Playing).setVisible(false);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new adapter, lists the folder at storagePaths[pendingSection] through PlayerUtils
     * with the given filter (an empty filter is used for the full list), and attaches the result
     * to fileRecycler. It also switches between the list and the empty placeholder and refreshes
     * the title. Any exception is printed and the screen keeps its earlier state.
     */
    public static void loadFiles(Activity_Archivos archivos, String filter)
    {
        try
        {
            fileAdapter = new FileListAdapter();
            // The adapter reports row events to the activity passed in, which is the one that
            // receives onItemAction.
            fileAdapter.listener = archivos;

            files = PlayerUtils.listFiles(MainActivity.storagePaths.get(MainActivity.pendingSection),
                    filter, 1);

            if (emptyHolder!= null || fileRecycler != null)
            {
                // With at least one file the list is shown and the placeholder hidden; with none,
                // the other way round.
                if (files.size() > 0)
                {
                    emptyHolder.setVisibility(View.GONE);
                    fileRecycler.setVisibility(View.VISIBLE);
                }
                else
                {
                    emptyHolder.setVisibility(View.VISIBLE);
                    fileRecycler.setVisibility(View.GONE);
                }
            }

            if (fileRecycler != null)
            {
                // The adapter is attached before its items are set, so the recycler binds the new
                // list.
                fileRecycler.setAdapter(fileAdapter);
                fileAdapter.setItems(files);
                fileRecycler.invalidate();
            }

            updateTitle();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Returns null when the row at that position is not laid out, which is why callers first check
     * isPositionVisible.
     */
    public static FileListAdapter.FileHolder getViewHolder(int position)
    {
        return (FileListAdapter.FileHolder) fileRecycler.findViewHolderForLayoutPosition(position);
    }

    /**
     * Expects the LinearLayoutManager that onResume installs. Example: with rows 3 to 9 on screen,
     * position 5 gives true and position 10 gives false.
     */
    public static boolean isPositionVisible(int position)
    {
        LinearLayoutManager mgr = (LinearLayoutManager) fileRecycler.getLayoutManager();
        int firstVisible = mgr.findFirstVisibleItemPosition();
        int lastVisible = mgr.findLastVisibleItemPosition();
        return firstVisible <= position && position <= lastVisible;
    }

    /**
     * A long press forces the row into selection and switches on multi-select. Otherwise, in
     * multi-select a tap toggles the row's "1"/"0" flag. Outside it, the info button opens the
     * info dialog and a tap opens the item.
     */
    @Override
    public void onItemAction(View view, int position, Object data, boolean infoButton, boolean longClick)
    {
        // The adapter's data object is cast to FileItem, so a row with other data would throw and
        // be logged by the catch below.
        FileItem item = (FileItem) data;

        try
        {
            if (longClick)
            {
                multiSelectMode = true;
                this.invalidateOptionsMenu();

                setTitle(getString(R.string.txtSelecciona));

                // A long press always sets the flag to "1", even on a row that was already
                // selected.
                selectedFlags.set(position, "1");

                // Only a row on screen has its icon redrawn at once.
                if (isPositionVisible(position))
                {
                    FileListAdapter.FileHolder holder = getViewHolder(position);

                    try
                    {
                        FileListAdapter.loadIcon("1", item, holder);
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
            }
            else
            {
                if (multiSelectMode)
                {
                    // In multi-select a tap flips the row between "1" and "0" and redraws the icon
                    // to match when the row is visible.
                    if (selectedFlags.get(position).equalsIgnoreCase("1"))
                    {
                        selectedFlags.set(position, "0");

                        if (isPositionVisible(position))
                        {
                            FileListAdapter.FileHolder holder = getViewHolder(position);

                            try
                            {
                                FileListAdapter.loadIcon("0", item, holder);
                            }
                            catch (Exception ex)
                            {
                                ex.printStackTrace();
                            }
                        }
                    }
                    else
                    {
                        selectedFlags.set(position, "1");

                        if (isPositionVisible(position))
                        {
                            FileListAdapter.FileHolder holder = getViewHolder(position);

                            try
                            {
                                FileListAdapter.loadIcon("1", item, holder);
                            }
                            catch (Exception ex)
                            {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
                else
                {
                    if (infoButton)
                        showFileInfoDialog(position, item);
                    else
                    {
                        // Opening a folder appends its path and moves pendingSection to it; the
                        // new instance lists that entry, and its onPause removes it again when it
                        // finishes.
                        if (item.type.equalsIgnoreCase("Folder"))
                        {
                            ++MainActivity.pendingSection;
                            MainActivity.storagePaths.add(item.path);

                            Activity_Archivos.this.startActivity(new Intent(activity, Activity_Archivos.class));
                        }
                        else
                        {
                            // Files go by extension, checked in order: audio, image, video,
                            // document, compressed archive, then "apk"; any other extension does
                            // nothing.
                            if (AppHelper2.isAudio(item.extension))
                            {
                                // The song is handed to the player through a static field, not
                                // through the Intent.
                                Reproductor.selectedSong = item;
                                Activity_Archivos.this.startActivity(new Intent(activity, Reproductor.class));
                            }
                            else
                            {
                                if (AppHelper2.isImage(item.extension))
                                    openImageViewer(item);
                                else if (AppHelper2.isVideo(item.extension))
                                {
                                    // Video and document screens also get their path through
                                    // static fields set just before they start.
                                    VideoPlayActivity.videoPath = item.path;
                                    Activity_Archivos.this.startActivity(new Intent(activity, VideoPlayActivity.class));
                                }
                                else if (AppHelper2.isDocument(item.extension))
                                {
                                    DocumentActivity.documentPath = item.path;
                                    Activity_Archivos.this.startActivity(new Intent(activity, DocumentActivity.class));
                                }
                                else if (AppHelper2.isCompressed(item.extension))
                                    showUnzipDialog(item);
                                else if (item.extension.equalsIgnoreCase("apk"))
                                {
                                    String appPath = item.path;
                                    File file = new File(appPath);
                                    AppHelper2.installApk(activity, file);
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {
            Log.e("Error", ex.getMessage());
        }
    }

    /**
     * Builds a new info dialog for one item, showing its name and path, with buttons to copy,
     * move, delete, rename, zip, open in another app, show details or close. Copy, delete, move,
     * rename and zip first check all-files access on API 30 and later, and ask for it instead of
     * acting when it is missing.
     */
    public final void showFileInfoDialog(int position, FileItem item)
    {
        infoDialog = new Dialog(activity);
        infoDialog.setTitle(context.getString(R.string.txtTituloDownload));
        infoDialog.setCancelable(false);
        infoDialog.setContentView(R.layout.dialog_info);

        nameText = (TextView) infoDialog.findViewById(R.id.LbNombre);
        locationText = (TextView) infoDialog.findViewById(R.id.LbUbicacion);

        nameText.setText(item.name);

        locationText.setText(item.path);

        Button copyButton = (Button) infoDialog.findViewById(R.id.btnCopiar);
        copyButton.setOnClickListener(new android.view.View.OnClickListener()
        {
            @Override
            public void onClick(android.view.View v)
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                {
                    if (!Environment.isExternalStorageManager())
                    {
                        AppHelper2.requestStoragePermission(context);
                        return;
                    }
                }

                // Copies this item alone (isMultiSelector false); the info dialog closes once the
                // move/copy dialog is open.
                showMoveCopyDialog(position, item, true, false);
                infoDialog.dismiss();
            }
        });

        Button deleteButton = (Button) infoDialog.findViewById(R.id.btnEliminar);
        deleteButton.setOnClickListener(new android.view.View.OnClickListener()
        {
            @Override
            public void onClick(android.view.View v)
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                {
                    if (!Environment.isExternalStorageManager())
                    {
                        AppHelper2.requestStoragePermission(context);
                        return;
                    }
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setCancelable(true);
                builder.setIcon(R.drawable.ic_action_about);
                builder.setTitle(MainActivity.appContext.getString(R.string.txtMensaje));
                builder.setMessage(MainActivity.appContext.getString(R.string.txtSeguroEliminar));
                // DeleteListener receives the item to delete; the info dialog stays open behind
                // the confirmation.
                builder.setPositiveButton(MainActivity.appContext.getString(R.string.txtSi), new DeleteListener(item));
                builder.setNegativeButton(MainActivity.appContext.getString(R.string.txtNo), new NoOpClickListener());

                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        Button moveButton = (Button) infoDialog.findViewById(R.id.btnMover);
        moveButton.setOnClickListener(new android.view.View.OnClickListener()
        {
            @Override
            public void onClick(android.view.View v)
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                {
                    if (!Environment.isExternalStorageManager())
                    {
                        AppHelper2.requestStoragePermission(context);
                        return;
                    }
                }

                showMoveCopyDialog(position, item, false, false);
                infoDialog.dismiss();
            }
        });

        Button renameButton = (Button) infoDialog.findViewById(R.id.btnRenombrar);
        renameButton.setOnClickListener(new android.view.View.OnClickListener()
        {
            @Override
            public void onClick(android.view.View v)
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                {
                    if (!Environment.isExternalStorageManager())
                    {
                        AppHelper2.requestStoragePermission(context);
                        return;
                    }
                }


                // The rename field starts with the current name, and the prompt text depends on
                // whether the item is a folder.
                final EditText edt = new EditText(activity);
                edt.setHint(MainActivity.appContext.getString(R.string.txtNuevoNombre));
                edt.setText(item.name);

                String message = "";

                if (item.type.equalsIgnoreCase("Folder"))
                    message = MainActivity.appContext.getString(R.string.txtMensajeRemonbrarCarpeta);
                else
                    message = MainActivity.appContext.getString(R.string.txtMensajeRemonbrarArchivo);

                AlertDialog alertDialog = new AlertDialog.Builder(activity)
                        .setTitle(MainActivity.appContext.getString(R.string.txtRenombrar))
                        .setMessage(message)
                        .setView(edt)
                        .setIcon(R.drawable.ic_action_about)
                        .setPositiveButton(MainActivity.appContext.getString(R.string.txtRenombrar),
                                new RenameListener(edt, item))
                        .setNegativeButton(MainActivity.appContext.getString(R.string.txtCancelar), null).create();
                alertDialog.show();

                // The info dialog closes as soon as the rename prompt is shown; RenameListener
                // reads the new name from the field when Rename is pressed.
                infoDialog.dismiss();
            }
        });

        Button zipButton = (Button) infoDialog.findViewById(R.id.btnZip);
        zipButton.setOnClickListener(new android.view.View.OnClickListener()
        {
            @Override
            public void onClick(android.view.View v)
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                {
                    if (!Environment.isExternalStorageManager())
                    {
                        AppHelper2.requestStoragePermission(context);
                        return;
                    }
                }

                // Passing true makes CompressTask compress this item, the opposite of the false
                // used in showUnzipDialog.
                AsyncTask<Void, Void, String> task = new CompressTask(activity, activity,
                        true, item);
                task.execute();

                infoDialog.dismiss();
            }
        });

        Button exitButton = (Button) infoDialog.findViewById(R.id.btnSalir);
        exitButton.setOnClickListener(new android.view.View.OnClickListener()
        {
            @Override
            public void onClick(android.view.View v)
            {
                infoDialog.dismiss();
            }
        });

        Button openinButton = (Button) infoDialog.findViewById(R.id.btnAbrirEn);
        openinButton.setOnClickListener(new android.view.View.OnClickListener()
        {
            @Override
            public void onClick(android.view.View v)
            {
                try
                {
                    // Hands the file to AppHelper2.openWith, with no permission check; any failure
                    // is printed.
                    File file = new File(item.path);
                    AppHelper2.openWith(file);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        });

        Button detailsButton = (Button) infoDialog.findViewById(R.id.btnDetalle);
        detailsButton.setOnClickListener(new android.view.View.OnClickListener()
        {
            @Override
            public void onClick(android.view.View v)
            {
                try
                {
                    // For a folder the size is computed by AppHelper2.folderSize at tap time; for
                    // a file the stored size is shown and the extension serves as its type.
                    boolean isFolder= item.type.equalsIgnoreCase("Folder");
                    String msg = "";

                    if (isFolder)
                    {
                        msg = context.getString(R.string.txtNombreCarpeta) + ": " + item.name + "\n\n" +
                                context.getString(R.string.txtTamono) + ": " + AppHelper2.folderSize(item.path) + "\n\n" +
                                context.getString(R.string.txtTipo) + ": " + item.type + "\n\n" +
                                context.getString(R.string.txtUbicacion) + " " + item.path;

                        AppHelper2.showMessage(context.getString(R.string.txtDetalle), msg, activity);
                    }
                    else
                    {
                        msg = context.getString(R.string.txtNombre) + ": " + item.name + "\n\n" +
                                context.getString(R.string.txtTamono) + ": " + item.size + "\n\n" +
                                context.getString(R.string.txtTipo) + ": " + item.extension + "\n\n" +
                                context.getString(R.string.txtUbicacion) + " " + item.path;

                        AppHelper2.showMessage(context.getString(R.string.txtDetalle), msg, activity);
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        });

        infoDialog.show();
    }

    /**
     * Titles the screen with the last path segment of the current folder. Example: for
     * "/storage/emulated/0/Music", lastIndexOf('/') + 1 points past the last slash, giving
     * "Music". At pendingSection 0 the title is left unchanged.
     */
    public static void updateTitle()
    {
        if (MainActivity.pendingSection != 0)
        {
            String title = MainActivity.storagePaths.get(MainActivity.pendingSection).substring(
                    MainActivity.storagePaths.get(MainActivity.pendingSection).lastIndexOf('/')+1,
                    MainActivity.storagePaths.get(MainActivity.pendingSection).length());
            activity.setTitle(title);
        }
    }

    /**
     * Collects every image in the current folder, in the order listFiles returns them, and opens
     * the image viewer at the tapped one.
     */
    public void openImageViewer(FileItem item)
    {
        ArrayList<String> sdImageList = new ArrayList<>();

        final File downloadsFolder = new File(MainActivity.storagePaths.get(MainActivity.pendingSection));
        int iSelected = 0;

        try
        {
            sdImageList.clear();

            File[] allFiles = downloadsFolder.listFiles();

            if (allFiles != null)
            {
                if (allFiles.length > 0)
                {
                    int counter = 0;

                    for (File current : allFiles)
                    {
                        // Strips the folder path and slash to get the bare name, then takes the
                        // text after the last dot as the extension. Example: "/sdcard/DCIM/a.jpg"
                        // in "/sdcard/DCIM" gives "a.jpg" and then "jpg"; a name with no dot gives
                        // lastIndexOf -1 + 1 = 0, so the whole name is tested.
                        String cPath = current.toString().replace(downloadsFolder.toString() + "/", "");
                        String ext = cPath.substring(cPath.lastIndexOf(".") + 1, cPath.length());

                        if (AppHelper2.isImage(ext))
                        {
                            String path = current.getPath();
                            sdImageList.add(path);

                            // The counter grows only for images, so iSelected is an index into
                            // sdImageList. Example: for [x.txt, a.jpg, b.png] with b.png tapped,
                            // the list is [a.jpg, b.png] and iSelected is 1.
                            if (item.name.equalsIgnoreCase(current.getName()))
                                iSelected = counter;

                            counter++;
                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        // The viewer receives the path list and the start index under the keys "KEY_URLS" and
        // "KEY_INDEX".
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("KEY_URLS", sdImageList);
        bundle.putInt("KEY_INDEX", iSelected);

        Intent intent = new Intent(activity, ImagesShowActivity.class);
        intent.putExtras(bundle);
        Activity_Archivos.this.startActivity(intent);
    }

    /**
     * The post-decrement removes the entry at the current index and then steps back. Example: with
     * storagePaths [root, root/Music] and pendingSection 1, index 1 is removed and pendingSection
     * becomes 0.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        // A folder screen that closes gives its folder back, so the one under it lists its own.
        if (isFinishing())
            MainActivity.storagePaths.remove(MainActivity.pendingSection--);
    }

    /**
     * Points the static fields back at this instance, since a screen coming back to the front
     * after a child folder closes must own them again before it reloads.
     */
    @Override
    public void onResume()
    {
        activity = this;
        context = this;
        fileRecycler = (RecyclerView) findViewById(R.id.recyclerView);
        emptyHolder = findViewById(R.id.nothing_found_holder);
        updatePlayingMenu();
        // loadFiles runs before the layout manager is installed; the lines below then set a
        // LinearLayoutManager, which isPositionVisible relies on, and attach the adapter and items
        // again.
        loadFiles(this, "");

        try
        {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            fileRecycler.setLayoutManager(layoutManager);
            fileRecycler.setAdapter(fileAdapter);
            fileAdapter.setItems(files);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // The superclass resume is called only after the list has been rebuilt.
        super.onResume();
    }
}
